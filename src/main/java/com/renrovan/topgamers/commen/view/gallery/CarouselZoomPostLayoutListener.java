/*
 * Scales each carousel item down by its distance from the centre and applies the same factor on
 * both axes.
 */
package com.renrovan.topgamers.commen.view.gallery;

import android.view.View;

/**
 * 画廊缩放效果：居中条目原大，离中心每远一个条目缩小 MIN_SCALE_STEP，最小 MIN_SCALE。
 */
public class CarouselZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {

    private static final float MIN_SCALE_STEP = 0.2f;
    private static final float MIN_SCALE = 0.6f;

    @Override
    public void transformChild(View child, float itemPositionToCenterDiff, int orientation) {
        // diff 0 gives 1.0, diff 1 gives 0.8, and from diff 2 on the scale stays at 0.6.
        float scale = Math.max(MIN_SCALE, 1f - MIN_SCALE_STEP * Math.abs(itemPositionToCenterDiff));
        child.setScaleX(scale);
        child.setScaleY(scale);
    }
}
