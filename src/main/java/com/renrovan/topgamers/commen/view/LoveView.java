/*
 * A touch overlay that routes every touch event to a GestureDetector. A confirmed single tap
 * outside a 50dp strip along the bottom and right edges of the screen reports onSingClick. A
 * double tap reports onDoubleClick unless the video screen lock is set, and then, if enabled, adds
 * a heart image at the tap and plays a pop, tilt, rise and fade sequence before removing it. A
 * long press is forwarded to performLongClick. Static helpers build linear ObjectAnimators with a
 * given duration and start delay.
 */
package com.renrovan.topgamers.commen.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.utils.ScreenUtils;
import com.renrovan.topgamers.videoplay.view.VideoPlayFragment;

import java.util.Random;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class LoveView extends RelativeLayout {

    private Context mContext;
    private DoubleClickCallback doubleClickCallback;

    /**
     * Candidate tilt angles in degrees; each heart picks one at random.
     */
    float[] num = {-30, -20, 0, 20, 30};
    private int mScreenWidth;
    private int mScreenHeight;

    private boolean mHasTriggerScroll;
    private boolean isShowAnimation = true;

    public LoveView(Context context) {
        super(context);
        initView(context);
    }

    public LoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public interface DoubleClickCallback {
        void onDoubleClick();

        void onSingClick();
    }

    public void setDoubleClickCallback(DoubleClickCallback doubleClickCallback) {
        this.doubleClickCallback = doubleClickCallback;
    }


    private void initView(Context context) {
        this.mContext = context;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

    }

    public void setIsShowAnimation(boolean isShowAnimation) {
        this.isShowAnimation = isShowAnimation;
    }

    GestureDetector gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (doubleClickCallback != null) {
                // The screen size is read again on each tap; the edge test compares the tap with
                // the screen bounds, so a tap at y = 1800 on a 1920-px screen where 50dp is 150 px
                // (120 < 150) falls through with no callback.
                mScreenWidth = ScreenUtils.getScreensWidth(mContext);
                mScreenHeight = ScreenUtils.getScreensHeight(mContext);
                float x = e.getX();
                float y = e.getY();
                if (mScreenHeight - y < AutoSizeUtils.dp2px(mContext, 50) || mScreenWidth - x < AutoSizeUtils.dp2px(mContext,50)) {
                    return super.onSingleTapConfirmed(e);
                }
                doubleClickCallback.onSingClick();
                return true;
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {

            // While the screen is locked, a double tap is consumed with no callback and no heart.
            if (VideoPlayFragment.mIsScreenLock){
                return true;
            }

            if (doubleClickCallback != null) {
                doubleClickCallback.onDoubleClick();
            }
            // The callback has already fired at this point, so turning animation off suppresses
            // only the heart.
            if (!isShowAnimation) {
                return true;
            }
            final ImageView imageView = new ImageView(mContext);
            LayoutParams layoutParams = new LayoutParams(300, 300);
            // The margins centre the 300-px heart horizontally on the finger and put its bottom
            // edge at the finger; for rawX 540 and rawY 1000, the heart spans x 390–690 and y
            // 700–1000 in this layout.
            layoutParams.leftMargin = (int) (e.getRawX() - 150);
            layoutParams.topMargin = (int) (e.getRawY() - 300);
            imageView.setImageDrawable(getResources().getDrawable(R.mipmap.heart_red));
            imageView.setLayoutParams(layoutParams);
            addView(imageView);
            AnimatorSet animatorSet = new AnimatorSet();
            // All parts start together, each with its own delay. From 0 to 100 ms the heart
            // shrinks from 2x to 0.9x and fades in, and from 150 to 200 ms it settles to 1x. The
            // zero-length rotation snaps to the tilt. From 400 ms it rises 600 px over 800 ms,
            // grows to 3x over 700 ms and fades out over 300 ms.
            animatorSet.play(scale(imageView, "scaleX", 2f, 0.9f, 100, 0))
                    .with(scale(imageView, "scaleY", 2f, 0.9f, 100, 0))
                    .with(rotation(imageView, 0, 0, num[new Random().nextInt(num.length)]))
                    .with(alpha(imageView, 0, 1, 100, 0))
                    .with(scale(imageView, "scaleX", 0.9f, 1f, 50, 150))
                    .with(scale(imageView, "scaleY", 0.9f, 1f, 50, 150))
                    .with(translationY(imageView, 0, -600, 800, 400))
                    .with(alpha(imageView, 1, 0, 300, 400))
                    .with(scale(imageView, "scaleX", 1f, 3f, 700, 400))
                    .with(scale(imageView, "scaleY", 1f, 3f, 700, 400));
            animatorSet.start();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Each heart removes only its own image once its set ends, so rapid double
                    // taps can stack several hearts at once.
                    removeViewInLayout(imageView);
                }
            });
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Forwarding lets any OnLongClickListener set on this view react to the detector's
            // long press.
            LoveView.this.performLongClick();
        }
    });


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps the down, move and up stream coming to this view, which the
        // detector needs in order to recognise taps, double taps and long presses.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Takes the property name, so the same helper drives scaleX or scaleY or any other float
     * property.
     */
    public static ObjectAnimator scale(View view, String propertyName, float start, float end, long duration, long delay) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, propertyName, start, end);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setStartDelay(delay);
        objectAnimator.setDuration(duration);
        return objectAnimator;

    }

    public static ObjectAnimator translationX(View view, float start, float end, long duration, long delay) {
        String propertyName = "translationX";
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, propertyName, start, end);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setStartDelay(delay);
        objectAnimator.setDuration(duration);
        return objectAnimator;

    }

    public static ObjectAnimator translationY(View view, float start, float end, long duration, long delay) {
        String propertyName = "translationY";
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, propertyName, start, end);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setStartDelay(delay);
        objectAnimator.setDuration(duration);
        return objectAnimator;

    }

    public static ObjectAnimator alpha(View view, float start, float end, long duration, long delay) {
        String propertyName = "alpha";
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, propertyName, start, end);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setStartDelay(delay);
        objectAnimator.setDuration(duration);
        return objectAnimator;

    }

    /**
     * The values are passed straight to ofFloat; with a single value, the animation runs from the
     * view's current rotation to that value, and the identity interpolator keeps it linear.
     */
    public static ObjectAnimator rotation(View view, long duration, long delay, float... value) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation", value);
        objectAnimator.setDuration(duration);
        objectAnimator.setStartDelay(delay);
        objectAnimator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        return objectAnimator;
    }
}
