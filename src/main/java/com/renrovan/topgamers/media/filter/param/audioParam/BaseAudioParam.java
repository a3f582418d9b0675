/*
 * Mutable holder for audio filter settings: a timing window, a volume, a type, an audio name and a
 * separate start offset for the audio, plus the listener and processing mode that IFilterParam
 * requires. Every value is stored and returned exactly as given, with no checks or derived fields.
 */
package com.renrovan.topgamers.media.filter.param.audioParam;

import com.renrovan.topgamers.media.filter.IFilter;
import com.renrovan.topgamers.media.filter.param.IFilterParam;

public abstract class BaseAudioParam implements IFilterParam {
	long startTimeUs;
	long durationUs;
	float volume;
	int type;
	String audioName;
	/**
	 * Kept apart from startTimeUs, and neither value is derived from the other here.
	 */
	long audioStartTimeUs;
	/**
	 * Stays 0 until setProcesserModel is called.
	 */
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

	public float getVolume() {
		return volume;
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}

	public int getType() {
		return type;
	}

	/**
	 * Takes a byte but stores it in the int field, so getType returns the same value widened, and
	 * a caller holding an int must cast it first.
	 */
	public void setType(byte type) {
		this.type = type;
	}

	public String getAudioName() {
		return audioName;
	}

	public void setAudioName(String audioName) {
		this.audioName = audioName;
	}

	public long getAudioStartTimeUs() {
		return audioStartTimeUs;
	}

	public void setAudioStartTimeUs(long audioStartTimeUs) {
		this.audioStartTimeUs = audioStartTimeUs;
	}

	@Override
	public int getProcesserModel() {
		return processerModel;
	}

	@Override
	public void setProcesserModel(int processerModel) {
		this.processerModel = processerModel;
	}

	@Override
	public IFilter.IFilterListener getListener() {
		return listener;
	}

	@Override
	public void setListener(IFilter.IFilterListener listener) {
		this.listener = listener;
	}
}
