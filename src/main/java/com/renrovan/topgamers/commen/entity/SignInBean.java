/*
 * Serializable sign-in result: experience gained, level with colour and image, current, needed and
 * target experience, and a float percent. Apart from levelColor, which has only a getter, each
 * field has a getter and a setter, and no field is validated.
 */
package com.renrovan.topgamers.commen.entity;

import java.io.Serializable;

public class SignInBean implements Serializable {

    /**
     * Because the field itself is named getExp, its accessors come out as getGetExp and setGetExp.
     */
    private int getExp;
    private String level;
    private int needExp;
    private int nowExp;
    /**
     * Stored as given; no range such as 0 to 1 or 0 to 100 is enforced here.
     */
    private float percent;
    private int targetExp;
    private String levelColor;
    private String levelImg;

    public int getGetExp() {
        return getExp;
    }

    public void setGetExp(int getExp) {
        this.getExp = getExp;
    }

    public int getNeedExp() {
        return needExp;
    }

    public void setNeedExp(int needExp) {
        this.needExp = needExp;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public int getNowExp() {
        return nowExp;
    }

    public void setNowExp(int nowExp) {
        this.nowExp = nowExp;
    }

    public int getTargetExp() {
        return targetExp;
    }

    public void setTargetExp(int targetExp) {
        this.targetExp = targetExp;
    }

    /**
     * No setter exists for levelColor, so this stays null unless the field is filled another way,
     * such as deserialization.
     */
    public String getLevelColor() {
        return levelColor;
    }

    public String getLevelImg() {
        return levelImg;
    }

    public void setLevelImg(String levelImg) {
        this.levelImg = levelImg;
    }
}
