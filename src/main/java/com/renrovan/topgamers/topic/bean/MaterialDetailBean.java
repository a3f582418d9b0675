/*
 * Read-only view of a material group, holding the group data plus lists of materials and videos,
 * with getters only and no setters or constructor.
 */
package com.renrovan.topgamers.topic.bean;

import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.material.bean.MaterialInfo;

import java.util.List;

/**
 * 素材详情
 */
public class MaterialDetailBean {

    private MaterialGroupData groupData;
    private List<MaterialInfo> materials;
    private List<VideoInfo> videos;

    /**
     * Returns the held list or null, never a copy.
     */
    public List<VideoInfo> getVideosList() {
        return videos;
    }

    public List<MaterialInfo> getMaterialsList() {
        return this.materials;
    }

    public MaterialGroupData getGroupData() {
        return groupData;
    }
}
