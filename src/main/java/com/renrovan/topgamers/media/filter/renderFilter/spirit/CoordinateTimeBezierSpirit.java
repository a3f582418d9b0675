/*
 * Moves a sprite along a path sampled once per video frame. The x samples come from control points
 * whose times are given as percentages of the span. prepare works out the frame count from the
 * duration and fps and builds the lookup table through CoordUtil.calculate. run then maps the
 * current time to a frame index and reads the table. Before the span, the returned result is left
 * as it was. After the span, it is pinned to the end point.
 */
package com.renrovan.topgamers.media.filter.renderFilter.spirit;

import com.renrovan.topgamers.media.filter.param.renderParam.spiritParam.CoordinateTimeBezierSpiritParam;
import com.renrovan.topgamers.media.utils.CoordUtil;

public class CoordinateTimeBezierSpirit implements ISpirit<CoordinateTimeBezierSpiritParam> {

    /**
     * Tables indexed by frame; run reads column 1 as the coordinate. A null table makes run use
     * the start coordinate for that axis.
     */
    private int[][] mCalculateX;
    private int[][] mCalculateY;
    private CoordinateTimeBezierSpiritParam mParam;
    private SpiritResult mSpiritResult;

    public CoordinateTimeBezierSpirit() {
    }

    @Override
    public void prepare(CoordinateTimeBezierSpiritParam param) {
        mParam = param;
        mSpiritResult = new SpiritResult();
        long deltaTimeUs = param.getEndTimeUs() - param.getStartTimeUs();
        // For example, 2,000,000 µs at 30 fps gives 60 frames. The product is taken in long
        // arithmetic before dividing, so the microsecond count does not overflow an int.
        int frameCount = (int) (deltaTimeUs * param.getFps() / 1000000L);
        calculate(frameCount);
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
        // The same frame formula as prepare, applied to the time elapsed, so the index lines up
        // with the table built there.
        int frameIndex = (int) (deltaTimeUs * mParam.getFps() / 1000000L);
        int curentX = mCalculateX == null ? mParam.getStartX() : mCalculateX[frameIndex][1];
        int currentY = mCalculateY == null ? mParam.getStartY() : mCalculateY[frameIndex][1];
        int[] coord = CoordUtil.posConversion(curentX, currentY, mParam.getCoordinateWidth(), mParam.getCoordinateHeight(), presentWidth, presentHeight);
        mSpiritResult.setX(coord[0]);
        mSpiritResult.setY(coord[1]);
        return mSpiritResult;
    }

    private void calculate(int frameCount) {
        CoordinateTimeBezierSpiritParam.CalculatePoint[] calculatePoint = mParam.getCalculatePoint();
        int[][] pointsX = new int[calculatePoint.length][2];

        for (int i = 0; i < calculatePoint.length; i++) {
            int currentX = calculatePoint[i].getX();
            // Converts the point's percentage into a frame number. For example, 50 with 60 frames
            // gives frame 30. The integer division rounds down.
            int currentT = calculatePoint[i].getT() * frameCount / 100;
            pointsX[i] = new int[]{currentT, currentX};
        }
        // Asks for frameCount + 1 samples so that both frame 0 and the last frame have an entry.
        mCalculateX = CoordUtil.calculate(pointsX, frameCount + 1);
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
