/*
 * Declares the two callbacks a horizontal refresh layout fires, one for each pull direction.
 */
package com.renrovan.topgamers.commen.view.refresh;

/**
 * HorizontalRefreshLayout 的回调：从左边拉出并松手触发 onLeftRefreshing（刷新），
 * 从右边拉出并松手触发 onRightRefreshing（加载更多）。处理完后调用 onRefreshComplete 收回。
 */
public interface RefreshCallBack {
    void onLeftRefreshing();

    void onRightRefreshing();
}
