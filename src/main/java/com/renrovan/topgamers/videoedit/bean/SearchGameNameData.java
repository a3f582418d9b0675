/*
 * A serializable holder for one game-name entry: a name string plus two independent flags, input
 * and tips. Each is set and read through plain accessors with no checks, so the flags default to
 * false and the name to null.
 */
package com.renrovan.topgamers.videoedit.bean;

import java.io.Serializable;

public class SearchGameNameData implements Serializable {

    private boolean input;
    private boolean tips;
    private String name;

    public String getName() {
        return name;
    }

    public boolean isInput() {
        return input;
    }

    public boolean isTips() {
        return tips;
    }

    public void setInput(boolean input) {
        this.input = input;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTips(boolean tips) {
        this.tips = tips;
    }
}
