/*
 * Event holding one PostInfo as detailBean, set at construction and replaceable through
 * setDetailBean, so a reader may see a later value.
 */
package com.renrovan.topgamers.activity.livedatabus;

import com.renrovan.topgamers.post.api.PostInfo;

/**
 * Desc: 详情页数据更新事件
 */

public class PostUpdateEvent {

    private PostInfo detailBean;

    public PostUpdateEvent(PostInfo detailBean) {
        this.detailBean = detailBean;
    }

    public PostInfo getDetailBean() {
        return detailBean;
    }
    public void setDetailBean(PostInfo detailBean) {
        this.detailBean = detailBean;
    }
}
