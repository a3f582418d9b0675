/*
 * Shows a loading dialog that runs an image animation and a percentage label. The animation comes
 * from the params, and the dialog's height is a share of the screen width, taken from a
 * constructor percentage.
 */
package com.renrovan.topgamers.lib.uilib.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.renrovan.topgamers.lib.uilib.R;

/**
 * 加载进度条
 */
public class UiLibDialogLoading extends UiLibDialogImp {
    private int mAnimId;
    private int heightPercent = 40;

    protected UiLibDialogLoading(Context context, int theme, int layoutId, int heightPercent) {
        super(context, theme, layoutId);
        this.heightPercent = heightPercent;
    }

    @Override
    protected void applyDialog(UiLibDialogParams params) {
        // Kept because show() must start the animation again each time the dialog appears.
        mAnimId = params.mProgressLoadingAnim;
        View imageView = getViewById(R.id.img_progress);
        Animation animation = AnimationUtils.loadAnimation(mContext, params.mProgressLoadingAnim);
        imageView.startAnimation(animation);
        ViewGroup.LayoutParams layoutParams = mRootView.getLayoutParams();
        // Height is derived from screen width, not height: on a 1080-pixel-wide screen with
        // heightPercent 40, 1080*40/100 = 432 pixels.
        layoutParams.height = mContext.getResources().getDisplayMetrics().widthPixels * heightPercent / 100;
    }

    public void updateProgress(int progress) {
        setTextViewText(R.id.tv_progress, progress + "%");
    }

    @Override
    public void show() {
        super.show();
        View imageView = getViewById(R.id.img_progress);
        Animation animation = AnimationUtils.loadAnimation(mContext, mAnimId);
        imageView.startAnimation(animation);
    }
}
