/*
 * A ConstraintLayout that detects horizontal swipes made across its children.
 * onInterceptTouchEvent records the down point and takes over the gesture once the horizontal
 * travel passes 5 pixels and outweighs the vertical. onTouchEvent then fires a left-to-right or
 * right-to-left callback at most once per gesture when the travel passes mSlideWidth, and an end
 * callback on up or cancel. Only left-to-right swipes are enabled by default. While
 * isForbiddenTouch is set, both methods fall back to plain ConstraintLayout handling.
 */
package com.renrovan.topgamers.commen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renrovan.topgamers.commen.utils.LogUtil;

public class HandDriggerConstrainLayout extends ConstraintLayout {

    /**
     * 滑动的宽度的阈值
     */
    private int mSlideWidth = 200;
    /**
     * The start point is written on ACTION_DOWN in onInterceptTouchEvent and read by onTouchEvent,
     * so a swipe is measured from where the finger first landed, even if it landed on a child.
     */
    private int mStartX;
    private int mStartY;
    private int mLastY;
    private int mLastX;
    private final String TAG = getClass().getSimpleName();
    /**
     * Set when a swipe callback fires and cleared only on the next down, which allows one swipe
     * callback per gesture.
     */
    private boolean mIsAction;
    //默认允许从左向右滑动
    private boolean mIsAllowSlideFromLeft2Right = true;
    //默认不允许从右向左
    private boolean mIsAllowSlideFromRight2Left;
    /**
     * Holds the direction of the swipe fired in the current gesture, and goes back to 0 on up or
     * cancel.
     */
    private int mActionId;
    public static final int ACTION_FROM_RIGHT_TO_LEFT = 1;//右向左
    public static final int ACTION_FROM_LEFT_TO_RIGHT = 2;//左向右
    private OnHandScrollListener onHandScrollListener;
    private boolean isForbiddenTouch;

    public HandDriggerConstrainLayout(Context context) {
        super(context);
    }

    public HandDriggerConstrainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HandDriggerConstrainLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void setOnHandScrollListener(OnHandScrollListener onHandScrollListener) {
        this.onHandScrollListener = onHandScrollListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 禁止触摸时交由父类默认处理
        if (isForbiddenTouch) {
            return super.onInterceptTouchEvent(ev);
        }
        int action = ev.getAction();
        switch (action) {
            //手指按下的位置先记录下来
            case MotionEvent.ACTION_DOWN:
                mStartX = (int) ev.getX();
                mStartY = (int) ev.getY();
                LogUtil.i(TAG, "onInterceptTouchEvent ---- action down");
                mIsAction = false;
                break;
            case MotionEvent.ACTION_MOVE:
                mLastX = (int) ev.getX();
                mLastY = (int) ev.getY();

                int distanceX = mLastX - mStartX;
                int distanceY = mLastY - mStartY;
                // A move of 8 px right and 3 px down is intercepted, but 8 right and 10 down is
                // not, so vertical scrolling stays with the children. Once this returns true, the
                // child receives a cancel and later moves go to onTouchEvent.
                if (Math.abs(distanceX) > 5 && Math.abs(distanceX) > Math.abs(distanceY)) {//判断x轴的距离大于5个像素
                    LogUtil.i(TAG, "onInterceptTouchEvent ---- action move" + distanceX);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
               // 不需要拦截  还需要交由子View的onTouch()处理
                break;

        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 禁止触摸时交由父类默认处理
        if (isForbiddenTouch) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down keeps the rest of the gesture coming to this view when no
                // child consumed it.
                return true;
            case MotionEvent.ACTION_MOVE:
                mLastX = (int) event.getX();
                mLastY = (int) event.getY();
                //获取y方向的偏移量
                LogUtil.i(TAG," on touch event    ....distanceY ====" +(mLastY - mStartY));
                //从左向右滑动
                if ((mLastX - mStartX) > mSlideWidth && Math.abs(mLastX-mStartX) > Math.abs(mLastY - mStartY)) {
                    if (!mIsAction && mIsAllowSlideFromLeft2Right) {
                        mIsAction = true;
                        mActionId = ACTION_FROM_LEFT_TO_RIGHT;
                        if (null != onHandScrollListener) {
                            onHandScrollListener.scrollFromLeft2Right();
                        }
                        // Only the move that fires returns true here; later moves in the same
                        // gesture fall through to super.
                        return true;
                    }
                }
                //从右向左滑动
                if ((mLastX - mStartX) < -mSlideWidth && Math.abs(mLastX-mStartX) > Math.abs(mLastY - mStartY)) {
                    if (!mIsAction && mIsAllowSlideFromRight2Left) {
                        mActionId = ACTION_FROM_RIGHT_TO_LEFT;
                        mIsAction = true;
                        if (null != onHandScrollListener) {
                            onHandScrollListener.scrollFromRight2Left();
                        }
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                LogUtil.i(TAG," onActionUp()   ....distanceY ====" +(mLastY - mStartY));
                // onFingerScrollEnd fires on every up or cancel this view receives, whether a
                // swipe fired or not.
                if (null != onHandScrollListener) {
                    onHandScrollListener.onFingerScrollEnd();
                }
                mActionId = 0;
                break;
        }
        return super.onTouchEvent(event);
    }


    /**
     * Each swipe callback fires at most once per gesture; onFingerScrollEnd fires when the finger
     * lifts or the gesture is cancelled.
     */
    public interface OnHandScrollListener {
        public void scrollFromLeft2Right();

        public void scrollFromRight2Left();

        public void onFingerScrollEnd();
    }

}
