/*
 * Serializable holder for one game tag offered when posting: a name, an icon string and a type
 * code.
 */
package com.renrovan.topgamers.post.api;

import java.io.Serializable;

/**
 * 发帖时可选的游戏标签；type 0 为游戏，1 为“添加游戏标签”入口。
 */
public class GameLableInfo implements Serializable {
    private String game_name;
    private String icon;
    /**
     * Only name and type have setters, so an entry built in code has a null icon.
     */
    private int type;

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
