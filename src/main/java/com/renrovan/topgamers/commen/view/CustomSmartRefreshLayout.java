/*
 * A SmartRefreshLayout that stops intercepting a gesture once it turns out to be mainly
 * horizontal, leaving it to child views; otherwise it intercepts as the superclass does. The
 * decision is made once per gesture. ACTION_DOWN records the start point and clears the flag, and
 * the first qualifying move sets the flag until the next down.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 社区列表的刷新布局。列表里有横向滑动的 Banner 和横向列表，横向手势（水平位移大于竖直位移）
 * 不拦截，交给子视图；竖直手势照常用于下拉刷新和上拉加载。
 */
public class CustomSmartRefreshLayout extends SmartRefreshLayout {

    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    private boolean mIsHorizontalMove;

    public CustomSmartRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The system touch slop in pixels for this display; smaller movements never count as
        // horizontal.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mIsHorizontalMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsHorizontalMove) {
                    // Once the flag is set, every later move of this gesture goes to the children
                    // without consulting super.
                    return false;
                }
                float dx = Math.abs(ev.getX() - mStartX);
                float dy = Math.abs(ev.getY() - mStartY);
                // With a slop of 16, a move of dx 20 and dy 5 counts as horizontal. A move of dx
                // 20 and dy 30 stays vertical and reaches the refresh logic.
                if (dx > mTouchSlop && dx > dy) {
                    mIsHorizontalMove = true;
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
