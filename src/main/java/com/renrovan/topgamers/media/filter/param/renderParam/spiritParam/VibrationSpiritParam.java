/*
 * Extends the sprite param with how far a shaking sprite may stray from its position on each axis
 * and how many moves it makes per second. The spirit prepared by SpiritParam.getSpirit receives
 * this object.
 */
package com.renrovan.topgamers.media.filter.param.renderParam.spiritParam;

import com.renrovan.topgamers.media.filter.renderFilter.spirit.ISpirit;

/**
 * A shaking sprite: moves randomly within rangeX and rangeY of its position, rate times a second.
 */
public class VibrationSpiritParam extends SpiritParam {
    private int rangeX;
    private int rangeY;
    /**
     * Defaults to 1. setRate accepts any value, including 0 or a negative one, without a check.
     */
    private int rate = 1;

    public <T extends ISpirit> VibrationSpiritParam(Class<T> aClass) {
        super(aClass);
    }

    public int getRangeX() {
        return rangeX;
    }

    public void setRangeX(int rangeX) {
        this.rangeX = rangeX;
    }

    public int getRangeY() {
        return rangeY;
    }

    public void setRangeY(int rangeY) {
        this.rangeY = rangeY;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }
}
