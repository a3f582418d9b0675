/*
 * Each show call dismisses any running instance and measures the image at its natural size. It
 * then sizes and places the popup from the anchor's position on screen and runs a combined move
 * and fade on the image. The popup window stays still and only the image moves inside it. The
 * animation's end listener dismisses the popup, so one instance can be reused for repeated taps.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * 点赞"+1"飘动效果：在被点的控件上方弹出一张图片，DURATION 毫秒内移动 DISTANCE 像素并从
 * FROM_ALPHA 渐隐到 TO_ALPHA，结束后自动关闭。show 向上飘；showVertical 用于竖排弹幕，向左飘。
 */
public class GoodView extends PopupWindow implements IGoodView {

    private final ImageView mImageView;
    private final int mDistance;

    public GoodView(Context context) {
        super(context);
        // DISTANCE is scaled by screen density into pixels, so the travel looks the same on all
        // screens.
        mDistance = (int) (DISTANCE * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        mImageView = new ImageView(context);
        layout.addView(mImageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
        // A transparent background and no touch or focus make the popup purely visual; touches go
        // to the windows below it.
        setBackgroundDrawable(new ColorDrawable(0));
        setTouchable(false);
        setFocusable(false);
        setOutsideTouchable(false);
    }

    public void setImage(int resId) {
        mImageView.setImageResource(resId);
    }

    /**
     * 在 anchor 正上方弹出并向上飘
     */
    public void show(View root, View anchor) {
        showAnimation(root, anchor, false);
    }

    /**
     * 在 anchor 左侧弹出并向左飘
     */
    public void showVertical(View root, View anchor) {
        showAnimation(root, anchor, true);
    }

    private void showAnimation(View root, View anchor, boolean isHorizontalMove) {
        // Dismissing first restarts the effect cleanly when the user taps again before the
        // previous animation ends.
        if (isShowing()) {
            dismiss();
        }
        View content = getContentView();
        // Measured without limits to get the image's natural size before the window lays it out.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int contentW = content.getMeasuredWidth();
        int contentH = content.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x;
        int y;
        TranslateAnimation translate;
        if (isHorizontalMove) {
            // The popup is widened by the travel distance so the image has room to move sideways
            // inside it.
            setWidth(contentW + mDistance);
            setHeight(contentH);
            // The popup's right edge meets the anchor's left edge, and it is centred on the anchor
            // vertically. Example: an anchor at x 300 with contentW 40 and mDistance 60 gives x
            // 200, so the popup spans 200 to 300.
            x = location[0] - contentW - mDistance;
            y = location[1] + anchor.getHeight() / 2 - contentH / 2;
            translate = new TranslateAnimation(mDistance, FROM_Y_DELTA, 0, 0);
            ((LinearLayout) content).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            // Width is the larger of image and anchor, and x centres that width on the anchor.
            // Example: an anchor at x 100 that is 80 wide, with a 40-wide image, gives width 80
            // and x 100.
            setWidth(Math.max(contentW, anchor.getWidth()));
            setHeight(contentH + mDistance);
            x = location[0] + anchor.getWidth() / 2 - Math.max(contentW, anchor.getWidth()) / 2;
            // The popup's bottom sits on the anchor's top edge, with mDistance of extra height for
            // the image to travel in.
            y = location[1] - contentH - mDistance;
            translate = new TranslateAnimation(0, 0, mDistance, FROM_Y_DELTA);
            ((LinearLayout) content).setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }
        showAtLocation(root, Gravity.NO_GRAVITY, x, y);
        // true makes the move and the fade share one interpolator; the set's duration applies to
        // both.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(translate);
        set.addAnimation(new AlphaAnimation(FROM_ALPHA, TO_ALPHA));
        set.setDuration(DURATION);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mImageView.startAnimation(set);
    }
}
