/*
 * State is a current index, a target index, a direction flag and a progress from 0 to 1. startRoll
 * picks the target and drives mProgress with a ValueAnimator, invalidating on each tick. onDraw
 * paints two faces transformed by that progress. The end listener then makes the target the
 * current index and resets progress to 0. While progress is 0, only the current image is drawn,
 * stretched to fill the view.
 */
package com.renrovan.topgamers.commen.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 3D 翻转切换图片：持有一组图片，toNext / toPre 以立方体整体翻转（RollMode.Whole3D）的方式从当前图
 * 切到下一张 / 上一张（首尾相接）。rollDirection 为 0 时左右翻转，为 1 时上下翻转。
 * 每次翻转结束回调 OnAnimationEndListner；图片少于两张时不翻转、直接回调。
 */
public class Roll3DView extends View {

    public enum RollMode {
        Whole3D
    }

    private static final int DURATION = 600;

    private final List<Bitmap> mBitmaps = new ArrayList<>();
    private final Camera mCamera = new Camera();
    private final Matrix mMatrix = new Matrix();
    private final Matrix mCameraMatrix = new Matrix();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private RollMode mRollMode = RollMode.Whole3D;
    private int mRollDirection;
    private int mCurrentIndex;
    private int mTargetIndex;
    private boolean isNext;
    /**
     * 0 when idle; during a roll, the animated fraction the two faces are drawn from.
     */
    private float mProgress;
    private ValueAnimator mAnimator;
    private OnAnimationEndListner mOnAnimationEndListner;

    public Roll3DView(Context context) {
        super(context);
    }

    public Roll3DView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Roll3DView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRollMode(RollMode rollMode) {
        mRollMode = rollMode;
    }

    /**
     * @param direction 0 左右翻转，1 上下翻转
     */
    public void setRollDirection(int direction) {
        mRollDirection = direction;
    }

    public void addImageBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            mBitmaps.add(bitmap);
            invalidate();
        }
    }

    public void clearBitmap() {
        if (mAnimator != null) {
            // Cancelling still runs the end listener, which sets the index and notifies; the
            // resets below come after it, so they win.
            mAnimator.cancel();
        }
        mBitmaps.clear();
        mCurrentIndex = 0;
        mProgress = 0;
        invalidate();
    }

    public void setOnAnimitorEndListner(OnAnimationEndListner listener) {
        mOnAnimationEndListner = listener;
    }

    public void toNext() {
        startRoll(true);
    }

    public void toPre() {
        startRoll(false);
    }

    private void startRoll(boolean next) {
        if (mAnimator != null && mAnimator.isRunning()) {
            // end() jumps the running roll to its last frame and fires its end listener, which
            // commits the old target before the new one is computed from mCurrentIndex.
            mAnimator.end();
        }
        if (mBitmaps.size() < 2) {
            notifyEnd();
            return;
        }
        isNext = next;
        int size = mBitmaps.size();
        // Wraps in both directions; with 3 images, next from index 2 gives 0 and previous from 0
        // gives 2.
        mTargetIndex = next ? (mCurrentIndex + 1) % size : (mCurrentIndex - 1 + size) % size;
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mCurrentIndex = mTargetIndex;
                mProgress = 0;
                invalidate();
                notifyEnd();
            }
        });
        mAnimator.start();
    }

    private void notifyEnd() {
        if (mOnAnimationEndListner != null) {
            mOnAnimationEndListner.onAnimationEnd();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmaps.isEmpty() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Keeps the index in range after the list has changed.
        if (mCurrentIndex >= mBitmaps.size()) {
            mCurrentIndex = 0;
        }
        if (mProgress <= 0 || mTargetIndex >= mBitmaps.size()) {
            drawFace(canvas, mBitmaps.get(mCurrentIndex), 0, 0, 0, 0, 0);
            return;
        }
        int w = getWidth();
        int h = getHeight();
        float p = mProgress;
        float sign = isNext ? 1 : -1;
        if (mRollDirection == 0) {
            // 当前面绕离开一侧的边转出，目标面从另一侧转入
            drawFace(canvas, mBitmaps.get(mCurrentIndex), isNext ? w : 0, h / 2f, -sign * w * p, 0, -sign * 90 * p);
            drawFace(canvas, mBitmaps.get(mTargetIndex), isNext ? 0 : w, h / 2f, sign * w * (1 - p), 0, sign * 90 * (1 - p));
        } else {
            // Vertical rolls use the same scheme along the height, with the pivot on the top or
            // bottom edge and rotation about X.
            drawFace(canvas, mBitmaps.get(mCurrentIndex), w / 2f, isNext ? h : 0, 0, -sign * h * p, sign * 90 * p);
            drawFace(canvas, mBitmaps.get(mTargetIndex), w / 2f, isNext ? 0 : h, 0, sign * h * (1 - p), -sign * 90 * (1 - p));
        }
    }

    private void drawFace(Canvas canvas, Bitmap bitmap, float pivotX, float pivotY, float dx, float dy, float degree) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // save and restore keep each face's rotation from building up on the shared Camera.
        mCamera.save();
        if (mRollDirection == 0) {
            mCamera.rotateY(degree);
        } else {
            mCamera.rotateX(degree);
        }
        mCamera.getMatrix(mCameraMatrix);
        mCamera.restore();
        // Camera rotates about the origin, so shifting by minus the pivot first, then by the pivot
        // plus the offset, makes the face turn around the pivot and then move by dx and dy.
        mCameraMatrix.preTranslate(-pivotX, -pivotY);
        mCameraMatrix.postTranslate(pivotX + dx, pivotY + dy);
        mMatrix.reset();
        // The bitmap is first stretched to the view's size and the 3D transform is applied on top,
        // so pivots and offsets are in view coordinates.
        mMatrix.setScale(getWidth() * 1f / bitmap.getWidth(), getHeight() * 1f / bitmap.getHeight());
        mMatrix.postConcat(mCameraMatrix);
        canvas.drawBitmap(bitmap, mMatrix, mPaint);
    }

    public interface OnAnimationEndListner {
        void onAnimationEnd();
    }
}
