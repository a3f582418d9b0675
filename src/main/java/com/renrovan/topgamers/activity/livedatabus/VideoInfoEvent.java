/*
 * Immutable wrapper around one VideoInfo. It is kept by reference, so receivers share the sender's
 * instance.
 */
package com.renrovan.topgamers.activity.livedatabus;

import com.renrovan.topgamers.commen.entity.VideoInfo;

/**
 * 视频信息更新事件（"videoInfoEvent"）
 */
public class VideoInfoEvent {

    private VideoInfo videoInfo;

    public VideoInfoEvent(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }
}
