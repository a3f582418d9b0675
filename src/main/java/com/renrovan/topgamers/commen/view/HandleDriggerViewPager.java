/*
 * Reports a rightward drag on the first page of a ViewPager to a listener, while leaving paging
 * itself to ViewPager. Each touch event is inspected and then always passed to super.onTouchEvent.
 * On the first page, a move that is more horizontal than vertical and more than 200 pixels right
 * of the start point sets mIsSliding and notifies the listener; after that, moves skip detection.
 * Up and cancel zero the start point so the next gesture can capture a new one.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.renrovan.topgamers.commen.utils.LogUtil;

/**
 * 在第一页向右滑动时通知监听的 ViewPager
 */
public class HandleDriggerViewPager extends ViewPager {
    private OnViewPagerSlideDragListener onViewPagerSlideDragListener;
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Set by the first detected right drag; while it is true, move events are not examined.
     */
    private boolean mIsSliding;
    private int mStartX;
    private int mStartY;

    public HandleDriggerViewPager(Context context) {
        super(context);
    }

    public HandleDriggerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewPagerSlideDragListener(OnViewPagerSlideDragListener onViewPagerSlideDragListener) {
        this.onViewPagerSlideDragListener = onViewPagerSlideDragListener;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                LogUtil.i(TAG, "onTouchEvent ---- action down");
                mStartX = (int) event.getX();
                mStartY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsSliding) {
                    break;
                }
                // A gesture can reach this method starting with a move when its down went to a
                // child or to onInterceptTouchEvent; since the start is zeroed after up or cancel,
                // the first such move becomes the start point. A real down exactly at (0, 0) is
                // treated the same way.
                if (mStartX == 0 && mStartY == 0) {
                    //第一次滑动
                    mStartX = (int) event.getX();
                    mStartY = (int) event.getY();
                }
                //手指移动的距离
                int distanceX = (int) (event.getX() - mStartX);
                int distanceY = (int) (event.getY() - mStartY);
                // Example: start at x 40 and a move to x 300 with dy 30 gives dx 260, which
                // exceeds both 30 and 200, so the listener fires; a left drag, or a drag on any
                // later page, is only logged.
                if (getCurrentItem() == 0) {
                    //滑动的角度小于45度时才处理
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        if (distanceX > 200) {
                            mIsSliding = true;
                            //向右滑动
                            LogUtil.i("handDrigger", "distanceX ====" + distanceX);
                            if (onViewPagerSlideDragListener != null) {
                                onViewPagerSlideDragListener.onViewPagerSlideFromLeft2Right();
                            }
                        }
                    }
                }
                LogUtil.i(TAG, "onTouchEvent ---- action move");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mStartX = 0;
                mStartY = 0;
                LogUtil.i(TAG, "onTouchEvent ---- action up");
                break;
            default:
                break;
        }
        // Calling super for every event keeps normal page swiping, so the listener fires alongside
        // ViewPager's own drag handling.
        return super.onTouchEvent(event);
    }

    /**
     * This pager calls only onViewPagerSlideFromLeft2Right.
     */
    public interface OnViewPagerSlideDragListener {
        /***
         * 向右滑动
         */
        void onViewPagerSlideFromLeft2Right();

        /**
         * 从上向下  （预留）
         */
        void onViewPagerSlideFromTop2Bottom();

        /**
         * 从下向上  （预留）
         */
        void onViewPagerSlideFromBottom2Top();
    }
}
