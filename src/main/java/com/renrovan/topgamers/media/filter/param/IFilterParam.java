/*
 * Common contract for filter parameter objects: each carries a listener and a processing-mode
 * integer, and BaseFrameFilter.setParam copies the mode into the filter.
 */
package com.renrovan.topgamers.media.filter.param;

import com.renrovan.topgamers.media.filter.IFilter;

public interface IFilterParam {
	void setListener(IFilter.IFilterListener listener);

	IFilter.IFilterListener getListener();


	/**
	 * 设置处理类型
	 *
	 * @param processerModel 处理类型
	 */
	void setProcesserModel(int processerModel);

	int getProcesserModel();

}
