/*
 * Holds one challenge entry shown inside a challenge zone: a long id, title and subtitle strings,
 * a cover, and an int count of works, with accessors only. An unset id or opus reads 0, which
 * looks the same as a real zero.
 */
package com.renrovan.topgamers.topic.bean;

/**
 * 挑战专区下的挑战（话题）条目
 */
public class PrefectureSecondBean {
    /**
     * 挑战id，点击打开挑战详情
     */
    private long id;
    private String title;
    /**
     * 副标题
     */
    private String viceTitle;
    private String cover;
    /**
     * 作品数
     */
    private int opus;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getViceTitle() {
        return viceTitle;
    }

    public void setViceTitle(String viceTitle) {
        this.viceTitle = viceTitle;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getOpus() {
        return opus;
    }

    public void setOpus(int opus) {
        this.opus = opus;
    }
}
