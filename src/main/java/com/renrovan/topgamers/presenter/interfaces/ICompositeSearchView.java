/*
 * Callbacks a composite search page implements to show results, an empty state or errors.
 */
package com.renrovan.topgamers.presenter.interfaces;

import com.renrovan.topgamers.commen.entity.CompositeSearchBean;

/**
 * 给搜索可视化页面内容构成操作
 */

public interface ICompositeSearchView {
    void refreshSearchData(CompositeSearchBean searchBean);
    void showSearchEmptyView();
    void showErrorView();
}
