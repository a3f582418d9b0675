/*
 * Describes one sound effect in a list: id, name, cover, duration, remote url and local path, plus
 * three flags. It is Serializable, so the whole bean can travel in an Intent extra or Bundle. Only
 * localPath, playing and collect can be changed through this class, and isNew has no setter.
 */
package com.renrovan.topgamers.VideoEditTerritory.bean;

import java.io.Serializable;

public class SoundEffectListBean implements Serializable {

    private boolean collect;
    private boolean isNew;
    private boolean playing;
    private String localPath;
    private String cover;
    private double duration;
    private int id;
    private String name;
    private String url;

    public String getCover() {
        return cover;
    }

    public double getDuration() {
        return duration;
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

    public String getUrl() {
        return url;
    }

    public boolean isCollect() {
        return collect;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * playing and collect are changed by callers after the bean is built. Nothing here keeps a
     * single entry playing, so the list code must clear the others itself.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }
}
