/*
 * Wraps the list of recommended users; the list is stored and returned as given, with no null
 * checks.
 */
package com.renrovan.topgamers.commen.entity;

import java.util.List;

/**
 * 类描述： 社区明星数据类
 */
public class CommunityUserData {

    private List<RecommendUserBean> data;

    public List<RecommendUserBean> getData() {
        return data;
    }

    public void setData(List<RecommendUserBean> data) {
        this.data = data;
    }
}
