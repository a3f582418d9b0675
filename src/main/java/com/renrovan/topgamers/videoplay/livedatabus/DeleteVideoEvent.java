/*
 * Carries one video id, fixed when the event is built and read back only through getVideoId.
 */
package com.renrovan.topgamers.videoplay.livedatabus;

/**
 * 删除视频事件（"deleteVideoEvent"）：被删除视频的 id
 */
public class DeleteVideoEvent {

    private long videoId;

    public DeleteVideoEvent(long videoId) {
        this.videoId = videoId;
    }

    public long getVideoId() {
        return videoId;
    }
}
