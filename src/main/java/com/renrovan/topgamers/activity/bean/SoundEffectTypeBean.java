/*
 * One sound effect category. isClicked holds its selected state, and keeping only one category
 * selected is left to the code that calls setClicked.
 */
package com.renrovan.topgamers.activity.bean;

/**
 * 音效分类：名称及是否被选中
 */
public class SoundEffectTypeBean {

    private String name;
    private boolean isClicked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }
}
