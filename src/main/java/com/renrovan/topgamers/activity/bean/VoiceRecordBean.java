/*
 * Plain mutable holder for one dubbing recording. getMp3Path has no field of its own and always
 * returns path, so changing path also changes which file is saved to the draft.
 */
package com.renrovan.topgamers.activity.bean;

/**
 * 一段配音录音：在视频上的起止时间（毫秒）、录音文件路径及变声类型
 */
public class VoiceRecordBean {

    private long startTime;
    private long endTime;
    private String path;
    /**
     * voiceType is stored as given; nothing here limits its range.
     */
    private int voiceType;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * 保存到草稿的音频文件；录音（及变声处理）后的文件就是 path 所指的文件
     */
    public String getMp3Path() {
        return path;
    }

    public int getVoiceType() {
        return voiceType;
    }

    public void setVoiceType(int voiceType) {
        this.voiceType = voiceType;
    }
}
