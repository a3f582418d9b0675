/*
 * Declares the stroke view's timing setters (start, duration, frame rate, played duration), its
 * movement bounds, custom scale, bitmap reset and on-screen flag.
 */
package com.renrovan.topgamers.VideoEditTerritory.view.floatview;

public interface IStrokeCoreView {

    void setStartTimeUs(long startTimeUs);

    void setDurationUs(long durationUs);

    void setFps(int fps);

    void updatePlayDuration(long durationUs);

    float getLeftBoundX();

    float getRightBoundX();

    float getBottomBoundY();

    float getTopBoundY();

    void setCustomScale(float scale);

    void resetBitmaps();

    void setIsShowOnScreen(boolean isShowOnScreen);
}
