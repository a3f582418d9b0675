/*
 * User level data: a label, a color, a level number, an image, and current and target experience.
 */
package com.renrovan.topgamers.commen.entity;

import java.io.Serializable;

public class LevelBean implements Serializable {
    private String level;
    private String levelColor;
    private int targetExp;
    private int nowExp;
    private String levelNum;
    private String levelImg;

    /**
     * getId returns nowExp, the current experience, not a separate id field.
     */
    public int getId() {
        return nowExp;
    }

    public String getLevel() {
        return level;
    }

    public int getTargetExp() {
        return targetExp;
    }

    public String getLevelImg() {
        return levelImg;
    }

    public String getLevelColor() {
        return levelColor;
    }

    public void setLevelColor(String levelColor) {
        this.levelColor = levelColor;
    }
}
