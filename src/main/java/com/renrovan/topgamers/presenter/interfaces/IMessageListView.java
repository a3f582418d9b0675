/*
 * Message list view: takes data flagged as load-more, or shows an empty view.
 */
package com.renrovan.topgamers.presenter.interfaces;

import java.util.List;

/**
 * 消息列表页面
 */

public interface IMessageListView extends IBaseView{
    void refreshData(List data, boolean isLoadMore);

    //为空或者加载失败的时候会展示空的视图
    void showEmptyView(boolean isError);
}
