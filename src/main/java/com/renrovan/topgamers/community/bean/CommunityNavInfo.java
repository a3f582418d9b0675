/*
 * Serializable navigation entry for a community: a display name, an int type, a recommended flag
 * and the game community id, each behind a plain getter and setter with no logic.
 */
package com.renrovan.topgamers.community.bean;

import java.io.Serializable;

public class CommunityNavInfo implements Serializable {

    /**
     * name : 游戏分类
     * type : 2
     * is_recommand :  false (是否为推荐游戏社区 true 是)
     * game_community_id:10
     */

    private String name;
    private int type;
    private boolean is_recommend;
    /**
     * As a primitive int, an unset id reads as 0 rather than null, so callers cannot tell "unset"
     * from id 0.
     */
    private int game_community_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGame_community_id() {
        return game_community_id;
    }

    public void setGame_community_id(int game_community_id) {
        this.game_community_id = game_community_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(boolean is_recommend) {
        this.is_recommend = is_recommend;
    }
}
