/*
 * Immutable event payload. The video id here is an int, while CancelLikeVideoEvent carries a long
 * id.
 */
package com.renrovan.topgamers.activity.livedatabus;

/**
 * 视频公开/私密状态变化事件（"refreshVideoVisibleEvent"）：visible 0 公开，1 私密
 */
public class RefreshVideoVisibleEvent {

    private int videoId;
    private int visible;

    public RefreshVideoVisibleEvent(int videoId, int visible) {
        this.videoId = videoId;
        this.visible = visible;
    }

    public int getVideoId() {
        return videoId;
    }

    public int getVisible() {
        return visible;
    }
}
