/*
 * Serializable core column tile: an image plus a redirect type, redirect params and redirect
 * additional string. It matches the banner bean but adds redirect_additional. The sample shows
 * redirect_params as numeric text, so callers that need a number have to parse it themselves.
 */
package com.renrovan.topgamers.community.bean;

import java.io.Serializable;

public class CoreColumn implements Serializable {

    /**
     * img : 图片地址
     * redirect_type : booster
     * redirect_params : 12
     */

    private String img;
    private String redirect_type;
    private String redirect_params;
    private String redirect_additional;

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

    public String getRedirect_additional() {
        return redirect_additional;
    }

    public void setRedirect_additional(String redirect_additional) {
        this.redirect_additional = redirect_additional;
    }
}
