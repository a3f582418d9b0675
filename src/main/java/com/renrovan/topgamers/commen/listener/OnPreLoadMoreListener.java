/*
 * A single no-argument hook that starts loading the next page early.
 */
package com.renrovan.topgamers.commen.listener;

/**
 * 列表快滑到底部时提前加载下一页
 */
public interface OnPreLoadMoreListener {

    void onPreLoadMore();
}
