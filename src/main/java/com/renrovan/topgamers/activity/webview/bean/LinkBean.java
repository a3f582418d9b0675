/*
 * Getter-only holder. No code here sets the fields, so each stays null unless it is filled from
 * outside, for example from parsed share json.
 */
package com.renrovan.topgamers.activity.webview.bean;

/**
 * H5 页面要求分享的链接：标题、副标题、链接地址及缩略图
 */
public class LinkBean {

    private String title;
    private String subtitle;
    private String link;
    private String thumImage;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getLink() {
        return link;
    }

    public String getThumImage() {
        return thumImage;
    }
}
