/*
 * Detects horizontal swipes on a LinearLayout and reports them to a listener of the type declared
 * in HandDriggerRelativeLayout. A down event records the start point and claims the gesture. Each
 * later move measures the horizontal offset from that point and, once it is beyond 200 pixels
 * either way, calls the matching listener method with the start x and the current x. Moves within
 * that range and all other actions get the default LinearLayout handling.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.ScreenUtils;

public class HandDriggerLinearLayout extends LinearLayout {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Touch position of the latest down event, in view coordinates; each move is measured against
     * it.
     */
    private int mStartX;
    private int mStartY;
    private int mSlideWidth;
    private HandDriggerRelativeLayout.OnHandScrollListener onHandScrollListener;

    /**
     * 设置手势滑动监听
     *
     * @param onHandScrollListener 手势滑动监听
     */
    public void setOnHandScrollListener(HandDriggerRelativeLayout.OnHandScrollListener onHandScrollListener) {
        this.onHandScrollListener = onHandScrollListener;
    }

    public HandDriggerLinearLayout(Context context) {
        this(context, null);
    }

    public HandDriggerLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HandDriggerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSlideWidth = ScreenUtils.getScreensWidth(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mStartX = (int) event.getX();
                mStartY = (int) event.getY();
                // Returning true on down makes this view the target for the rest of the gesture,
                // so move events reach this method even when no child handles them.
                return true;
            case MotionEvent.ACTION_MOVE:
                int distanceX = (int) (event.getX() - mStartX);
                // Example: down at x 100 and a move to x 350 gives 250, a right swipe reported as
                // (100, 350); a move to x 250 gives 150 and goes to super. The listener is called
                // again on every move that stays past the threshold.
                if (Math.abs(distanceX) > 200) {
                    if (distanceX < -200) {
                        //向左滑动
                        LogUtil.i("handDrigger", "distanceX ====" + distanceX);
                        if (onHandScrollListener != null) {
                            onHandScrollListener.scrollFromRight2Left(mStartX, mStartX + distanceX);
                        }
                    } else if (distanceX > 200) {
                        //向右滑动
                        LogUtil.i("handDrigger", "distanceX ====" + distanceX);
                        if (onHandScrollListener != null) {
                            onHandScrollListener.scrollFromLeft2Right(mStartX, mStartX + distanceX);
                        }
                    }
                    return true;
                }
                return super.onTouchEvent(event);
            default:
                return super.onTouchEvent(event);

        }
    }

}
