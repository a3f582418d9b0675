/*
 * Reports clicks and long clicks by item position only, not by view.
 */
package com.renrovan.topgamers.commen.listener;

/**
 * 视频列表项点击
 */
public interface OnClickVideoItemListener {

    void onClickVideoItem(int position);

    void onLongClickVideoItem(int position);
}
