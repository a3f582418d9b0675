/*
 * Serializable category entry with an id, a display name and a flag for new content; plain
 * accessors with no checks.
 */
package com.renrovan.topgamers.VideoEditTerritory.bean;

import java.io.Serializable;

public class BaseCategoryBean implements Serializable {

    private boolean haveNew;
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isHaveNew() {
        return haveNew;
    }

    public void setHaveNew(boolean haveNew) {
        this.haveNew = haveNew;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
