/*
 * Holds the timing, listener and processing-model fields that all render filter params share.
 * BaseRenderFilter.setParam copies the start time, duration, processing model and any non-null
 * listener into the filter before the subclass reads the rest.
 */
package com.renrovan.topgamers.media.filter.param.renderParam;

import com.renrovan.topgamers.media.filter.IFilter;
import com.renrovan.topgamers.media.filter.param.IFilterParam;

public abstract class BaseRenderFilterParam implements IFilterParam {
    /**
     * Starts at 0, not -1, so setParam replaces the filter's "unset" marker and updateTimeUs then
     * keeps that span instead of deriving one.
     */
    private long startTimeUs;
    /**
     * A duration of 0 or less makes BaseRenderFilter.drawFrame skip its time-span check, so the
     * filter draws at every time.
     */
    private long durationUs;
    private int processerModel;
    private IFilter.IFilterListener listener;

    public long getStartTimeUs() {
        return startTimeUs;
    }

    public void setStartTimeUs(long startTimeUs) {
        this.startTimeUs = startTimeUs;
    }

    public long getDurationUs() {
        return durationUs;
    }

    public void setDurationUs(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public void setListener(IFilter.IFilterListener listener) {
        this.listener = listener;
    }

    @Override
    public IFilter.IFilterListener getListener() {
        return listener;
    }

    @Override
    public void setProcesserModel(int processerModel) {
        this.processerModel = processerModel;
    }

    @Override
    public int getProcesserModel() {
        return processerModel;
    }
}
