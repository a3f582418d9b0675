/*
 * Holds one Steam game's name, logo string and two playtime counts. Only name and playtime_2weeks
 * have setters. img_logo_url and playtime_forever have getters only, so from outside they can be
 * filled only through reflection; otherwise they stay null and 0.
 */
package com.renrovan.topgamers.user.bean;

/**
 * Steam 游戏及游戏时长（分钟）
 */
public class SteamGame {

    private String name;
    private String img_logo_url;
    private int playtime_forever;
    private int playtime_2weeks;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg_logo_url() {
        return img_logo_url;
    }

    public int getPlaytime_forever() {
        return playtime_forever;
    }

    public int getPlaytime_2weeks() {
        return playtime_2weeks;
    }

    public void setPlaytime_2weeks(int playtime_2weeks) {
        this.playtime_2weeks = playtime_2weeks;
    }
}
