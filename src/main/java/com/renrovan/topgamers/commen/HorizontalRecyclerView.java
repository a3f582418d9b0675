/*
 * A RecyclerView that decides, move by move, whether its parent may intercept touches. On down it
 * blocks the parent. On each move it compares horizontal and vertical travel from the down point
 * and keeps blocking only if it can scroll itself in the dominant direction. Up or cancel lets the
 * parent intercept again.
 */
package com.renrovan.topgamers.commen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalRecyclerView extends RecyclerView {
    private int startX;
    private int startY;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //注意  ev.getX() 这个点的x值 是一个相对于滑动的那个view相对的坐标值  这个值 0 的位置是滑动的那个view的左上角
                // 而 ev.getRawX() 这个点的x值 是一个相对当前手机屏幕坐标系的值  这个值 0 的位置是手机屏幕的左上角
                startX = (int) ev.getX();//获取相对（手势所操作的View）的触屏的X左边
                startY = (int) ev.getY();//获取相对当前View的Y轴坐标
                // Blocking on down makes sure the first moves reach this list before a parent
                // scroller can claim them.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int endX = (int) ev.getX();//滑动的时候再次获取相对当前View的X轴坐标
                int endY = (int) ev.getY();
                //如果X轴的位移大于Y轴,说明是横向滑动,能横向滚动时不让父布局拦截
                if (Math.abs(endX - startX) > Math.abs(endY - startY)) {
                    // The sign gives the direction: start 300 and now 200 passes 100, which asks
                    // whether the list can scroll toward its end. At the last item this returns
                    // false and the parent may take the swipe.
                    getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(startX - endX));
                } else {
                    // The vertical case works the same way with startY - endY, so the parent gets
                    // vertical drags this list cannot scroll.
                    getParent().requestDisallowInterceptTouchEvent(canScrollVertically(startY - endY));
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                //抬起或者取消时恢复父布局的事件拦截
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
