package com.renrovan.topgamers.media.filter.frameFilter;

import com.renrovan.topgamers.media.filter.IFilter;
import com.renrovan.topgamers.media.filter.param.IFilterParam;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A frame filter has only two states, STATE_ALIVE and STATE_DEATH, kept as bytes.
 */
public interface IFrameFilter<T extends IFilter.IFilterListener,P extends IFilterParam> extends IFilter<T,P> {

	/**
	 * 过滤器状态
	 */
	@Retention(RetentionPolicy.SOURCE)
	@interface STATE{}

	/**
	 * 存活
	 */
	byte STATE_ALIVE = 0;
	/**
	 * 销毁
	 */
	byte STATE_DEATH=1;

	/**
	 * 设置状态
	 *
	 * @param state {@link #STATE_ALIVE} 存活，{@link #STATE_DEATH} 死亡
	 */
	void setState(@STATE byte state);

	/**
	 * 获取状态
	 *
	 * @return {@link #STATE_ALIVE} 存活，{@link #STATE_DEATH} 死亡
	 * @see #setState(byte)
	 */
	@STATE
	byte getState();
}
