/*
 * Builds a fixed-size header that holds one centred loading image. The owner calls onRefreshing
 * when a refresh starts and onComplete when it ends. Both act only when the image's drawable is an
 * AnimationDrawable, so any other drawable simply shows as a still picture.
 */
package com.renrovan.topgamers.commen.view.refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renrovan.topgamers.R;

/**
 * 横向刷新的加载头：一个循环播放的加载帧动画（top_loading_anim），拖动时显示第一帧，
 * 刷新中播放，结束后停止。
 */
public class LoadingRefreshHeader extends FrameLayout {

    private final ImageView mLoadingView;

    public LoadingRefreshHeader(Context context) {
        super(context);
        // The icon is 30dp square and the header at least 60dp wide; at density 2.0 that is a
        // 60-pixel icon in a header at least 120 pixels wide.
        int size = (int) (30 * context.getResources().getDisplayMetrics().density);
        int width = (int) (60 * context.getResources().getDisplayMetrics().density);
        mLoadingView = new ImageView(context);
        mLoadingView.setImageResource(R.drawable.top_loading_anim);
        addView(mLoadingView, new LayoutParams(size, size, Gravity.CENTER));
        setMinimumWidth(width);
    }

    public void onRefreshing() {
        Drawable drawable = mLoadingView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    public void onComplete() {
        Drawable drawable = mLoadingView.getDrawable();
        // Stopping alone would freeze on the current frame, so frame 0 is selected to make the
        // next pull start from the first frame again.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
            ((AnimationDrawable) drawable).selectDrawable(0);
        }
    }
}
