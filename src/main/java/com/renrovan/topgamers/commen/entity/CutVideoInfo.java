/*
 * Describes a clip cut from a video file by its path, start time and duration, all held as floats
 * except the path.
 */
package com.renrovan.topgamers.commen.entity;

public class CutVideoInfo {
    protected String mPath;
    protected float mBeginTime;
    protected float mDurations;

    public CutVideoInfo(String mPath, float mBeginTime, float mDurations) {
        this.mPath = mPath;
        this.mBeginTime = mBeginTime;
        this.mDurations = mDurations;
    }

    /**
     * Only the path can change after construction; start and duration stay fixed.
     */
    public void setPath(String path) {
        this.mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    public float getBeginTime() {
        return mBeginTime;
    }

    public float getDurations() {
        return mDurations;
    }
}
