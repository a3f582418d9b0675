/*
 * Carries one one-key effect entry: cover, params, url and version can only be read through this
 * class, and unzipFilePath is the one field callers can set on it.
 */
package com.renrovan.topgamers.VideoEditTerritory.bean;

import java.io.Serializable;

public class OneKeyEffectBean implements Serializable {

    private String unzipFilePath;
    private String cover;
    private String params;
    private String url;
    private int version;

    public String getCover() {
        return cover;
    }

    public String getParams() {
        return params;
    }

    public String getUnzipFilePath() {
        return unzipFilePath;
    }

    public String getUrl() {
        return url;
    }

    public int getVersion() {
        return version;
    }

    public void setUnzipFilePath(String unzipFilePath) {
        this.unzipFilePath = unzipFilePath;
    }
}
