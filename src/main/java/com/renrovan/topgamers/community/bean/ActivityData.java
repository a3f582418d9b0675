/*
 * Holds one activity entry as read-only strings. Nothing here sets the fields, so each is null
 * unless filled in by whatever builds the object, and Serializable lets the entry travel in an
 * Intent or Bundle.
 */
package com.renrovan.topgamers.community.bean;

import java.io.Serializable;

/**
 * 社区活动列表的一项：封面、标题、副标题（日期文字）与点击跳转。
 */
public class ActivityData implements Serializable {
    private String cover;
    private String title;
    private String subtitle;
    private String redirect_type;
    private String redirect_params;

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getRedirect_type() {
        return redirect_type;
    }

    public String getRedirect_params() {
        return redirect_params;
    }

}
