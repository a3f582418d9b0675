/*
 * Serializable record for one applied one-key item: an audio file with its own time range, a
 * bitmap path and a resource path, clip timing fields and a parameter string. It has no logic, and
 * every setter stores its value as given, so callers must keep the times in order.
 */
package com.renrovan.topgamers.VideoEditTerritory.bean;

import java.io.Serializable;

public class AddedOneKeyBean implements Serializable {

    /**
     * The audio range is kept apart from startTime and endTime, so the audio can cover a different
     * span than the item.
     */
    private long audioEndTime;
    private String audioPath;
    private long audioStartTime;
    private String bitmapPath;
    private long currentTime;
    private long endTime;
    /**
     * filterStartTime, frameDuration and currentTime are independent values; no relation between
     * them is enforced here.
     */
    private long filterStartTime;
    private long frameDuration;
    private int id;
    private long startTime;
    /**
     * Stored as one opaque string; this class does not parse or check it.
     */
    private String params;
    private String resourcePath;

    public long getAudioEndTime() {
        return audioEndTime;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public long getAudioStartTime() {
        return audioStartTime;
    }

    public String getBitmapPath() {
        return bitmapPath;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getFilterStartTime() {
        return filterStartTime;
    }

    public long getFrameDuration() {
        return frameDuration;
    }

    public int getId() {
        return id;
    }

    public String getParams() {
        return params;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setAudioEndTime(long audioEndTime) {
        this.audioEndTime = audioEndTime;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setAudioStartTime(long audioStartTime) {
        this.audioStartTime = audioStartTime;
    }

    public void setBitmapPath(String bitmapPath) {
        this.bitmapPath = bitmapPath;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFilterStartTime(long filterStartTime) {
        this.filterStartTime = filterStartTime;
    }

    public void setFrameDuration(long frameDuration) {
        this.frameDuration = frameDuration;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }
}
