/*
 * Contract for a filter drawn over the video within its time span. BaseRenderFilter implements it:
 * drawFrame calls init itself on the first draw inside the span, onDisplaySize passes size changes
 * on, and release calls releaseFilter. Seeks only move the current time.
 */
package com.renrovan.topgamers.media.filter.renderFilter;

import com.renrovan.topgamers.media.filter.IFilter;
import com.renrovan.topgamers.media.filter.param.IFilterParam;

/**
 * A filter drawn over the video frame by the renderer, within its time span. Render model 0 draws
 * onto the displayed frame, 1 into the frame buffer before the effects pass.
 */
public interface IRenderFilter<T extends IFilter.IFilterListener, P extends IFilterParam> extends IFilter<T, P> {

    int getRenderModel();

    /** Called on the GL thread before the first draw. */
    void init();

    void prepare();

    void onDisplaySize(int width, int height);

    /**
     * currentTimeUs is compared with the filter's start time and duration, so all three are
     * microseconds on one clock.
     */
    void drawFrame(long currentTimeUs, int texture);

    /** A filter without a start time spans timeUs from 0; the current time moves to timeUs. */
    void updateTimeUs(long timeUs);

    void setVisibility(boolean visibility);

    /** Where the filter's centre is, in its coordinate space. */
    void setPosition(int x, int y);

    void setEndTimeUs(long endTimeUs);

    void pause();

    void resume();

    void waitSeekTo(long timeUs);

    void directSeekTo(long timeUs);

    void releaseFilter();

    /** Frees what the filter holds once it is no longer used. */
    void release();
}
