/*
 * Snaps exactly one page per fling like PagerSnapHelper, but every snap animation runs for a fixed
 * 280 ms. The target position logic is inherited unchanged; only the smooth scroller is replaced.
 */
package com.renrovan.topgamers.modules.videoplay.helper;

import android.view.View;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.commen.view.CustomLinearSmoothScroller;

public class VideoPlayPagerSnapHelper extends PagerSnapHelper {
    /**
     * Supplies the Context for the scroller and, inside onTargetFound, the layout manager used to
     * measure the snap distance.
     */
    private RecyclerView recyclerView;

    public VideoPlayPagerSnapHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        return super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
    }

    @Override
    protected LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
        // Without scroll vectors the pager cannot animate, so returning null leaves the snap
        // without a scroller, as the base class does.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }

        return new CustomLinearSmoothScroller(recyclerView.getContext(), new LinearOutSlowInInterpolator()) {
            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                int[] snapDistances = calculateDistanceToFinalSnap(recyclerView.getLayoutManager(),
                        targetView);
                final int dx = snapDistances[0];
                final int dy = snapDistances[1];
                // The computed time serves only as a gate: a zero distance gives 0 and the action
                // is left untouched. Any positive distance is forced to 280 ms with the inherited
                // decelerate interpolator.
                final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                if (time > 0) {
                    // 固定使用280毫秒完成吸附滚动
                    action.update(dx, dy, 280, mDecelerateInterpolator);
                }
            }
        };

    }
}
