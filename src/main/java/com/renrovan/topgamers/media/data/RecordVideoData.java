/*
 * A mutable bean for one recorded segment. Because it is Serializable, it can travel in an Intent
 * or Bundle.
 */
package com.renrovan.topgamers.media.data;

import java.io.Serializable;

/**
 * One recorded segment: its file, its length in microseconds, and whether it was recorded
 * automatically.
 */
public class RecordVideoData implements Serializable {
    private String path;
    /**
     * Measured in microseconds, as the class comment says.
     */
    private long duration;
    private boolean auto;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isAuto() {
        return auto;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }
}
