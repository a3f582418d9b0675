/*
 * Keeps a sprite fixed at its parameter's end position, angle and scale, regardless of the current
 * time. prepare stores the parameters and allocates the single reused result, and prepare must run
 * before any other method.
 */
package com.renrovan.topgamers.media.filter.renderFilter.spirit;

import com.renrovan.topgamers.media.filter.param.renderParam.spiritParam.SpiritParam;

public class StaticSpirit implements ISpirit{

    private SpiritParam mParam;

    private SpiritResult mSpiritResult;

    public StaticSpirit(){

    }

    @Override
    public void prepare(SpiritParam param) {
        mParam = param;
        mSpiritResult = new SpiritResult();
    }

    @Override
    public SpiritResult run(long currentTimeUs, int presentWhidth, int presentHeight) {
        mSpiritResult.setX(mParam.getEndX());
        mSpiritResult.setY(mParam.getEndY());
        mSpiritResult.setAngle(mParam.getEndAngle());
        mSpiritResult.setScale(mParam.getEndScale());
        return mSpiritResult;
    }

    @Override
    public long getStartTimeUs() {
        return mParam.getStartTimeUs();
    }

    @Override
    public long getEndTimeUs() {
        return mParam.getEndTimeUs();
    }

    @Override
    public void setStartTimeUs(long startTimeUs) {
        if (mParam != null) {
            mParam.setStartTimeUs(startTimeUs);
        }
    }

    @Override
    public void setEndTimeUs(long endTimeUs) {
        if (mParam != null) {
            mParam.setEndTimeUs(endTimeUs);
        }
    }
}
