/*
 * Serializable banner entry holding an image string, a redirect type and redirect parameters, all
 * plain strings behind getters and setters with no checks, so any of them may be null.
 */
package com.renrovan.topgamers.community.bean;

import java.io.Serializable;

/**
 * 功    能：首页banner
 */
public class CommunityBannerBean implements Serializable {
    private String img;
    private String redirect_type;
    private String redirect_params;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getRedirect_type() {
        return redirect_type;
    }

    public void setRedirect_type(String redirect_type) {
        this.redirect_type = redirect_type;
    }

    public String getRedirect_params() {
        return redirect_params;
    }

    public void setRedirect_params(String redirect_params) {
        this.redirect_params = redirect_params;
    }
}
