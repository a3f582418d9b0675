/*
 * Serializable detail of one game prefecture, read-only except collected, whose setter lets code
 * flip the favourite state on a loaded object.
 */
package com.renrovan.topgamers.prefecture.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 游戏专区详情：名称、图标、背景、是否收藏、标签页、置顶帖与话题。
 */
public class PrefectureDetailData implements Serializable {
    private int id;
    private String name;
    private String logo;
    private String background;
    private boolean collected;
    private List<PrefectureTabData> tags;
    private List<TopPostBean> top;
    /**
     * These TopicBean items are the ones from this package, each a feed position plus entries, not
     * the commen.entity type that PostInfo uses.
     */
    private List<TopicBean> topics;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getBackground() {
        return background;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public List<PrefectureTabData> getTags() {
        return tags;
    }

    public List<TopPostBean> getTop() {
        return top;
    }

    public List<TopicBean> getTopics() {
        return topics;
    }

}
