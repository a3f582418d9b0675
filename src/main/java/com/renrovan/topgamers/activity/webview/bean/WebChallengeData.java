/*
 * Getter-only wrapper; data stays null unless the parsed json supplies it.
 */
package com.renrovan.topgamers.activity.webview.bean;

import com.renrovan.topgamers.commen.entity.WebTopicBean;

/**
 * showShareView 的 json（type 为 "challenge"），data 为要分享的挑战话题
 */
public class WebChallengeData {

    private WebTopicBean data;

    public WebTopicBean getData() {
        return data;
    }
}
