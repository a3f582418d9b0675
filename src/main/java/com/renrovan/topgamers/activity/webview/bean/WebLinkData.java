/*
 * Getter-only wrapper; data is null when the json leaves it out.
 */
package com.renrovan.topgamers.activity.webview.bean;

/**
 * showShareView 的 json（type 为 "link"），data 为要分享的链接
 */
public class WebLinkData {

    private LinkBean data;

    public LinkBean getData() {
        return data;
    }
}
