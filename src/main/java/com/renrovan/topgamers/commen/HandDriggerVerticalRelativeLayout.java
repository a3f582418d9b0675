/*
 * A RelativeLayout that detects vertical swipes in onInterceptTouchEvent only. It records the down
 * point, and on a move more than 200 pixels up or down from it, fires the listener's matching
 * callback and takes the gesture from the children. Detection runs during interception, so it only
 * sees moves while a child is handling the gesture. The listener type is the one
 * HandDriggerRelativeLayout declares.
 */
package com.renrovan.topgamers.commen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.view.HandDriggerRelativeLayout;

public class HandDriggerVerticalRelativeLayout extends RelativeLayout {

    private int mStartX;
    private HandDriggerRelativeLayout.OnHandScrollListener onHandScrollListener;
    private final String TAG = getClass().getSimpleName();
    private int mStartY;

    public HandDriggerVerticalRelativeLayout(Context context) {
        super(context);
    }

    public HandDriggerVerticalRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HandDriggerVerticalRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void setOnHandScrollListener(HandDriggerRelativeLayout.OnHandScrollListener onHandScrollListener) {
        this.onHandScrollListener = onHandScrollListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            //手指按下的位置先记录下来
            case MotionEvent.ACTION_DOWN:
                mStartX = (int) ev.getX();
                mStartY = (int) ev.getY();
                LogUtil.i(TAG, "onInterceptTouchEvent ---- action down");
                break;
            case MotionEvent.ACTION_MOVE:
                // The subtraction is done in float before truncating, so a start of 100 and a move
                // to 350.7 gives 250.
                int distanceX = (int) (ev.getX() - mStartX);
                int distanceY = (int) (ev.getY() - mStartY);
                LogUtil.i(TAG, "onInterceptTouchEvent ---- action move" + distanceX);
                // A distanceY of -250 (finger moved up) calls scrollFromBottom2Top, and +250 calls
                // scrollFromTop2Bottom; exactly ±200 does neither. Horizontal travel is only
                // logged.
                if (Math.abs(distanceY) > 200) {//判断y轴的距离大于200个像素
                    if (distanceY < -200) {
                        LogUtil.i("handDrigger", "distanceX ====" + distanceX);
                        if (null != onHandScrollListener) {
                            onHandScrollListener.scrollFromBottom2Top();
                        }
                    } else if (distanceY > 200) {
                        LogUtil.i("handDrigger", "distanceX ====" + distanceX);
                        if (null != onHandScrollListener) {
                            onHandScrollListener.scrollFromTop2Bottom();
                        }
                    }
                    // Returning true sends a cancel to the child, and ViewGroup stops calling this
                    // method for the rest of the gesture, so the callback fires once per gesture.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                LogUtil.i(TAG, "onInterceptTouchEvent ---- action up");
                break;

        }
        return super.onInterceptTouchEvent(ev);
    }
}
