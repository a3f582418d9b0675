/*
 * Holds the result of a recording: the list of recorded clip paths, their duration, and, when
 * recording follows a material, the flag, material index and MaterialInfo. Values pass through
 * plain setters and getters with no checks or copying.
 */
package com.renrovan.topgamers.commen.entity;

import com.renrovan.topgamers.material.bean.MaterialInfo;

import java.util.List;

/**
 * 录制生产的视频数据
 */
public class RecordVideoPath {
    protected List<String> videoList;
    protected long mDuration;
    private boolean isMaterial;//是否按素材录制
    private int materialIndex;//素材index,用来解析
    private MaterialInfo materialInfo;

    /**
     * The parameter is a raw List stored as is, so element types are not checked here even though
     * getVideoList returns it as List<String>.
     */
    public void setVideoList(List videoList) {
        this.videoList = videoList;
    }

    public List<String> getVideoList() {
        return videoList;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setIsMaterial(boolean isMaterial) {
        this.isMaterial = isMaterial;
    }

    public void setMaterialIndex(int materialIndex) {
        this.materialIndex = materialIndex;
    }

    public boolean isMaterial() {
        return isMaterial;
    }

    public int getMaterialIndex() {
        return materialIndex;
    }

    public MaterialInfo getMaterialInfo() {
        return materialInfo;
    }

    public void setMaterialInfo(MaterialInfo materialInfo) {
        this.materialInfo = materialInfo;
    }
}
