/*
 * Serializable snapshot of one speech-recognition subtitle entry for saving as a draft: its draft
 * index, start time, text, and whether it has been added to the video or skipped. It holds the
 * same five plain fields as SpeechRecognitionItemData, leaving out that class's view references
 * and parent/son links. Both flags start false.
 */
package com.renrovan.topgamers.VideoEditTerritory.bean;

import java.io.Serializable;

/**
 * 语音识别草稿数据
 */
public class SpeechRecognitionDraftData implements Serializable {
    /**
     * 草稿箱索引
     */
    private int draftIndex;
    /**
     * 开始时间
     */
    private long startTime;
    /**
     * 字幕是否已添加到视频中
     */
    private boolean isAdded;
    /**
     * 文本内容
     */
    private String content;
    /**
     * 是否跳过
     */
    private boolean isSkip;

    public int getDraftIndex() {
        return draftIndex;
    }

    public void setDraftIndex(int draftIndex) {
        this.draftIndex = draftIndex;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isAdded() {
        return isAdded;
    }

    /**
     * Bean-style accessors named setAdded/isAdded and setSkip/isSkip wrap the isAdded and isSkip
     * fields.
     */
    public void setAdded(boolean added) {
        isAdded = added;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSkip() {
        return isSkip;
    }

    public void setSkip(boolean skip) {
        isSkip = skip;
    }
}
