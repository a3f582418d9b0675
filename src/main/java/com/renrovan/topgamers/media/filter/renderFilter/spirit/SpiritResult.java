package com.renrovan.topgamers.media.filter.renderFilter.spirit;

/**
 * Where a sprite is drawn in the current frame: position, angle, scale and alpha.
 */
public class SpiritResult {
    private int x;
    private int y;
    private int angle;
    private float scale = 1f;
    private float alpha = 1f;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }
}
