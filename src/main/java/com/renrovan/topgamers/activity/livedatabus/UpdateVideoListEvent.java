/*
 * Immutable event payload. hashCode is a plain field, unrelated to Object.hashCode. The list is
 * kept by reference, not copied, so later changes by the sender reach receivers. isRefresh is
 * passed through unchanged.
 */
package com.renrovan.topgamers.activity.livedatabus;

import com.renrovan.topgamers.commen.entity.VideoInfo;

import java.util.List;

/**
 * 视频列表更新事件（"updateVideoListEvent"）：hashCode 指明目标列表
 */
public class UpdateVideoListEvent {

    private int hashCode;
    private List<VideoInfo> list;
    private boolean isRefresh;

    public UpdateVideoListEvent(int hashCode, List<VideoInfo> list, boolean isRefresh) {
        this.hashCode = hashCode;
        this.list = list;
        this.isRefresh = isRefresh;
    }

    public int getHashCode() {
        return hashCode;
    }

    public List<VideoInfo> getList() {
        return list;
    }

    public boolean isRefresh() {
        return isRefresh;
    }
}
