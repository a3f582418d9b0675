/*
 * Moves a sprite in a straight line from a start point to an end point at a constant per-axis
 * speed, and linearly blends scale and alpha when both of their ends are set. prepare caches the
 * distances, the duration in seconds and integer speeds in pixels per second. run turns the
 * current time into a position in the parameter's coordinate space, and CoordUtil.posConversion
 * maps it to the presented size. One SpiritResult is reused and returned on every call, so callers
 * see it change between frames. prepare must run before run or the time getters.
 */
package com.renrovan.topgamers.media.filter.renderFilter.spirit;

import com.renrovan.topgamers.media.filter.param.renderParam.spiritParam.SpiritParam;
import com.renrovan.topgamers.media.utils.CoordUtil;
import com.renrovan.topgamers.media.utils.MediaLog;

public class ConstantSpeedSpirit implements ISpirit {

    private final String TAG = "ConstantSpeedSpirit";

    private int mSy;
    private int mSx;
    private float mT;
    private int mSpeedX;
    private int mSpeedY;
    private SpiritParam mParam;
    private SpiritResult mSpiritResult;

    public ConstantSpeedSpirit() {
    }

    @Override
    public void prepare(SpiritParam param) {
        mParam = param;
        mSpiritResult = new SpiritResult();
        mSy = mParam.getEndY() - mParam.getStartY();
        mSx = mParam.getEndX() - mParam.getStartX();
        mT = (mParam.getEndTimeUs() - mParam.getStartTimeUs()) / 1000000f;
        // Speeds are cut to whole units per second. For example, 100 over 3 s gives 33, so the
        // midpoint at 1.5 s lands at 49 rather than 50.
        mSpeedX = (int)(mSx / mT);
        mSpeedY = (int) (mSy / mT);
    }

    @Override
    public SpiritResult run(long currentTimeUs, int presentWidth, int presentHeight) {
        MediaLog.i(TAG, "currentTimeUs = " + currentTimeUs + " , startTime = " + mParam.getStartTimeUs());
        // Before the start time, the result is returned unchanged: blank after prepare, or
        // otherwise the last values written.
        if (currentTimeUs < mParam.getStartTimeUs()){
            return mSpiritResult;
        }
        // At or after the end time, the sprite sits exactly on the end point, with the end scale
        // and end alpha wherever both ends of that pair are set.
        if (currentTimeUs >= mParam.getEndTimeUs()){
            int[] coord = CoordUtil.posConversion(mParam.getEndX() , mParam.getEndY() , mParam.getCoordinateWidth() , mParam.getCoordinateHeight() , presentWidth , presentHeight);
            mSpiritResult.setX(coord[0]);
            mSpiritResult.setY(coord[1]);
            if (mParam.getStartScale() != -10000.0f && mParam.getEndScale() != -10000.0f) {
                mSpiritResult.setScale(mParam.getEndScale());
            }
            if (mParam.getStartAlpha() != -10000.0f && mParam.getEndAlpha() != -10000.0f) {
                mSpiritResult.setAlpha(mParam.getEndAlpha());
            }
            return mSpiritResult;
        }

        // -10000 marks an unset scale or alpha
        float s;
        float currentScale = mParam.getStartScale();
        float currentAlpha = mParam.getStartAlpha();
        int x = 0;
        int y = 0;
        if (currentTimeUs >= mParam.getEndTimeUs()) {
            x = mParam.getEndX();
            y = mParam.getEndY();
            currentScale = mParam.getEndScale();
            currentAlpha = mParam.getEndAlpha();
        } else if (currentTimeUs <= mParam.getStartTimeUs()) {
            x = mParam.getStartX();
            y = mParam.getStartY();
            currentScale = mParam.getStartScale();
            currentAlpha = mParam.getStartAlpha();
        } else {
            // Seconds since the start. The position grows from the start point at the cached
            // speeds rather than by the fraction of time used for scale and alpha.
            float offsetSeconds = (currentTimeUs - mParam.getStartTimeUs()) / 1000000f;
            x = (int) (mParam.getStartX() + mSpeedX * offsetSeconds);
            y = (int) (mParam.getStartY() + mSpeedY * offsetSeconds);
            if (mParam.getStartScale() != -10000.0f && mParam.getEndScale() != -10000.0f) {
                // The fraction of the span that has passed. For example, 0.5 at the midpoint turns
                // a scale of 1 to 2 into 1.5.
                s = (currentTimeUs - mParam.getStartTimeUs()) / ((float) mParam.getEndTimeUs() - mParam.getStartTimeUs());
                currentScale = mParam.getStartScale() + (mParam.getEndScale() - mParam.getStartScale()) * s;
            }
            if (mParam.getStartAlpha() != -10000.0f && mParam.getEndAlpha() != -10000.0f) {
                s = (currentTimeUs - mParam.getStartTimeUs()) / ((float) mParam.getEndTimeUs() - mParam.getStartTimeUs());
                currentAlpha = mParam.getStartAlpha()+ (mParam.getEndAlpha() - mParam.getStartAlpha()) * s;
            }

        }
        int[] coord = CoordUtil.posConversion(x , y , mParam.getCoordinateWidth() , mParam.getCoordinateHeight() , presentWidth, presentHeight);
        mSpiritResult.setX(coord[0]);
        mSpiritResult.setY(coord[1]);
        // Scale and alpha are written only when both ends are set, so an unset pair leaves the
        // result's existing value alone.
        if (mParam.getStartScale() != -10000.0f && mParam.getEndScale() != -10000.0f) {
            mSpiritResult.setScale(currentScale);
        }
        if (mParam.getStartAlpha() != -10000.0f && mParam.getEndAlpha() != -10000.0f) {
            mSpiritResult.setAlpha(currentAlpha);
        }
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
