/*
 * Holds one community's details read-only. The ids and the count default to 0 and the strings to
 * null when not filled in, and Serializable lets the object be passed in an Intent or Bundle.
 */
package com.renrovan.topgamers.community.bean;

import java.io.Serializable;

/**
 * 单个游戏社区的详情：名称、头像、背景图和互动人数。
 */
public class CommunityDetailBean implements Serializable {
    private int id;
    private int game_id;
    private String name;
    private String icon;
    private String background_img;
    private int subscription_num;

    public int getId() {
        return id;
    }

    public int getGame_id() {
        return game_id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getBackground_img() {
        return background_img;
    }

    public int getSubscription_num() {
        return subscription_num;
    }

}
