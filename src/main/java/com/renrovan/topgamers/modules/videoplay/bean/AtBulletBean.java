/*
 * Holder for one @ mention in a comment or title: the mentioned user's id, the "@nickname" text
 * and where that text starts. Instances are Serializable and changed through plain setters.
 */
package com.renrovan.topgamers.modules.videoplay.bean;

import java.io.Serializable;

/**
 * 评论或标题中的一个 @ 提及：被 @ 的用户 id、显示文字（"@昵称"）和它在文字中的起始位置
 */
public class AtBulletBean implements Serializable {

    private long to;//被@的用户id
    private String text;//"@昵称"
    /**
     * The start position is kept as a String, so callers must parse it before using it as an
     * index.
     */
    private String placeholder;//text在内容中的起始位置

    public long getTo() {
        return to;
    }

    public void setTo(long to) {
        this.to = to;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    /**
     * The setter for placeholder is named setPlaceholdere, and that name must be used when setting
     * it.
     */
    public void setPlaceholdere(String placeholder) {
        this.placeholder = placeholder;
    }
}
