/*
 * Shared base for frame filters: it holds the timing window, the alive or dead state, the
 * processing mode, a tag and a listener, all exposed through IFrameFilter. setParam copies the
 * common fields from a BaseFrameParam and then passes the same param to the subclass's
 * analysisParam, so subclasses read only their own extra fields. The single setters can change any
 * value afterwards. A later setParam call overwrites the timing, state and mode again but leaves
 * the tag and listener untouched.
 */
package com.renrovan.topgamers.media.filter.frameFilter;

import com.renrovan.topgamers.media.filter.IFilter;
import com.renrovan.topgamers.media.filter.param.frameParam.BaseFrameParam;

abstract class BaseFrameFilter<T extends IFilter.IFilterListener, P extends BaseFrameParam> implements IFrameFilter<T, P> {

	/**
	 * Starts alive, so a filter that never receives setParam reports STATE_ALIVE.
	 */
	private @STATE byte state = IFrameFilter.STATE_ALIVE;
	long startTimeUs;
	long durationUs;

	private int mProcesserModel=0;
	T mListener;
	String mTag;

	final String TAG = getClass().getSimpleName();

	/**
	 * 设置开始时间
	 *
	 * @param startTimeUs 开始时间
	 */
	@Override
	public void setStartTimeUs(long startTimeUs) {
		this.startTimeUs = startTimeUs;
	}

	@Override
	public long getStartTimeUs() {
		return startTimeUs;
	}

	/**
	 * 设置执行时间
	 *
	 * @param durationUs 执行时间
	 */
	@Override
	public void setDurationUs(long durationUs) {
		this.durationUs = durationUs;
	}

	@Override
	public long getDurationUs() {
		return durationUs;
	}

	@Override
	public void setState(@STATE byte state) {
		this.state = state;
	}

	@Override
	public @STATE byte getState() {
		return state;
	}

	/**
	 * 设置参数
	 *
	 * @param param 参数
	 */
	@Override
	public void setParam(P param) {
		this.startTimeUs = param.getStartTimeUs();
		this.durationUs = param.getDurationUs();
		this.state = param.getState();
		this.mProcesserModel = param.getProcesserModel();
		// Runs after the common fields are copied, so an analysisParam implementation can already
		// read startTimeUs, durationUs, state and the mode.
		analysisParam(param);
	}

	/**
	 * 分析并初始化参数
	 *
	 * @param param       参数
	 */
	abstract void analysisParam(P param);

	@Override
	public void setTag(String tag) {
		this.mTag = tag;
	}

	@Override
	public String getTag() {
		return mTag;
	}

	@Override
	public void setListener(T listener) {
		this.mListener = listener;
	}

	/**
	 * 设置处理类型
	 *
	 * @param processerModel 处理类型
	 */
	@Override
	public void setProcesserModel(int processerModel) {
		this.mProcesserModel = processerModel;
	}

	@Override
	public int getProcesserModel() {
		return mProcesserModel;
	}
}
