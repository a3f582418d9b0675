/*
 * Fades a view in or out with a linear alpha animation, through one shared instance. Both
 * directions first drop any animation already on the view, detaching its listener before
 * cancelling it. Each then returns early if the view is already in the target state. Fade-in sets
 * VISIBLE before it starts. Fade-out leaves the view visible while it runs and sets GONE only in
 * its end callback.
 */
package com.renrovan.topgamers.commen.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

public class AlphaAnimationUtils {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Default fade length in milliseconds, used by the one-argument overloads.
     */
    private long DEFAULT_DURATION_TIME = 250;

    /**
     * Holder class: the instance is built when getInstance first touches this class, and the same
     * object is returned after that.
     */
    private static class AlphaAnimationUtilsInner {
        private static AlphaAnimationUtils instance = new AlphaAnimationUtils();
    }

    private AlphaAnimationUtils() {
    }

    public static AlphaAnimationUtils getInstance() {
        return AlphaAnimationUtilsInner.instance;
    }

    public void startShowAlphaAnimation(View view) {
        startShowAlphaAnimation(view, DEFAULT_DURATION_TIME);
    }

    public void startShowAlphaAnimation(View view, long duration) {
        if (view == null) {
            return;
        }

        // The listener is nulled before cancel so that a fade-out in progress cannot run its end
        // callback and set the view GONE while it is being shown.
        if (view.getAnimation() != null) {
            LogUtil.i(TAG, "startAnimation , view.getAnimation() != null");
            view.getAnimation().setAnimationListener(null);
            view.getAnimation().cancel();
            view.clearAnimation();
        }
        // Checked after clearing, so calling show during a fade-out (view still VISIBLE) cancels
        // the fade and leaves the view visible at full alpha, with no new animation.
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        LogUtil.i(TAG, "startAnimation , startShowAlphaAnimation");
        AlphaAnimation mAnimation = new AlphaAnimation(0, 1);
        mAnimation.setDuration(duration);
        mAnimation.setInterpolator(new LinearInterpolator());
        view.setVisibility(View.VISIBLE);
        view.startAnimation(mAnimation);
    }

    public void startHiddenAlphaAnimation(View view) {
        startHiddenAlphaAnimation(view, DEFAULT_DURATION_TIME);
    }

    public void startHiddenAlphaAnimation(final View view, long duration) {
        if (view == null) {
            return;
        }

        if (view.getAnimation() != null) {
            view.getAnimation().setAnimationListener(null);
            view.getAnimation().cancel();
            view.clearAnimation();
        }

        // An INVISIBLE or GONE view is left untouched. A fade-in in progress, which is already
        // VISIBLE, is cancelled and faded out from full alpha.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }

        AlphaAnimation endAphaA = new AlphaAnimation(1, 0);
        endAphaA.setDuration(duration);
        endAphaA.setInterpolator(new LinearInterpolator());
        endAphaA.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtil.i(TAG, "onAnimationEnd , startHiddenAlphaAnimation");
                animation.cancel();
                view.setVisibility(View.GONE);
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.startAnimation(endAphaA);
    }

}
