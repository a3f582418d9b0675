/*
 * A FrameLayout that hides every extra finger from its children by consuming ACTION_POINTER_DOWN
 * and ACTION_POINTER_UP itself.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 首页的 Fragment 容器：只把第一根手指的触摸分发给子视图，第二根及之后的手指按下、抬起都被丢弃，
 * 避免多指同时点中两个控件（例如同时打开两个页面）。
 */
public class CustomSingleClickFrameLayout extends FrameLayout {

    public CustomSingleClickFrameLayout(Context context) {
        super(context);
    }

    public CustomSingleClickFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSingleClickFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            // Returning true reports these events as handled, so children never receive them.
            // Moves and the first finger's down and up still pass through, and a move still
            // carries every pointer.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
