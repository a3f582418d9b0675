/*
 * Turns horizontal drags across a ConstraintLayout into direction callbacks, while leaving taps
 * and vertical drags to its children. onInterceptTouchEvent records the start point on down and
 * takes over the gesture once the finger has moved more than 5 pixels, more horizontally than
 * vertically. onTouchEvent then compares the offset with a threshold of one tenth of the screen
 * height, locks onto the first allowed direction that passes it, and calls that direction's
 * listener method on each later move. Up or cancel reports the locked direction through
 * onFingerScrollEnd and clears it. Touch handling can be switched off, and each direction must be
 * enabled through its setter.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.ScreenUtils;

/**
 * 手势滑动布局，继承自 ConstraintLayout
 */
public class HandDriggerRelativeLayout extends ConstraintLayout {
    private OnHandScrollListener onHandScrollListener;
    private final String TAG = this.getClass().getSimpleName();
    private int mStartX;
    private int mStartY;
    /**
     * Latest move position; up and cancel read mLastY from it.
     */
    private int mLastX;
    private int mLastY;
    /**
     * Set when a direction is locked and reset only on down in onInterceptTouchEvent, so a second
     * direction cannot start within the same gesture.
     */
    private boolean mIsAction;
    /**
     * Locked direction, 0 when none; once it is set, the matching check in onTouchEvent passes on
     * that alone, whatever the offset.
     */
    private int mActionId;
    public static final int ACTION_FROM_RIGHT_TO_LEFT = 1;
    public static final int ACTION_FROM_LEFT_TO_RIGHT = 2;
    /**
     * Drag threshold in pixels, set to one tenth of the screen height in every constructor, e.g.
     * 192 on a screen 1920 pixels high.
     */
    private int mSlideWidth;
    /**
     * When true, both touch methods defer to ConstraintLayout and no callback fires.
     */
    private boolean isForbiddenTouch;
    /**
     * Both direction flags default to false, so no swipe is reported until they are enabled.
     */
    private boolean mIsAllowSlideFromLeft2Right;
    private boolean mIsAllowSlideFromRight2Left;


    public HandDriggerRelativeLayout(Context context) {
        super(context);
        mSlideWidth = ScreenUtils.getScreensHeight(context) / 10;
    }

    public HandDriggerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSlideWidth = ScreenUtils.getScreensHeight(context) / 10;
    }

    public HandDriggerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSlideWidth = ScreenUtils.getScreensHeight(context) / 10;
    }

    /**
     * 设置手势滑动监听
     *
     * @param onHandScrollListener 手势滑动监听
     */
    public void setOnHandScrollListener(OnHandScrollListener onHandScrollListener) {
        this.onHandScrollListener = onHandScrollListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isForbiddenTouch) {
            return super.onInterceptTouchEvent(event);
        }
        int action = event.getAction();
        switch (action) {
            // The start point is recorded here because the down event reaches this method first;
            // onTouchEvent sees the gesture only after an intercept or when no child handles it.
            case MotionEvent.ACTION_DOWN:
                mStartX = (int) event.getX();
                mStartY = (int) event.getY();
                LogUtil.i(TAG, "onInterceptTouchEvent ---- action down");
                mIsAction = false;
                break;
            case MotionEvent.ACTION_MOVE:
                mLastX = (int) event.getX();
                mLastY = (int) event.getY();
                int distanceX = (mLastX - mStartX);
                int distanceY = (mLastY - mStartY);
                // Claiming the gesture after a mostly horizontal move of more than 5 pixels sends
                // a cancel to the child and routes later moves to onTouchEvent; vertical or tiny
                // moves stay with the child.
                if (Math.abs(distanceX) > 5) {
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        LogUtil.i(TAG, "onInterceptTouchEvent ---- action move" + distanceX);
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isForbiddenTouch) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        int distanceX;
        int distanceY;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture when the down lands where no child consumes it, so the moves
                // keep arriving here.
                return true;
            case MotionEvent.ACTION_MOVE:
                mLastX = (int) event.getX();
                mLastY = (int) event.getY();
                distanceX = (mLastX - mStartX);
                distanceY = (mLastY - mStartY);
                LogUtil.i(TAG, " on touch event    ....distanceY ====" + distanceX);
                // The && terms bind before ||, so this passes either for a new drag past the
                // threshold in an allowed direction or whenever this direction is already locked.
                // Example with threshold 192: down at x 50 and a move to x 300 with dy 40 gives dx
                // 250, which exceeds both 192 and 40, locking left-to-right and reporting (50,
                // 300).
                if (distanceX > mSlideWidth && (Math.abs(distanceX) > Math.abs(distanceY)) && !mIsAction
                        && mIsAllowSlideFromLeft2Right
                        || mActionId == ACTION_FROM_LEFT_TO_RIGHT) {
                    mIsAction = true;
                    mActionId = ACTION_FROM_LEFT_TO_RIGHT;
                    if (onHandScrollListener != null) {
                        onHandScrollListener.scrollFromLeft2Right(mStartX, mLastX);
                    }
                    return true;
                }
                if (distanceX < -mSlideWidth && (Math.abs(distanceX) > Math.abs(distanceY)) && !mIsAction
                        && mIsAllowSlideFromRight2Left
                        || mActionId == ACTION_FROM_RIGHT_TO_LEFT) {
                    mActionId = ACTION_FROM_RIGHT_TO_LEFT;
                    mIsAction = true;
                    if (onHandScrollListener != null) {
                        onHandScrollListener.scrollFromRight2Left(mStartX, mLastX);
                    }
                    return true;
                }
                // Moves below the threshold, before any lock, go to ConstraintLayout.
                return super.onTouchEvent(event);
            // Up and cancel report the locked direction, or 0 if the drag never passed the
            // threshold, then fall through to the default branch and ConstraintLayout.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                distanceY = (mLastY - mStartY);
                LogUtil.i(TAG, " onActionUp()   ....distanceY ====" + distanceY);
                if (onHandScrollListener != null) {
                    onHandScrollListener.onFingerScrollEnd(mActionId);
                }
                // Clearing the lock here keeps the next gesture from inheriting this direction.
                mActionId = 0;
            default:
                return super.onTouchEvent(event);

        }
    }

    public void setIsForbiddenTouch(boolean isForbiddenTouch) {
        this.isForbiddenTouch = isForbiddenTouch;
    }

    public void setIsAllowSlideFromLeft2Right(boolean mIsAllowSlideFromLeft2Right) {
        this.mIsAllowSlideFromLeft2Right = mIsAllowSlideFromLeft2Right;
    }

    public void setIsAllowSlideFromRight2Left(boolean mIsAllowSlideFromRight2Left) {
        this.mIsAllowSlideFromRight2Left = mIsAllowSlideFromRight2Left;
    }

    /**
     * Callbacks for swipe progress and swipe end; this layout never calls the top and bottom
     * methods.
     */
    public interface OnHandScrollListener {
        /***
         * 手指滑动结束
         * @param actionId 当前的动作 id
         *                {@link #ACTION_FROM_LEFT_TO_RIGHT
         *                  #ACTION_FROM_RIGHT_TO_LEFT}
         */
        void onFingerScrollEnd(int actionId);


        /***
         * 向右滑动  从左到右
         *
         * @param startX 开始X坐标
         * @param stopX  结束X坐标
         */
        void scrollFromLeft2Right(int startX, int stopX);

        /***
         * 从右滑向左
         * @param startX 开始X坐标
         * @param stopX  结束X坐标
         */
        void scrollFromRight2Left(int startX, int stopX);

        /**
         * 从上向下  （预留）
         */
        void scrollFromTop2Bottom();

        /**
         * 从下向上  （预留）
         */
        void scrollFromBottom2Top();
    }
}
