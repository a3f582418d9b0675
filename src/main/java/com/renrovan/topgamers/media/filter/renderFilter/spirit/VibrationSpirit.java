/*
 * Shakes a sprite around its start point by precomputing one position per video frame, with a
 * random offset on every interval-th frame. prepare sizes the table from the duration and fps,
 * picks the jump interval from fps and rate, and fills in the offsets with a fresh Random. run
 * maps the current time to a frame, converts that entry to the presented size with
 * CoordUtil.posConversion, and stores it in the one reused result. After the span, the sprite is
 * pinned to the end point.
 */
package com.renrovan.topgamers.media.filter.renderFilter.spirit;

import com.renrovan.topgamers.media.filter.param.renderParam.spiritParam.VibrationSpiritParam;
import com.renrovan.topgamers.media.utils.CoordUtil;
import com.renrovan.topgamers.media.utils.MediaLog;

import java.util.Random;

public class VibrationSpirit implements ISpirit<VibrationSpiritParam> {

    final String TAG = this.getClass().getSimpleName();

    private SpiritResult mSpiritResult;

    private int[][] mPos;

    private VibrationSpiritParam mParam;

    public VibrationSpirit() {

    }

    @Override
    public void prepare(VibrationSpiritParam param) {
        mParam = param;
        mSpiritResult = new SpiritResult();
        // The product is taken in long arithmetic before dividing. For example, 1,000,000 µs at 30
        // fps gives 30 frames. A rate of 0 makes the interval division below throw
        // ArithmeticException.
        int frameCount = (int) ((param.getEndTimeUs() - param.getStartTimeUs()) * param.getFps() / 1000000L);
        // Frames between jumps, e.g. 30 fps at rate 10 gives 3; a rate above fps is held at 1, so
        // every frame jumps.
        int interval = Math.max(1, param.getFps() / param.getRate());
        MediaLog.i(TAG, "frameCount = " + interval + "param.getFps() = " + param.getFps());
        mPos = new int[frameCount][2];

        Random random = new Random();

        for (int i = 0; i < mPos.length; i++) {
            // Every frame starts at the start point, so frames between jumps snap back to it
            // rather than holding the last offset.
            mPos[i][0] = mParam.getStartX();
            mPos[i][1] = mParam.getStartY();
            if (i % interval == 0) {
                int rangeX = param.getRangeX();
                if (rangeX != 0) {
                    // The offset is half the range minus a value in 0..range-1. For example, a
                    // range of 10 gives offsets from -4 to 5. A negative range makes nextInt throw
                    // IllegalArgumentException.
                    mPos[i][0] += (rangeX >> 1) - random.nextInt(rangeX);
                }
                int rangeY = param.getRangeY();
                if (rangeY != 0) {
                    mPos[i][1] += (rangeY >> 1) - random.nextInt(rangeY);
                }
            }

        }
    }

    @Override
    public SpiritResult run(long currentTimeUs, int presentWidth, int presentHeight) {
        if (currentTimeUs < mParam.getStartTimeUs()) {
            return mSpiritResult;
        }
        if (currentTimeUs >= mParam.getEndTimeUs()) {
            int[] coord = CoordUtil.posConversion(mParam.getEndX(), mParam.getEndY(), mParam.getCoordinateWidth(), mParam.getCoordinateHeight(), presentWidth, presentHeight);
            mSpiritResult.setX(coord[0]);
            mSpiritResult.setY(coord[1]);
            return mSpiritResult;
        }

        long deltaTimeUs = currentTimeUs - mParam.getStartTimeUs();
        int frameIndex = (int) (deltaTimeUs * mParam.getFps() / 1000000L);
        // Integer truncation can put an index at or past the table end near the end of the span,
        // and such frames keep the previous position.
        if (frameIndex < mPos.length) {
            int curentX = mPos[frameIndex][0];
            int currentY = mPos[frameIndex][1];
            int[] coord = CoordUtil.posConversion(curentX, currentY, mParam.getCoordinateWidth(), mParam.getCoordinateHeight(), presentWidth, presentHeight);
            mSpiritResult.setX(coord[0]);
            mSpiritResult.setY(coord[1]);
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
