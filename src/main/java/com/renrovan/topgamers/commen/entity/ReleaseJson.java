/*
 * Release payload made only of public fields: title, cover, location and community ids, music,
 * visibility and recommend flags, challenge, video, mentions, domains and material.
 */
package com.renrovan.topgamers.commen.entity;

import com.renrovan.topgamers.modules.videoplay.bean.AtBulletBean;

import java.util.List;

public class ReleaseJson {

    /**
     * 标题
     */
    public String title;

    /**
     * 封面
     */
    public String cover;

    public long map_point;

    public String name;

    public long game_community_tag_id;

    /**
     * Nested music and challenge objects stay null unless assigned.
     */
    public ReleaseMusic music;

    /**
     * 可见性
     */
    public String visible;

    /**
     * 是否上推荐
     */
    public String isTop;

    public ReleaseChallenge challenge;

    public String video;

    public List<AtBulletBean> at_contents;

    public String[] domains;

    public Material new_material;


    public int retry;
}
