/*
 * Lets a fling started from a nested scroll play out on the app bar. onNestedFling marks a fling
 * in progress, and onStopNestedScroll skips the base stop handling while that mark is set. The
 * first non-touch pre-scroll clears the mark, so stop handling runs normally again.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarLayoutBehavior extends AppBarLayout.Behavior {

    private static final int TOP_CHILD_FLING_THRESHOLD = 3;
    /**
     * Equals the non-touch nested scroll type (ViewCompat.TYPE_NON_TOUCH is 1), which marks scroll
     * events driven by a fling.
     */
    private static final int TYPE_FLING = 1;

    private boolean isFlinging;
    private boolean shouldBlockNestedScroll;
    private boolean isPositive;

    public AppBarLayoutBehavior() {
        super();
    }

    public AppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);

        if (type == TYPE_FLING) {
            // Clears the mark on the fling's first non-touch pre-scroll, so a later stop call
            // reaches super again.
            isFlinging = false;
        }
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        isFlinging = true;
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
        // While the mark is set, the base behavior's stop handling is not run for this stop event.
        if (isFlinging) {
            return;
        }
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
    }
}
