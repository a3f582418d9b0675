/*
 * Holds one follower entry. It carries the follower's profile, level and send time, plus a
 * mutual-follow flag that is the only field with a setter, so the row can change after a follow or
 * unfollow.
 */
package com.renrovan.topgamers.commen.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 粉丝消息/粉丝列表的一项：isMutualFollow 为 "1" 表示互相关注
 */
public class FanzInfo implements Serializable {

    public String avatar;
    public LevelBean levelBean;
    public String nickName;
    public long sendDate;
    public int id;
    /**
     * A String flag rather than a boolean; any value other than the one meaning mutual reads as
     * not mutual, and null is possible when absent.
     */
    public String isMutualFollow;
    public String selfIntroduction;
    /**
     * from and memberId are separate ids, one long and one int.
     */
    public long from;
    public int memberId;

    public long getFrom() {
        return from;
    }

    public int getId() {
        return id;
    }

    public String getIsMutualFollow() {
        return isMutualFollow;
    }

    public LevelBean getLevelBean() {
        return levelBean;
    }

    public int getMemberId() {
        return memberId;
    }

    public long getSendDate() {
        return sendDate;
    }

    public void setIsMutualFollow(String isMutualFollow) {
        this.isMutualFollow = isMutualFollow;
    }

}
