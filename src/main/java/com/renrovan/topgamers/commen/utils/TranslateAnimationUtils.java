package com.renrovan.topgamers.commen.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * 菜单的滑入滑出：Left2Right、Bottom2Top 把控件滑入并显示，Right2Left、Top2Bottom 把控件滑出并隐藏
 */
public class TranslateAnimationUtils {
    private final String TAG = this.getClass().getSimpleName();
    private long DEFAULT_DURATION_TIME = 250;

    private static class TranslateAnimationUtilsInner {
        private static TranslateAnimationUtils instance = new TranslateAnimationUtils();
    }

    private TranslateAnimationUtils() {
    }

    public static TranslateAnimationUtils getInstance() {
        return TranslateAnimationUtilsInner.instance;
    }

    /**
     * 从左侧滑入
     */
    public void startTranslateFromLeft2Right(View view) {
        startShow(view, Animation.RELATIVE_TO_SELF, -1f, 0f, 0f, 0f);
    }

    /**
     * 向左滑出
     */
    public void startTranslateFromRight2Left(View view) {
        startHidden(view, 0f, -1f, 0f, 0f);
    }

    /**
     * 从底部滑入
     */
    public void startTranslateFromBottom2Top(View view) {
        startShow(view, Animation.RELATIVE_TO_SELF, 0f, 0f, 1f, 0f);
    }

    /**
     * 向底部滑出
     */
    public void startTranslateFromTop2Bottom(View view) {
        startHidden(view, 0f, 0f, 0f, 1f);
    }

    private void cancelRunning(View view) {
        if (view.getAnimation() != null) {
            view.getAnimation().setAnimationListener(null);
            view.getAnimation().cancel();
            view.clearAnimation();
        }
    }

    private void startShow(View view, int type, float fromX, float toX, float fromY, float toY) {
        if (view == null) {
            return;
        }
        cancelRunning(view);
        LogUtil.i(TAG, "startShow");
        TranslateAnimation animation = new TranslateAnimation(type, fromX, type, toX, type, fromY, type, toY);
        animation.setDuration(DEFAULT_DURATION_TIME);
        animation.setInterpolator(new LinearInterpolator());
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    private void startHidden(final View view, float fromX, float toX, float fromY, float toY) {
        if (view == null) {
            return;
        }
        cancelRunning(view);
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        LogUtil.i(TAG, "startHidden");
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DEFAULT_DURATION_TIME);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }
}
