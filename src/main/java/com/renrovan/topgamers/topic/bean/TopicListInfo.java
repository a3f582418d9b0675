/*
 * Carries the list parameters for one tab of a topic's detail page. It implements Serializable so
 * it can travel as an Intent or Bundle extra. It declares no serialVersionUID, so the JVM computes
 * one from the class shape, and any change to the fields changes that value.
 */
package com.renrovan.topgamers.topic.bean;

import java.io.Serializable;

/**
 * 话题详情里一个tab的列表参数，放在 "community_topic_info" 里传给 CommunityListFragment
 */
public class TopicListInfo implements Serializable {
    private String pageName;
    /**
     * 频道类型，2 为推荐，3 为最新
     */
    private byte type;
    private long topicId;

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }
}
