/*
 * Serializable pair linking a video file path to the path of its cover image, with plain
 * accessors.
 */
package com.renrovan.topgamers.VideoEditTerritory.bean;

import java.io.Serializable;

public class LocalVideoCoverBean implements Serializable {

    private String coverPath;
    private String videoPath;

    public String getCoverPath() {
        return coverPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
