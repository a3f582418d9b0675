/*
 * A single callback that receives the offset and its alpha together on each scroll.
 */
package com.renrovan.topgamers.commen.listener;

/**
 * 内容区滚动：AppBarLayout 的偏移量与据此算出的透明度
 */
public interface ContentScrollListener {

    void onContentScroll(int verticalOffset, float alpha);
}
