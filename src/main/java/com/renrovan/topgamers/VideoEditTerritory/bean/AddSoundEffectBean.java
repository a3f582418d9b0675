/*
 * Mutable, serializable description of one sound effect placed on the video: its file and name,
 * its place on the timeline, an optional cut range with its flag, volume, duration and the id of
 * the view it is tied to. Setters store values unchecked, and the natural order uses start time
 * only.
 */
package com.renrovan.topgamers.VideoEditTerritory.bean;

import java.io.Serializable;

public class AddSoundEffectBean implements Serializable, Comparable<AddSoundEffectBean> {

    /**
     * The flag is stored apart from startCutTime and endCutTime; nothing here ties them together.
     */
    private boolean needCut;
    private long endTime;
    private String localPath;
    private int selectViewId;
    private long startTime;
    private float volume;
    private double duration;
    private long endCutTime;
    private int id;
    private String name;
    private long startCutTime;

    public double getDuration() {
        return duration;
    }

    public long getEndCutTime() {
        return endCutTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getName() {
        return name;
    }

    public int getSelectViewId() {
        return selectViewId;
    }

    public long getStartCutTime() {
        return startCutTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public float getVolume() {
        return volume;
    }

    public boolean isNeedCut() {
        return needCut;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setNeedCut(boolean needCut) {
        this.needCut = needCut;
    }

    public void setSelectViewId(int selectViewId) {
        this.selectViewId = selectViewId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setStartCutTime(long startCutTime) {
        this.startCutTime = startCutTime;
    }

    public void setEndCutTime(long endCutTime) {
        this.endCutTime = endCutTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    /** Effects sort by when they start. */
    @Override
    public int compareTo(AddSoundEffectBean other) {
        // Long.compare avoids the overflow that a subtraction cast to int could cause. A start of
        // 1000 against 2500 gives a negative result, so sorting puts the earlier effect first, and
        // equal starts compare as 0.
        return Long.compare(startTime, other.startTime);
    }
}
