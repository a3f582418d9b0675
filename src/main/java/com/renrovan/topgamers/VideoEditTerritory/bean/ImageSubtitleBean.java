/*
 * Serializable reference to one image used as a subtitle: its id, a url and a cover key, with
 * plain accessors and no checks.
 */
package com.renrovan.topgamers.VideoEditTerritory.bean;

import java.io.Serializable;

public class ImageSubtitleBean implements Serializable {

    private String coverKey;
    private long imageId;
    private String url;

    public String getCoverKey() {
        return coverKey;
    }

    public long getImageId() {
        return imageId;
    }

    public String getUrl() {
        return url;
    }

    public void setCoverKey(String coverKey) {
        this.coverKey = coverKey;
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
