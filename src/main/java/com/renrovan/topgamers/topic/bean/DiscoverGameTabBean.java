/*
 * Describes one new-game category tab on the discover page as a long id and a display name. An id
 * that is never set reads 0.
 */
package com.renrovan.topgamers.topic.bean;

/**
 * 发现页新游分类tab
 */
public class DiscoverGameTabBean {
    /**
     * 分类id，作为 category_id 请求该分类的新游列表
     */
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
