/*
 * Holds one suggested user to follow. Snake-case names mirror the response keys, and
 * isMutualFollow is the only field with a setter, so the follow state can change in place.
 */
package com.renrovan.topgamers.commen.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐关注的用户
 */
public class RecommendUserBean implements Serializable {

    public String portrait;
    public String name;
    public String self_introduction;
    public String isMutualFollow;
    /**
     * user_id is a long and id an int; they are distinct identifiers.
     */
    public long user_id;
    public int id;
    /**
     * Text explaining the suggestion, shown as given.
     */
    public String reason;

    public int getId() {
        return id;
    }

    public String getIsMutualFollow() {
        return isMutualFollow;
    }

    public String getName() {
        return name;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getReason() {
        return reason;
    }

    public String getSelf_introduction() {
        return self_introduction;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setIsMutualFollow(String isMutualFollow) {
        this.isMutualFollow = isMutualFollow;
    }

}
