/*
 * Immutable payload for a change in collection state. The id set is kept by reference, not copied,
 * so later changes the sender makes to it are visible to observers.
 */
package com.renrovan.topgamers.activity.livedatabus;

import java.util.Set;

/**
 * 收藏状态变化事件（"cancelCollectEvent"）：一组视频 id 及其新的收藏状态
 */
public class CancelCollectEvent {

    private Set<Integer> set;

    /**
     * true 表示这些视频现在已收藏，false 表示已取消收藏
     */
    private boolean isCollected;

    public CancelCollectEvent(Set<Integer> set, boolean isCollected) {
        this.set = set;
        this.isCollected = isCollected;
    }

    public Set<Integer> getSet() {
        return set;
    }

    public boolean isCollected() {
        return isCollected;
    }
}
