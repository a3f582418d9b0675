/*
 * A RecyclerView that, while a finger moves mostly along its orientation and it can still scroll
 * that way, asks its parent not to intercept the gesture. On UP or CANCEL it gives interception
 * back to the parent.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class InterceptRecyclerView extends RecyclerView {

    private float mStartX;
    private float mStartY;
    /**
     * Compared against RecyclerView's HORIZONTAL constant; any other value is treated as vertical.
     */
    private int mOrientation = HORIZONTAL;
    public InterceptRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public InterceptRecyclerView(Context context) {
        this(context, null);
    }
    public InterceptRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mStartX);
                float dy = Math.abs(ev.getY() - mStartY);
                // Claims the gesture once movement along the axis exceeds 10 px and is at least
                // half the cross-axis movement. For example, dx=30 with dy=50 qualifies, since 30
                // ≥ 25. Nothing is claimed if the list cannot scroll either way on that axis.
                if(mOrientation == HORIZONTAL){
                    if (dx >= dy *0.5 && dx > 10 && (canScrollHorizontally(1) || canScrollHorizontally(-1))) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else{
                    if (dy >= dx * 0.5 && dy > 10 && (canScrollVertically(1) || canScrollVertically(-1))) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            // Both gesture ends release the parent's block, so the next gesture starts with the
            // parent free to intercept.
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
                default:
                    break;
        }
        // The request only affects the parent; whether this list itself intercepts is still left
        // to RecyclerView.
        return super.onInterceptTouchEvent(ev);
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }
}
