/*
 * Serializable record placing one inserted material file on the video timeline: a unique id, a
 * mute type, where it is inserted and where its image stops, how long its audio has played, its
 * file path, durations and a play window. RecordTrimBean holds a list of these; the class only
 * stores values.
 */
package com.renrovan.topgamers.VideoEditTerritory.bean;

import java.io.Serializable;

public class MaterialLocationBean implements Serializable {
    //对应MaterialLocationBean的类型
    public static final int TYPE_MUTE = 0;
    /**
     * These three type values are plain ints; nothing in this class maps them to behaviour.
     */
    public static final int TYPE_NOT_MUTE = 1;
    public static final int TYPE_INSERT_MUTE = 2;
    /**
     * 唯一id
     */
    private long id;
    /**
     * Meant to hold TYPE_MUTE, TYPE_NOT_MUTE or TYPE_INSERT_MUTE, but setType accepts any int, so
     * callers keep it in range.
     */
    private int type;
    /**
     * 插在多长的视频
     */
    private long startTime;
    /**
     * 图片停止的时间
     */
    private long endTime;
    //音频播放时间
    private long musicPlayedTime;

    private String filePath;
    private long durations;
    /**
     * Nothing here ties startPlayTime and endPlayTime to startTime and endTime, or orders them;
     * any such relation is kept by the code that fills the bean.
     */
    private long startPlayTime;
    private long endPlayTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public long getMusicPlayedTime() {
        return musicPlayedTime;
    }

    public void setMusicPlayedTime(long musicPlayedTime) {
        this.musicPlayedTime = musicPlayedTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getDurations() {
        return durations;
    }

    public void setDurations(long durations) {
        this.durations = durations;
    }

    public long getStartPlayTime() {
        return startPlayTime;
    }

    public void setStartPlayTime(long startPlayTime) {
        this.startPlayTime = startPlayTime;
    }

    public long getEndPlayTime() {
        return endPlayTime;
    }

    public void setEndPlayTime(long endPlayTime) {
        this.endPlayTime = endPlayTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
