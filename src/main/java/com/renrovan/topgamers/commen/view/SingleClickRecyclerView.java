/*
 * Reports the phases of a touch gesture to an attached CopyFrameListView and keeps normal
 * RecyclerView handling. A horizontal drag of more than 10 px from the down point calls
 * unlockLastSingleClickSelectView. Lifting or cancelling the touch calls
 * responceSingleClickSelectView. Until attachFrameListView is called, these calls are skipped.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class SingleClickRecyclerView extends RecyclerView {
    private CopyFrameListView mFrameListView;

    public SingleClickRecyclerView(Context context) {
        super(context);
    }

    public SingleClickRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleClickRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float mLastTouchX;
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Only the down position is stored, so the 10 px test measures total drift: a down
                // at 100 followed by moves to 105 and 112 unlocks at 112.
                mLastTouchX = e.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if(Math.abs(e.getX() - mLastTouchX) > 10.0f){
                    if(mFrameListView != null){
                        mFrameListView.unlockLastSingleClickSelectView();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if(mFrameListView != null){
                    mFrameListView.responceSingleClickSelectView();
                }
                break;
        }
        // The event is always passed on, so scrolling still works.
        return super.onTouchEvent(e);
    }

    public void attachFrameListView(CopyFrameListView frameListView){
        mFrameListView = frameListView;
    }
}
