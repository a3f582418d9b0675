package com.renrovan.topgamers.commen.view.banner.listener;

/**
 * Banner 的回调：position 是图片在 setImages 列表中的下标（从 0 开始）。
 */
public interface OnBannerListener {
    /**
     * 点击第 position 张图片
     */
    void OnBannerClick(int position);

    /**
     * 第 position 张图片成为当前页
     */
    void OnBannerSelect(int position);
}
