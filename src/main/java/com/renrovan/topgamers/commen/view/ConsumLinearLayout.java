/*
 * A LinearLayout that takes the touch stream away from its children once a finger moves mainly
 * left to right, then reports one slide to a listener on release. onInterceptTouchEvent watches
 * the gesture and starts intercepting when the rule matches. onTouchEvent applies the same rule
 * and fires the callback on ACTION_UP or ACTION_CANCEL. mIsAction links the two methods and is
 * cleared only on the next ACTION_DOWN.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.renrovan.topgamers.commen.utils.LogUtil;

/**
 * 描述：解决view中的滑动事件冲突问题
 */
public class ConsumLinearLayout extends LinearLayout {
    private final String TAG = getClass().getSimpleName();
    private float mStartX;
    private float mStartY;
    private float mLastX;
    private float mLastY;
    private boolean mIsAction;
    private OnSingleSlideListener onSingleSlideListener;

    public ConsumLinearLayout(Context context) {
        super(context);
    }

    public ConsumLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConsumLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clearing here rather than on release keeps the flag valid until onTouchEvent
                // checks it for the callback.
                mIsAction = false;
                mStartX = event.getX();
                mStartY = event.getY();
                LogUtil.i(TAG, "onInterceptTouchEvent  down");
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtil.i(TAG, "onInterceptTouchEvent  move");
                mLastX = event.getX();
                mLastY = event.getY();
                if (mIsAction) {
                    // Once intercepting, it keeps returning true so the children do not get the
                    // gesture back.
                    return true;
                }
                // Rule: more than 10 px rightward, and horizontal travel over twice the vertical.
                // Example: start (100,200), now (130,210) gives 30 > 10 and 30 > 20, so it
                // intercepts; at (130,220) the test 30 > 40 fails. Leftward moves fail the first
                // test.
                if ((mLastX - mStartX) > 10 && Math.abs(mLastX - mStartX) > 2 * Math.abs(mLastY - mStartY) && !mIsAction) {
                    mIsAction = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mLastX = event.getX();
                mLastY = event.getY();
                if ((mLastX - mStartX) > 10 && Math.abs(mLastX - mStartX) > 2 * Math.abs(mLastY - mStartY)) {
                    mIsAction = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mIsAction) {
                    if (onSingleSlideListener != null) {
                        onSingleSlideListener.onSingleSlideFromLeft2Right();
                    }
                }
                break;
        }
        // Always consuming means that when no child takes ACTION_DOWN, the whole gesture comes
        // here and the MOVE rule alone can set mIsAction.
        return true;
    }

    public interface OnSingleSlideListener {
        void onSingleSlideFromLeft2Right();
    }

    public void setOnSingleSlideListener(OnSingleSlideListener onSingleSlideListener) {
        this.onSingleSlideListener = onSingleSlideListener;
    }
}
