/*
 * Serializable description of one filter or effect layer on the video: an effect code and images,
 * a time window, a sort key, and placement values for size, display size, translation and rotation
 * angle. It has no behaviour, and values are stored as given. The list field is shared with the
 * caller rather than copied.
 */
package com.renrovan.topgamers.VideoEditTerritory.bean;

import java.io.Serializable;
import java.util.List;

public class FilterBean implements Serializable {

    private float angle;
    private String bitmapPath;
    /**
     * The display size is kept alongside width and height, with no link between them.
     */
    private int displayH;
    private int displayW;
    private int effectCode;
    private String effectImage;
    /**
     * The setter keeps the caller's list and the getter returns that same list, so changes made
     * through either show in the bean; serialising needs the list instance itself to be
     * serializable.
     */
    private List<String> effectImageList;
    private long endTime;
    private int height;
    /**
     * A stored number only; this class defines no ordering of its own.
     */
    private int sortId;
    private long startTime;
    private int translationX;
    private int translationY;
    private int width;

    public float getAngle() {
        return angle;
    }

    public String getBitmapPath() {
        return bitmapPath;
    }

    public int getDisplayH() {
        return displayH;
    }

    public int getDisplayW() {
        return displayW;
    }

    public int getEffectCode() {
        return effectCode;
    }

    public String getEffectImage() {
        return effectImage;
    }

    public List<String> getEffectImageList() {
        return effectImageList;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getHeight() {
        return height;
    }

    public int getSortId() {
        return sortId;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getTranslationX() {
        return translationX;
    }

    public int getTranslationY() {
        return translationY;
    }

    public int getWidth() {
        return width;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setBitmapPath(String bitmapPath) {
        this.bitmapPath = bitmapPath;
    }

    public void setDisplayH(int displayH) {
        this.displayH = displayH;
    }

    public void setDisplayW(int displayW) {
        this.displayW = displayW;
    }

    public void setEffectCode(int effectCode) {
        this.effectCode = effectCode;
    }

    public void setEffectImage(String effectImage) {
        this.effectImage = effectImage;
    }

    public void setEffectImageList(List<String> effectImageList) {
        this.effectImageList = effectImageList;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTranslationX(int translationX) {
        this.translationX = translationX;
    }

    public void setTranslationY(int translationY) {
        this.translationY = translationY;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
