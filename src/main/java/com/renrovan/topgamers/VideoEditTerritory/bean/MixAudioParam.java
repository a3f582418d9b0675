/*
 * Serializable settings for one audio file to be mixed: its path, volume and time range. Setters
 * store values unchecked, and no range is enforced on the float volume.
 */
package com.renrovan.topgamers.VideoEditTerritory.bean;

import java.io.Serializable;

public class MixAudioParam implements Serializable {

    private float volume;
    private String filePath;
    private long startTime;
    private long endTime;

    public String getFilePath() {
        return filePath;
    }

    public long getStartTime() {
        return startTime;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
