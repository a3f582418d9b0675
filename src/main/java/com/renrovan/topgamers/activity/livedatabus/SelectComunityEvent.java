/*
 * Immutable event carrying a single int community id, fixed at construction.
 */
package com.renrovan.topgamers.activity.livedatabus;

/**
 * 帖子列表和动态列表选择社区进入
 */
public class SelectComunityEvent {

    private int communityId;

    public SelectComunityEvent(int communityId) {
        this.communityId = communityId;
    }

    public int getCommunityId() {
        return communityId;
    }
}
