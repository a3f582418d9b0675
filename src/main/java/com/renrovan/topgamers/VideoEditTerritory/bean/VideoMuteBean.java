/*
 * Holds one muted span as start, end and duration, all longs set independently. Nothing here keeps
 * duration equal to endTime minus startTime, so callers must set all three consistently.
 */
package com.renrovan.topgamers.VideoEditTerritory.bean;

import java.io.Serializable;

public class VideoMuteBean implements Serializable {

    private long duration;
    private long endTime;
    private long startTime;

    public long getDuration() {
        return duration;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
