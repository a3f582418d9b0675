/*
 * Id and name of one hot prefecture on the search home page; SearchPresenter.getHotPrefecture
 * delivers these as a list, and only when the list is not null.
 */
package com.renrovan.topgamers.search.bean;

/**
 * 热搜防区数据
 */
public class SearchHotPrefectureBean {
    /**
     * 防区id，作为 intent_prefecture_id 传给 GamePrefectureActivity
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
