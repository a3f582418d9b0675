/*
 * Watches scroll states and, when a drag or fling comes to rest, asks the layout manager how far
 * the nearest item is from centre and smooth-scrolls that distance.
 */
package com.renrovan.topgamers.commen.view.gallery;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 画廊滚动停止时把最靠近中心的条目平滑滚到正中。只对 CarouselLayoutManager 起作用。
 */
public class CenterScrollListener extends RecyclerView.OnScrollListener {

    /**
     * true once a snap has been issued, or when no snap applies; a drag or settle clears it.
     */
    private boolean mAutoSet;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof CarouselLayoutManager)) {
            // With any other layout manager it does nothing.
            mAutoSet = true;
            return;
        }
        CarouselLayoutManager lm = (CarouselLayoutManager) layoutManager;
        if (!mAutoSet && newState == RecyclerView.SCROLL_STATE_IDLE) {
            int scrollNeeded = lm.getOffsetCenterView();
            if (CarouselLayoutManager.HORIZONTAL == lm.getOrientation()) {
                recyclerView.smoothScrollBy(scrollNeeded, 0);
            } else {
                recyclerView.smoothScrollBy(0, scrollNeeded);
            }
            mAutoSet = true;
        }
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            // The snap's own smooth scroll also settles, which clears the flag, so the next idle
            // checks alignment once more from wherever that scroll stopped.
            mAutoSet = false;
        }
    }
}
