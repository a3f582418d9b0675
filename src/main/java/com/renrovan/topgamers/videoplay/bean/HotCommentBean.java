/*
 * Holds one hot comment word as a single content string, which stays null until setContent is
 * called.
 */
package com.renrovan.topgamers.videoplay.bean;

import java.io.Serializable;

/**
 * 热门评论词（reply/api/v1.0/hotword）
 */
public class HotCommentBean implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
