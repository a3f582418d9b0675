/*
 * Event holding one PostInfo, set at construction and replaceable through setPostInfo, so a reader
 * may see a later value.
 */
package com.renrovan.topgamers.activity.livedatabus;

import com.renrovan.topgamers.post.api.PostInfo;

/**
 * 获取帖子详情的livedatabus
 */
public class PostInfoEvent {

    private PostInfo postInfo;

    public PostInfoEvent(PostInfo postInfo) {
        this.postInfo = postInfo;
    }

    public PostInfo getPostInfo() {
        return postInfo;
    }
    public void setPostInfo(PostInfo postInfo) {
        this.postInfo = postInfo;
    }
}
