/*
 * Drives a sprite's scale over a time window from a per-frame table, with an optional linear alpha
 * fade. prepare keeps the param, turns the window length into a frame count and builds the table
 * from the param's control points. run then maps a time to a frame and reads that frame's scale
 * from the table. prepare must run before run or the time getters, which read mParam without a
 * null check.
 */
package com.renrovan.topgamers.media.filter.renderFilter.spirit;

import com.renrovan.topgamers.media.filter.param.renderParam.spiritParam.ZoomTimeBezierSpiritParam;
import com.renrovan.topgamers.media.utils.CoordUtil;

public class ZoomTimeBezierSpirit implements ISpirit<ZoomTimeBezierSpiritParam> {

    private ZoomTimeBezierSpiritParam mParam;
    private SpiritResult mSpiritResult;
    /**
     * Rows come from CoordUtil.calculate, and run reads column 1 as a percentage, so 150 gives
     * scale 1.5.
     */
    private int[][] mScale;

    @Override
    public void prepare(ZoomTimeBezierSpiritParam param) {
        mParam = param;
        mSpiritResult = new SpiritResult();
        // This is the frame count of the window: 500000 us at 30 fps gives 15.
        calculate((int) (((mParam.getEndTimeUs() - mParam.getStartTimeUs()) * mParam.getFps()) / 1000000));
    }

    @Override
    public SpiritResult run(long time, int w, int h) {
        if (time < mParam.getStartTimeUs()) {
            return mSpiritResult;
        }
        if (time >= mParam.getEndTimeUs()) {
            // At or past the end the position, the last scale and the end alpha are applied.
            int[] xy = CoordUtil.posConversion(mParam.getEndX(), mParam.getEndY(), mParam.getCoordinateWidth(), mParam.getCoordinateHeight(), w, h);
            mSpiritResult.setX(xy[0]);
            mSpiritResult.setY(xy[1]);
            mSpiritResult.setScale(mScale[mScale.length - 1][1] / 100.f);
            if (mParam.getStartAlpha() != -10000.0F && mParam.getEndAlpha() != -10000.0F) {
                mSpiritResult.setAlpha(mParam.getEndAlpha());
            }
            return mSpiritResult;
        }
        // 当前时间对应的帧序号
        int index = (int) (((time - mParam.getStartTimeUs()) * mParam.getFps()) / 1000000);
        float a = 1f;
        // -10000 表示未设置透明度
        if (mParam.getStartAlpha() != -10000.0F && mParam.getEndAlpha() != -10000.0F) {
            // The float divisor stops the fraction from truncating to 0 in long division; halfway
            // through a fade from 0 to 1 gives 0.5.
            a = mParam.getStartAlpha() + (mParam.getEndAlpha() - mParam.getStartAlpha()) * ((time - mParam.getStartTimeUs()) / ((float) mParam.getEndTimeUs() - mParam.getStartTimeUs()));
        }
        mSpiritResult.setScale(mScale[index][1] / 100.f);
        mSpiritResult.setAlpha(a);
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
    public void setStartTimeUs(long time) {
        // The scale table is not rebuilt here, so later frame lookups use the new times against
        // the table sized at prepare.
        if (mParam != null) {
            mParam.setStartTimeUs(time);
        }
    }

    @Override
    public void setEndTimeUs(long time) {
        if (mParam != null) {
            mParam.setEndTimeUs(time);
        }
    }

    /**
     * Each control point's t is a percent of the window mapped to a frame: t 20 with 15 frames
     * gives frame 3. Each [frame, scale] pair goes to CoordUtil.calculate along with end + 1.
     */
    private void calculate(int end) {
        ZoomTimeBezierSpiritParam.CalculatePoint[] points = mParam.getCalculatePoint();
        int[][] on = new int[points.length][2];
        int index = 0;
        for (int index2 = 0; index2 < points.length; index2++) {
            on[index] = new int[]{points[index2].getT() * end / 100, points[index2].getScale()};
            index++;
        }
        mScale = CoordUtil.calculate(on, end + 1);
    }
}
