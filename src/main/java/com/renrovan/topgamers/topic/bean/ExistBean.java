/*
 * Result of an existence check: isExisted and topic_id are public fields that the getters and
 * setters also reach, while title is private.
 */
package com.renrovan.topgamers.topic.bean;

public class ExistBean {
    private String title;
    public boolean isExisted;//判断标签是否已经存在
    /**
     * A long that defaults to 0 when unset.
     */
    public long topic_id;

    public long getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(long topic_id) {
        this.topic_id = topic_id;
    }

    public boolean isExisted() {
        return isExisted;
    }

    public void setExisted(boolean existed) {
        isExisted = existed;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
