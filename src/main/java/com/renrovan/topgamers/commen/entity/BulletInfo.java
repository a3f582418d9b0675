/*
 * Holds one comment notification. It pairs the commenter's full profile with the text and
 * identifies where the comment was left. All fields are read-only through getters.
 */
package com.renrovan.topgamers.commen.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 评论消息：from 为评论者，context 为评论内容，videoId/extendId 为评论所在的视频或帖子
 */
public class BulletInfo implements Serializable {

    /**
     * Uses the full MemberBase profile type rather than a slimmer author type.
     */
    public MemberBase from;
    /**
     * message and context are two separate text fields; callers pick which to display.
     */
    public String message;
    public String context;
    public int channel;
    public String cover;
    public long createDate;
    public int id;
    public int type;
    /**
     * The two target ids differ in width, long for videos and int for extendId, so they are not
     * interchangeable.
     */
    public long videoId;
    public int extendId;

    public int getChannel() {
        return channel;
    }

    public String getContext() {
        return context;
    }

    public String getCover() {
        return cover;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getExtendId() {
        return extendId;
    }

    public MemberBase getFrom() {
        return from;
    }

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }

    public long getVideoId() {
        return videoId;
    }

}
