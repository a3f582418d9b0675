/*
 * Frame filter that takes only a music type from its StaticFrameParam during setParam and
 * separately holds a current pts value that callers set and read directly.
 */
package com.renrovan.topgamers.media.filter.frameFilter;

import com.renrovan.topgamers.media.filter.IFilter;
import com.renrovan.topgamers.media.filter.param.frameParam.StaticFrameParam;

public class StaticFrameFilter extends BaseFrameFilter<IFilter.IFilterListener,StaticFrameParam> {

	private int musicType;
	/**
	 * Stays -1 until setCurrentPts is called, because setParam and analysisParam do not touch it.
	 */
	private long mCurrentPts= -1;


	@Override
	void analysisParam(StaticFrameParam param) {
		this.musicType=param.getMusicType();
	}


	public int getMusicType() {
		return musicType;
	}

	public void setMusicType(int musicType) {
		this.musicType = musicType;
	}

	public void setCurrentPts(long currentPts) {
		mCurrentPts = currentPts;
	}

	public long getCurrentPts() {
		return mCurrentPts;
	}
}
