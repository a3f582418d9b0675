/*
 * Immutable payload for a cancelled like. Both values are fixed in the constructor, and there are
 * no setters.
 */
package com.renrovan.topgamers.activity.livedatabus;

/**
 * 取消点赞视频事件（"cancelLikeVideoEvent"）：频道类型及视频 id
 */
public class CancelLikeVideoEvent {

    private int type;
    private long videoId;

    public CancelLikeVideoEvent(int type, long videoId) {
        this.type = type;
        this.videoId = videoId;
    }

    public int getType() {
        return type;
    }

    public long getVideoId() {
        return videoId;
    }
}
