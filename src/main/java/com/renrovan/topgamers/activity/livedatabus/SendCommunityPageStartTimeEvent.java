/*
 * Immutable event carrying one long time value, fixed in the constructor and read through
 * gePageStartTime.
 */
package com.renrovan.topgamers.activity.livedatabus;

/**
 * Desc: 发表帖子和动态界面进入时间
 */

public class SendCommunityPageStartTimeEvent {

    private long startTime;

    public SendCommunityPageStartTimeEvent(long time) {
        startTime = time;
    }

    public long gePageStartTime() {
        return startTime;
    }
}
