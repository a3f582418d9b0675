/*
 * Result of resolving a pasted link, read through getters only.
 */
package com.renrovan.topgamers.post.api;

import com.renrovan.topgamers.commen.entity.VideoInfo;
import java.io.Serializable;

/**
 * 粘贴链接解析出的内容：type 1 为视频，2 为帖子。
 */
public class LinkDetailBean implements Serializable {
    /**
     * Selects which payload to read: 1 means getVideo, 2 means getPost.
     */
    private int type;
    private VideoInfo video;
    private PostInfo post;

    public int getType() {
        return type;
    }

    public VideoInfo getVideo() {
        return video;
    }

    public PostInfo getPost() {
        return post;
    }

}
