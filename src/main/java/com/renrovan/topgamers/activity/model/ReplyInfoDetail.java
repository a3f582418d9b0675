/*
 * Serializable holder for one reply entry: the reply, its nested replies, the related video or
 * post, the click type and an extension id. Only video, reply, click type and extension id have
 * setters; viceReply and post have getters only.
 */
package com.renrovan.topgamers.activity.model;

import com.renrovan.topgamers.commen.entity.MarqueeBean;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.modules.videoplay.bean.SecondLevelBulletBean;
import com.renrovan.topgamers.post.api.PostInfo;

import java.io.Serializable;
import java.util.List;

public class ReplyInfoDetail implements Serializable {

    //子评论
    private MarqueeBean reply;

    //孙子评论
    private List<SecondLevelBulletBean> viceReply;

    private VideoInfo video;

    //点击类型
    private int clickType;

    //消息来源,扩展id
    private int extendId = -1;

    private PostInfo post;

    public VideoInfo getVideo() {
        return video;
    }

    public void setVideo(VideoInfo video) {
        this.video = video;
    }

    public MarqueeBean getReply() {
        return reply;
    }

    public void setReply(MarqueeBean reply) {
        this.reply = reply;
    }

    public  List<SecondLevelBulletBean> getViceReply() {
        return viceReply;
    }

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public PostInfo getPost() {
        return post;
    }

    public int getExtendId() {
        return extendId;
    }

    public void setExtendId(int extendId) {
        this.extendId = extendId;
    }
}
