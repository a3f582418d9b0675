/*
 * Animates a view's layout height between two values with a ValueAnimator, writing each frame's
 * value into the view's LayoutParams and changing visibility at the start or end. The full
 * overload runs only when the view carries an R.id.tag_is_end tag. When that tag is true and the
 * expansion starts from 0, every frame also scrolls the given RecyclerView. The Activity overload
 * picks the range: for showing, it measures the view against the default display size to get the
 * target height; for hiding, it goes from the current layout height to 0.
 */
package com.renrovan.topgamers.commen.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;

public class AnimatorUtils {
    /**
     * 高度展开/收起动画
     */
    public static ValueAnimator animHeightToView(View view, int fromHeight, int toHeight, boolean isToShow, long duration, RecyclerView recyclerView) {
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        boolean isEnd = false;
        // Without the tag nothing is animated and null is returned, so callers, the Activity
        // overload included, must tag the view with a Boolean first and accept a null result.
        if (view.getTag(R.id.tag_is_end) == null) {
            return null;
        } else {
            isEnd = (boolean) view.getTag(R.id.tag_is_end);
            // Scroll-following needs both conditions, for example tag true with fromHeight 0 gives
            // true, and tag true with fromHeight 120 gives false.
            isEnd = isEnd && fromHeight == 0 ? true : false;
        }

        boolean finalIsEnd = isEnd;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if (recyclerView != null && finalIsEnd) {
                    // Scrolls by the current animated height on each frame, not by the change
                    // since the last frame, so the total scroll is the sum of all frame values.
                    recyclerView.smoothScrollBy(0, (int) animation.getAnimatedValue());
                }
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible at the start so the growth from the first frame is seen.
                if (isToShow) {
                    view.setVisibility(View.VISIBLE);
                }
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // GONE is set only when collapsing, once the height has reached the end value.
                if (!isToShow) {
                    view.setVisibility(View.GONE);
                }
            }
        });
        animator.setDuration(duration);
        animator.start();
        return animator;
    }

    /**
     * 高度展开/收起动画
     *
     * @param isToShow true,向上展开。 false，向下收起。
     */
    public static void animHeightToView(Activity activity, View view, boolean isToShow, long duration) {
        if (isToShow) {
            Display d = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            d.getSize(size);
            int screenWidth = size.x;
            int screenHeight = size.y;
            // Width is capped at the screen width and height is UNSPECIFIED, so getMeasuredHeight
            // gives the view's full natural height for that width.
            view.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.UNSPECIFIED));

            animHeightToView(view, 0, view.getMeasuredHeight(), isToShow, duration, null);
        } else {
            animHeightToView(view, view.getLayoutParams().height, 0, isToShow, duration, null);
        }


    }

}
