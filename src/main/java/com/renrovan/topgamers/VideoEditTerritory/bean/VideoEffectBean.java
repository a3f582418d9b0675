/*
 * Describes one video effect asset: id, cover, url, frame rate, loop count, scale mode, music
 * duration and local resource name. It is Serializable and is also held inside the draft's
 * DraftVideoEffectBean entries. Of its fields, only fps, loopCount and localResourceName can be
 * changed through this class.
 */
package com.renrovan.topgamers.VideoEditTerritory.bean;

import java.io.Serializable;

public class VideoEffectBean implements Serializable {

    private int fps;
    private String localResourceName;
    private int loopCount;
    private String cover;
    private int id;
    private double musicDuration;
    private int scaleMode;
    private String url;

    public String getCover() {
        return cover;
    }

    public int getFps() {
        return fps;
    }

    public int getId() {
        return id;
    }

    public String getLocalResourceName() {
        return localResourceName;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public double getMusicDuration() {
        return musicDuration;
    }

    public int getScaleMode() {
        return scaleMode;
    }

    public String getUrl() {
        return url;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setLocalResourceName(String localResourceName) {
        this.localResourceName = localResourceName;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }
}
