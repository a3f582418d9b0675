/*
 * Holds one user search hit with profile, level and a mutual-follow flag. Only that flag can be
 * changed in place.
 */
package com.renrovan.topgamers.commen.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果中的用户
 */
public class SearchUserBean implements Serializable {

    public String nickName;
    /**
     * userId is a long and id an int; both are carried because other types key on each.
     */
    public long userId;
    public String selfIntroduction;
    public long follower;
    public int id;
    /**
     * String flag, null when absent; update through setIsMutualFollow after follow actions.
     */
    public String isMutualFollow;
    public String avatar;
    public LevelBean levelBean;

    public String getAvatar() {
        return avatar;
    }

    public long getFollower() {
        return follower;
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

    public String getNickName() {
        return nickName;
    }

    public String getSelfIntroduction() {
        return selfIntroduction;
    }

    public long getUserId() {
        return userId;
    }

    public void setIsMutualFollow(String isMutualFollow) {
        this.isMutualFollow = isMutualFollow;
    }

}
