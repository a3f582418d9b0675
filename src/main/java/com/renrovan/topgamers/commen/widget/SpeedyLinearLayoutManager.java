/*
 * A layout manager whose smoothScrollToPosition runs a LinearSmoothScroller at a fixed speed taken
 * from MILLISECONDS_PER_INCH rather than the scroller's default speed.
 */
package com.renrovan.topgamers.commen.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SpeedyLinearLayoutManager extends CustomLinearLayoutManager {
    /**
     * Milliseconds to scroll one inch. calculateSpeedPerPixel divides it by densityDpi to get
     * milliseconds per pixel, for example 200 / 480 dpi ≈ 0.42 ms per pixel, so raising it slows
     * the scroll on every screen density.
     */
    private static final float MILLISECONDS_PER_INCH = 200.0f; // bigger = slower
    public SpeedyLinearLayoutManager(Context context) {
        super(context);
    }

    public SpeedyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SpeedyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // Keeps the base behaviour, which gets the direction toward the target
                        // from the layout manager.
                        return super.computeScrollVectorForPosition(targetPosition);
                    }

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                    }
                };

        // The target must be set before startSmoothScroll so the scroller knows which position to
        // stop on.
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
