/*
 * Serializable holder that pairs a systematic_name string with a list of GameLableInfo entries,
 * read and written through plain getters and setters that store the list by reference.
 */
package com.renrovan.topgamers.post.api;

import java.io.Serializable;
import java.util.List;

public class GameLableBaseInfo implements Serializable {

    private String systematic_name;
    private List<GameLableInfo> list;


    public String getSystematic_name() {
        return systematic_name;
    }

    public List<GameLableInfo> getList() {
        return list;
    }

    public void setSystematic_name(String systematic_name) {
        this.systematic_name = systematic_name;
    }

    public void setList(List<GameLableInfo> list) {
        this.list = list;
    }
}
