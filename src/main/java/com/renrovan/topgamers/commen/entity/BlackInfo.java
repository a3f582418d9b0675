/*
 * Holds one row of the block list. Everything is read-only except black, which can be flipped in
 * place to reflect a block or unblock without rebuilding the row.
 */
package com.renrovan.topgamers.commen.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 黑名单列表中的用户
 */
public class BlackInfo implements Serializable {

    public String nickName;
    /**
     * Video and follower counts are longs, unlike the int counts in some other entities.
     */
    public long video;
    public String selfIntroduction;
    public long follower;
    public String avatar;
    /**
     * The only mutable field; setBlack changes this object, so any list holding it sees the new
     * state.
     */
    public boolean black;
    public int id;

    public String getAvatar() {
        return avatar;
    }

    public long getFollower() {
        return follower;
    }

    public int getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSelfIntroduction() {
        return selfIntroduction;
    }

    public long getVideo() {
        return video;
    }

    public boolean isBlack() {
        return black;
    }

    public void setBlack(boolean black) {
        this.black = black;
    }

}
