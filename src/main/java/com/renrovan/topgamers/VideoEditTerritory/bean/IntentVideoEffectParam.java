/*
 * Serializable holder for one image-sequence effect's images, placement, scale, rotation and
 * timing. IntentParamConvertUtils fills it from a StrokeView.Param and later reads it to build a
 * NormalTemplate.NormalTemplateParam. Being Serializable, it can travel through Java
 * serialization, for example as an Intent extra. Only getters and setters; nothing checks that the
 * values agree.
 */
package com.renrovan.topgamers.VideoEditTerritory.bean;

import java.io.Serializable;
import java.util.List;

public class IntentVideoEffectParam implements Serializable {
    /**
     * Image file paths in playback order; the converter loads one bitmap per path, in this order,
     * and must find a non-null list.
     */
    private List<String> bitmapPaths;
    /**
     * Defaults to 1, unlike the other numeric fields, which default to 0.
     */
    private float scale = 1;
    private int fps;
    /**
     * Holds the negation of the stroke view's angle when filled by the converter.
     */
    private int angle;
    /**
     * Width and height of the space that positionX and positionY are measured in.
     */
    private int coordinateWidth;
    private int coordinateHeight;
    private long startTimeUs;
    /**
     * Filled as start plus duration, in microseconds as the Us suffix shows.
     */
    private long endTimeUs;
    private int positionX;
    /**
     * Measured from the opposite edge to the view's Y: coordinateHeight minus the view's
     * positionY.
     */
    private int positionY;
    /**
     * The converter never sets this, so it stays 0 unless a caller sets it.
     */
    private int sortId;
    private int scaleMode;
    private int effectId;
    private String tag;

    public List<String> getBitmapPaths() {
        return bitmapPaths;
    }

    public void setBitmapPaths(List<String> bitmapPaths) {
        this.bitmapPaths = bitmapPaths;
    }

    public int getCoordinateWidth() {
        return coordinateWidth;
    }

    public void setCoordinateWidth(int coordinateWidth) {
        this.coordinateWidth = coordinateWidth;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public int getCoordinateHeight() {
        return coordinateHeight;
    }

    public void setCoordinateHeight(int coordinateHeight) {
        this.coordinateHeight = coordinateHeight;
    }

    public long getStartTimeUs() {
        return startTimeUs;
    }

    public void setStartTimeUs(long startTimeUs) {
        this.startTimeUs = startTimeUs;
    }

    public long getEndTimeUs() {
        return endTimeUs;
    }

    public void setEndTimeUs(long endTimeUs) {
        this.endTimeUs = endTimeUs;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getPositionX() {
        return positionX;
    }

    public void setPositionX(int positionX) {
        this.positionX = positionX;
    }

    public int getPositionY() {
        return positionY;
    }

    public void setPositionY(int positionY) {
        this.positionY = positionY;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public int getScaleMode() {
        return scaleMode;
    }

    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getEffectId() {
        return effectId;
    }

    public void setEffectId(int effectId) {
        this.effectId = effectId;
    }
}
