/*
 * Draws a white line that grows out from the view's centre in both directions and loops, either
 * along the top edge (y = 0) or down the left edge (x = 0), depending on orientation. The size is
 * captured on the first measure, and the matching repeating animator is built at that point. Each
 * animation frame moves the two endpoints symmetrically and redraws. startAnimation and
 * stopAnimation start and cancel the loop, onDestroy also drops the animators, and reset clears
 * the captured size so the next measure rebuilds them.
 */
package com.renrovan.topgamers.commen.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * 加载动画横竖线 左右扩展，上下扩展
 */
public class LoadingLineView extends View {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    /**
     * Selects the HORIZONTAL or VERTICAL drawing path and animator; it is read when the animator
     * is built and on every draw.
     */
    private int orientation;
    /**
     * Moving endpoints of the horizontal pair of lines; leftX is always derived as the mirror of
     * rightX.
     */
    private int rightX;
    private int leftX;
    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    private ValueAnimator rightXAnimator;
    /**
     * Guards startAnimation against posting a second start; it is cleared only by stopAnimation.
     */
    private boolean mIsAnimation;
    /**
     * Moving endpoints of the vertical pair of lines; mBottomY mirrors mTopY around the centre.
     */
    private int mTopY;
    private int mBottomY;
    private ValueAnimator topYAnimator;

    public LoadingLineView(Context context) {
        this(context, null);
    }

    public LoadingLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(10);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        initValueAnimator();
    }

    private void initValueAnimator() {
        // Builds the animators only while both captured sizes are zero, so repeated measures reuse
        // them; reset zeroes the sizes to force a rebuild, and a 0x0 measure retries on the next
        // pass.
        if (mWidth != 0 || mHeight != 0) {
            return;
        }
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        rightX = mWidth / 2;
        leftX = mWidth / 2;
        mTopY = mHeight / 2;
        mBottomY = mHeight / 2;
        if (orientation == HORIZONTAL) {
            // With a width of 200, rightX runs 100→200 while leftX = 200 − rightX runs 100→0, so
            // both halves reach the edges together every 400 ms.
            rightXAnimator = ValueAnimator.ofInt(mWidth / 2, mWidth);
            rightXAnimator.setDuration(400);
            rightXAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            rightXAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    rightX = (int) animation.getAnimatedValue();
                    leftX = mWidth - rightX;
                    invalidate();
                }
            });
            rightXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        } else {
            // mTopY runs from the centre down to the bottom, and mBottomY = mHeight − mTopY runs
            // up to 0, giving the same mirrored growth vertically.
            topYAnimator = ValueAnimator.ofInt(mHeight / 2, mHeight);
            topYAnimator.setDuration(400);
            topYAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            topYAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mTopY = (int) animation.getAnimatedValue();
                    mBottomY = mHeight - mTopY;
                    invalidate();
                }
            });
            topYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
    }


    public void startAnimation() {
        if (mIsAnimation) {
            return;
        }
        mIsAnimation = true;
        // Posting defers the start until queued layout work has run, so a pending measure can
        // create the animator first; if the animator is still null, nothing starts.
        post(new Runnable() {
            @Override
            public void run() {
                if (orientation == HORIZONTAL) {
                    if (rightXAnimator != null) {
                        rightXAnimator.start();
                    }
                } else {
                    if (topYAnimator != null) {
                        topYAnimator.start();
                    }
                }
            }
        });
    }

    public void stopAnimation() {
        mIsAnimation = false;
        if (rightXAnimator != null) {
            rightXAnimator.cancel();
        }
        if (topYAnimator != null) {
            topYAnimator.cancel();
        }
    }

    public void reset() {
        // Releases the animators without restarting; after the new measure, startAnimation must be
        // called again to animate.
        onDestroy();
        mWidth = 0;
        mHeight = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (orientation == HORIZONTAL) {
            // Both segments share the centre x as their start point, so they read as one line that
            // widens outwards.
            canvas.drawLine(mWidth / 2, 0, rightX, 0, mPaint);
            canvas.drawLine(mWidth / 2, 0, leftX, 0, mPaint);
        } else {
            canvas.drawLine(0, mHeight / 2, 0, mTopY, mPaint);
            canvas.drawLine(0, mHeight / 2, 0, mBottomY, mPaint);
        }
    }

    public void onDestroy() {
        stopAnimation();
        // Removing the listeners and nulling the animators stops any further invalidate calls from
        // frame callbacks after the view is torn down.
        if (rightXAnimator != null) {
            rightXAnimator.removeAllUpdateListeners();
            rightXAnimator = null;
        }
        if (topYAnimator != null) {
            topYAnimator.removeAllUpdateListeners();
            topYAnimator = null;
        }
    }
}
