/*
 * Wraps a ViewPager so that swiping can be switched off or limited. When isSlide is false, both
 * touch hooks return false, so the pager neither intercepts nor handles drags. When it is true,
 * ACTION_DOWN stores its x. Each later move then checks a right-edge bound and a forbidden page
 * index before ViewPager's own interception is allowed to run.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerSlide extends ViewPager {

    /**
     * Both touch hooks read this gate. It is false by default, so drag paging stays off until
     * setSlide(true) is called.
     */
    public boolean isSlide;

    /**
     * X of the last ACTION_DOWN, compared with later moves of the same gesture.
     */
    private float mStartX;
    private float mLastX;
    /**
     * -1 never matches getCurrentItem(), so by default no page is restricted.
     */
    private int mForbiddenScrollLeftIndex = -1;
    /**
     * No touch x exceeds Integer.MAX_VALUE, so by default the bound never applies.
     */
    private int mForbiddenScrollRightBound = Integer.MAX_VALUE;

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean b) {
        isSlide = b;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if (isSlide) {
                final int action = ev.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        mStartX = ev.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mLastX = ev.getX();

                        // A touch that starts and stays right of the bound is not intercepted.
                        // With bound 600, start 700 and current 650, this returns false.
                        if (mForbiddenScrollRightBound < mStartX && mForbiddenScrollRightBound < mLastX) {
                            return false;
                        }

                        // Only the page at the forbidden index gets the direction check; every
                        // other page goes on to ViewPager's normal handling.
                        if (mForbiddenScrollLeftIndex != getCurrentItem()) {
                            break;
                        }

                        // On the forbidden page, only a rightward drag of more than 5 pixels may
                        // be intercepted. Start 100 and current 110 passes; current 90 returns
                        // false.
                        if (mLastX - mStartX > 5) {
                            try {
                                return super.onInterceptTouchEvent(ev);
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                                return false;
                            }
                        }
                        return false;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                    case MotionEvent.ACTION_UP:
                    default:
                        break;
                }

                // Down, up, cancel, and moves on unrestricted pages all reach ViewPager's own
                // logic. Any exception it throws is logged and counts as no interception.
                try {
                    return super.onInterceptTouchEvent(ev);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false while sliding is off leaves the event unconsumed, so the pager never
        // scrolls by drag.
        try {
            if (isSlide) {
                return super.onTouchEvent(ev);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 设置禁止滚动的位置
     *
     * @param forbiddenScrollIndex
     */
    public void setForbiddenScrollLeftIndex(int forbiddenScrollIndex) {
        mForbiddenScrollLeftIndex = forbiddenScrollIndex;
    }


    /**
     * 设置禁止滚动的最右边界 ;当起始与当前触摸横坐标都超过此边界时，不拦截滑动
     *
     * @param idx 边界横坐标
     */
    public void setForbiddenScrollRightBound(int idx) {
        mForbiddenScrollRightBound = idx;
    }
}
