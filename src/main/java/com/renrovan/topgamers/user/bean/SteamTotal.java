/*
 * Serializable pair of int counters, game_count and playtime_forever, each read and written
 * through its own getter and setter and defaulting to 0.
 */
package com.renrovan.topgamers.user.bean;

import java.io.Serializable;

public class SteamTotal implements Serializable {

    private int game_count;
    private int playtime_forever;

    public int getGame_count() {
        return game_count;
    }

    public void setGame_count(int game_count) {
        this.game_count = game_count;
    }

    public int getPlaytime_forever() {
        return playtime_forever;
    }

    public void setPlaytime_forever(int playtime_forever) {
        this.playtime_forever = playtime_forever;
    }
}
