/*
 * Mutable holder for the settings shared by frame filters: an alive or dead state, a timing
 * window, a processing mode and a listener. BaseFrameFilter.setParam copies the state, start time,
 * duration and mode into the filter as primitive values, so changing this object afterwards does
 * not alter a filter that is already configured.
 */
package com.renrovan.topgamers.media.filter.param.frameParam;

import com.renrovan.topgamers.media.filter.IFilter;
import com.renrovan.topgamers.media.filter.frameFilter.IFrameFilter;
import com.renrovan.topgamers.media.filter.param.IFilterParam;

public abstract class BaseFrameParam implements IFilterParam{
	/**
	 * Defaults to alive, the same as the filter's own default, so a param whose state is never set
	 * keeps the filter alive.
	 */
	private @IFrameFilter.STATE byte state = IFrameFilter.STATE_ALIVE;
	private long startTimeUs;
	private long durationUs;
	private int processerModel=0;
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

	public @IFrameFilter.STATE byte getState() {
		return state;
	}

	public void setState(@IFrameFilter.STATE byte state) {
		this.state = state;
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
