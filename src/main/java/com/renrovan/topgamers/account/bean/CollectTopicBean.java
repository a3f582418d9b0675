package com.renrovan.topgamers.account.bean;

/**
 * 收藏的话题
 */
public class CollectTopicBean {

    private int id;
    private String title;
    private boolean isCollect;  //是否已收藏

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isIsCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }
}
