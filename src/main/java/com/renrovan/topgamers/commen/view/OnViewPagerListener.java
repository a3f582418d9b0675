package com.renrovan.topgamers.commen.view;

/**
 * viewpager滑动监听
 */
public interface OnViewPagerListener {
    /**
     * 初始化完成
     */
    void onInitComplete();

    /**
     * 释放的时候回调的方法
     *
     * @param isNext   是否是下一个
     * @param position 当前position
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 选择的时候
     *
     * @param position 位置
     * @param isBottom 是否到了底部
     */
    void onPageSelected(int position, boolean isBottom);

    /**
     * 滑动状态改变
     *
     * @param state 状态
     */
    void onScrollState(int state);
}
