/*
 * Plain holder for one time span: a start, an end, a duration, a type code, and a separate float
 * duration. Fields are set independently; nothing derives duration from the start and end or keeps
 * the two duration fields in step.
 */
package com.renrovan.topgamers.VideoEditTerritory.bean;

public class YellowProgressFilterBean {
    private long yellowStartTime;
    private long duration;
    private long yellowEndTime;
    private int type;
    private float floatDuration;

    public long getYellowStartTime() {
        return yellowStartTime;
    }

    public void setYellowStartTime(long yellowStartTime) {
        this.yellowStartTime = yellowStartTime;
    }

    /**
     * The long field is widened to float, which rounds values above 2^24: a duration of 16,777,217
     * comes back as 16,777,216.
     */
    public float getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getYellowEndTime() {
        return yellowEndTime;
    }

    public void setYellowEndTime(long yellowEndTime) {
        this.yellowEndTime = yellowEndTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getFloatDuration() {
        return floatDuration;
    }

    /**
     * floatDuration is stored apart from duration; setting one leaves the other unchanged.
     */
    public void setFloatDuration(float floatDuration) {
        this.floatDuration = floatDuration;
    }
}
