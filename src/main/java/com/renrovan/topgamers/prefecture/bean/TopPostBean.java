/*
 * Read-only pinned-post entry: a display name and a redirect type with its parameters, both plain
 * strings left to the click handler to interpret.
 */
package com.renrovan.topgamers.prefecture.bean;

import java.io.Serializable;

/**
 * 专区置顶帖：名称与点击跳转。
 */
public class TopPostBean implements Serializable {
    private String name;
    private String redirect_type;
    private String redirect_params;

    public String getName() {
        return name;
    }

    public String getRedirect_type() {
        return redirect_type;
    }

    public String getRedirect_params() {
        return redirect_params;
    }

}
