/*
 * Read-only pair of a game id and a game name; nothing in this class assigns either field.
 */
package com.renrovan.topgamers.videoedit.bean;

public class GameInfo {

    private int game_id;
    private String game_name;

    public String getGame_name() {
        return game_name;
    }

    public int getGame_id() {
        return game_id;
    }
}
