/*
 * Makes a RecyclerView behave as a one-item-per-page video pager and reports page selection and
 * release to an OnViewPagerListener. On attach it installs a VideoPlayPagerSnapHelper and a child
 * attach listener. The scroll callbacks and the attach listener share mLastSelectView, mDrift and
 * mIsScrollStateIdle. A page is reported as selected only when scrolling has stopped and exactly
 * one child is laid out. The view that was selected is reported as released when it detaches, with
 * the direction taken from the sign of the last scroll delta. When the item at position 0 attaches
 * while other children are still on screen, a 200 ms polling loop later reports the selection that
 * the idle callback skipped.
 */
package com.renrovan.topgamers.modules.videoplay.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.commen.utils.LogUtil;

public class VideoPlayLinearLayoutManager extends LinearLayoutManager {

    private final String TAG = getClass().getSimpleName();
    /**
     * Assigned in onAttachedToWindow and null before that, so sendScroll2TopMsg does nothing until
     * the manager is attached.
     */
    private RecyclerView mRecyclerView;
    /**
     * The view last marked as selected, either at first layout or on idle. It is cleared when that
     * view detaches, so each selected view triggers onPageRelease at most once.
     */
    private View mLastSelectView;
    /**
     * 最近一次滚动的偏移量，其正负用于判断滑动方向.
     */
    private int mDrift;
    /**
     * Rebuilt on every attach and used to find the view that is currently snapped.
     */
    private VideoPlayPagerSnapHelper mSnapHelper;
    private OnViewPagerListener mOnViewPagerListener;
    /**
     * Set true by the idle branch and false when position 0 attaches among other children; the
     * polling loop stops once it is true.
     */
    private boolean mIsScrollStateIdle;
    private boolean isScrollEnabled = true;


    public VideoPlayLinearLayoutManager(Context context) {
        super(context);
    }

    public VideoPlayLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public VideoPlayLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setOnViewPagerListener(OnViewPagerListener onViewPagerListener) {
        mOnViewPagerListener = onViewPagerListener;
    }

    /**
     * Only vertical scrolling honours this flag, because canScrollHorizontally is not overridden.
     */
    public void setCanScrollEnabled(boolean canScrollEnabled) {
        isScrollEnabled = canScrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }

    /**
     * Removes the listener and snap helper from any previously attached RecyclerView first, so
     * re-attaching does not stack duplicate callbacks.
     */
    @Override
    public void onAttachedToWindow(RecyclerView view) {

        super.onAttachedToWindow(view);
        if (mRecyclerView != null) {
            mRecyclerView.removeOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
        }
        if (mSnapHelper != null) {
            mSnapHelper.attachToRecyclerView(null);
        }
        mRecyclerView = view;
        //clear the fling listener before attaching the snap helper
        view.setOnFlingListener(null);
        // SnapHelper.attachToRecyclerView throws IllegalStateException if the view already has an
        // OnFlingListener, which is why the fling listener is cleared just above.
        mSnapHelper = new VideoPlayPagerSnapHelper(view);
        mSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // DRAGGING has no body and falls through to SETTLING, so both states report onScrolling.
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE: {
                //滑动结束
                mIsScrollStateIdle = true;
                View view = mSnapHelper.findSnapView(this);
                if (view == null) return;
                int position = getPosition(view);
                LogUtil.i(TAG, "onScrollStateChanged  ," + getChildCount());
                // With two children still partly visible, no selection is reported here. For 10
                // items, stopping on position 9 passes isBottom true.
                if (mOnViewPagerListener != null && getChildCount() == 1) {
                    //返回childView 的position,是否到底部
                    mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
                    //选中view全局变量赋值
                    mLastSelectView = view;
                    if (onScrollStateListener != null) {
                        onScrollStateListener.onScrollEnd();
                    }
                }
            }
            break;
            case RecyclerView.SCROLL_STATE_DRAGGING:

            case RecyclerView.SCROLL_STATE_SETTLING: {
                if (onScrollStateListener != null) {
                    onScrollStateListener.onScrolling();
                }
            }
            break;

        }
    }

    /**
     * After new items are loaded the snapped view can sit off-alignment, so this smooth-scrolls
     * the remaining snap distance. A (0,0) distance means the view is already aligned and nothing
     * is done.
     */
    public void relayoutAfterLoadmore(){
        if(mSnapHelper!=null){
            View view = mSnapHelper.findSnapView(this);
            if(view==null){
                return;
            }
            int[] snapDistances = mSnapHelper.calculateDistanceToFinalSnap(this,view);
            if(snapDistances!=null&&snapDistances.length>=2){
                if(snapDistances[0]!=0||snapDistances[1]!=0){
                    mRecyclerView.smoothScrollBy(snapDistances[0],snapDistances[1]);
                }
            }
        }
    }


    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // A positive delta means movement toward later items; the detach listener reads the sign
        // to tell next from previous.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    /**
     * Checks every 200 ms until only one child is laid out, then runs the idle path. That path
     * sets mIsScrollStateIdle, which ends the loop; the flag also ends it if a real idle arrives
     * first.
     */
    private void sendScroll2TopMsg() {
        if (mRecyclerView != null) {
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mIsScrollStateIdle) {
                        return;
                    }
                    if (getChildCount() == 1) {
                        onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
                    } else {
                        sendScroll2TopMsg();
                    }
                }
            }, 200);
        }

    }

    private RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            LogUtil.i(TAG, "onChildViewAttachedToWindow" + getChildCount());
            // The first child to attach on an empty layout sees a count of 1 and is treated as the
            // initial page. A later attach of position 0 alongside other children starts the
            // polling.
            if (mOnViewPagerListener != null && getChildCount() == 1) {
                //选中view全局变量赋值
                mLastSelectView = view;
                mOnViewPagerListener.onLayoutComplete();
            }else if(view!=null&&getPosition(view)==0){
                mIsScrollStateIdle = false;
                sendScroll2TopMsg();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            LogUtil.i(TAG, "onChildViewDetachedFromWindow" + view);
            // A delta of zero counts as moving to the next page.
            if (mDrift >= 0) {
                if (mOnViewPagerListener != null && mLastSelectView == view) {
                    mOnViewPagerListener.onPageRelease(true, getPosition(mLastSelectView));
                    mLastSelectView = null;
                }
            } else {
                if (mOnViewPagerListener != null && mLastSelectView == view) {
                    mOnViewPagerListener.onPageRelease(false, getPosition(mLastSelectView));
                    mLastSelectView = null;
                }
            }
        }
    };

    public interface OnViewPagerListener {
        /**
         * 释放的时候调用
         *
         * @param isNext   是否是下一个
         * @param position 下标
         */
        void onPageRelease(boolean isNext, int position);

        /**
         * 选中的时候调用
         *
         * @param position       下标
         * @param isBottom 是否是最后一个
         */
        void onPageSelected(int position, boolean isBottom);

        /**
         * 初始化完成的时候调用
         */
        void onLayoutComplete();
    }

    public void setOnPageScrollStateListener(OnScrollStateListener onScrollStateListener) {
        this.onScrollStateListener = onScrollStateListener;
    }

    /**
     * Receives onScrolling while dragging or settling and onScrollEnd only after a page is
     * reported as selected.
     */
    private OnScrollStateListener onScrollStateListener;

    public interface OnScrollStateListener {

        void onScrolling();

        void onScrollEnd();
    }
}
