/*
 * Getter-only wrapper around the shared VideoInfo; data is null when the json lacks it.
 */
package com.renrovan.topgamers.activity.webview.bean;

import com.renrovan.topgamers.commen.entity.VideoInfo;

/**
 * showShareView 的 json（type 为 "video"），data 为要分享的视频
 */
public class WebVideoCommentData {

    private VideoInfo data;

    public VideoInfo getData() {
        return data;
    }
}
