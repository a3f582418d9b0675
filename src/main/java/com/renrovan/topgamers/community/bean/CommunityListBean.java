/*
 * Wraps one collection entry; a reader checks type first and then reads the video or the post
 * field that it names.
 */
package com.renrovan.topgamers.community.bean;

import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.post.api.PostInfo;
import java.io.Serializable;

/**
 * 合集列表的一项：type 1 为视频，2 为帖子。
 */
public class CommunityListBean implements Serializable {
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
