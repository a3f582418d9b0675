/*
 * Models one like notification: the liker as a MemberBase, the liked video's id and cover, the
 * send time, several int fields, and a DetailBean list of other likers. Fields are public and most
 * are also read through getters; cover, sendDate and dot have no getter.
 */
package com.renrovan.topgamers.commen.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 点赞消息：from 为点赞者，detail 为同一作品的其他点赞者
 */
public class ZanInfo implements Serializable {

    public MemberBase from;
    public String cover;
    public long sendDate;
    public int channel;
    public int type;
    public int dot;
    public List<DetailBean> detail;
    public int extendId;
    public int id;
    public long videoId;

    public int getChannel() {
        return channel;
    }

    public List<DetailBean> getDetail() {
        return detail;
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

    public int getType() {
        return type;
    }

    public long getVideoId() {
        return videoId;
    }

    /**
     * One other liker, given only by an avatar string and an id.
     */
    public static class DetailBean implements Serializable {

        public String avatar;
        public int id;

        public String getAvatar() {
            return avatar;
        }

        public int getId() {
            return id;
        }

    }

}
