package com.renrovan.topgamers.commen.entity;

/**
 * 音乐信息
 */
public class Song {

    /**
     * 歌曲ID
     */
    public int id;

    /**
     * 是否收藏
     */
    public boolean isCollect;

    /**
     * 是否显示收藏
     */
    public boolean isShow;

    /**
     * 歌曲名
     */
    public String song;

    /**
     * 歌手
     */
    public String singer;

    /**
     * 歌曲时长
     */
    public int duration;

    /**
     * 歌曲大小
     */
    public long size;

    /**
     * 歌曲的路径
     */
    public String path;
}
