/*
 * Stores one sample of a video's move offset on X and Y, rotation on X and Y, and a position time.
 */
package com.renrovan.topgamers.commen.entity;

/**
 * 类描述：视频作品所有位移，角度，时间
 */

public class EffectVideoInfo {
    protected float moveX;
    protected float moveY;
    protected float rotateX;
    protected float rotateY;
    protected long positionTime;

    public EffectVideoInfo(float moveX, float moveY, float rotateX, float rotateY, long positionTime) {
        this.moveX = moveX;
        this.moveY = moveY;
        this.rotateX = rotateX;
        this.rotateY = rotateY;
        this.positionTime = positionTime;
    }

    /**
     * Move values have setters but no getters, and rotation values getters but no setters; the
     * protected fields are also reachable from subclasses and the package.
     */
    public void setMoveX(float moveX) {
        this.moveX = moveX;
    }

    public void setMoveY(float moveY) {
        this.moveY = moveY;
    }

    public void setPositionTime(long time) {
        this.positionTime = time;
    }

    public float getRotateX() {
        return rotateX;
    }

    public float getRotateY() {
        return rotateY;
    }

    public long getPositionTime() {
        return positionTime;
    }
}
