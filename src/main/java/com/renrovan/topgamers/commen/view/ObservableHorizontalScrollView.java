package com.renrovan.topgamers.commen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.renrovan.topgamers.commen.utils.LogUtil;

/**
 * 横向滑动监听器
 *
 **/

public class ObservableHorizontalScrollView extends HorizontalScrollView {
    /**
     * Fields below track one touch sequence: down position, latest move position, and flags for
     * touching, scrolling and drag-driven scrolling.
     */
    private final String TAG = getClass().getSimpleName();
    private OnScrollListener mOnScrollListener;
    private Runnable mScrollingRunnable;
    private boolean mIsScrolling, mIsTouching, mIsDragScroll;
    int mCurrentPosX;
    int mCurrentPosY;
    int mPosX;
    int mPosY;
    private int minX;
    private boolean scrollTag = true;
    private boolean isFlying = true;

    /**
     * The Interface OnScrollListener.
     */
    public interface OnScrollListener {

        /**
         * On scroll.
         *
         * @param view       the view
         * @param x          the x
         * @param y          the y
         * @param oldx       the oldx
         * @param oldy       the oldy
         * @param isDragging true if user drag, else if it's auto flinging
         */
        public void onScrollChanged(ObservableHorizontalScrollView view, int x, int y, int oldx, int oldy, boolean isDragging);

        /**
         * @param view
         * @param x
         * @param y
         * @param oldx
         * @param oldy
         * @param isDragging true if user drag, else if it's auto flinging
         */
        public void onScrollEnd(ObservableHorizontalScrollView view, int x, int y, int oldx, int oldy, boolean isDragging);
    }

    /**
     * Checks if is auto scrolling.
     *
     * @return true, if is auto scrolling
     */
    public boolean isAutoScrolling() {
        return mIsScrolling && !mIsTouching;
    }

    /**
     * Instantiates a new observable horizontal scroll view.
     *
     * @param context the context
     */
    public ObservableHorizontalScrollView(Context context) {
        this(context, null);
    }

    /**
     * Instantiates a new observable horizontal scroll view.
     *
     * @param context     the context
     * @param attrs       the attrs
     */
    public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Instantiates a new observable horizontal scroll view.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public ObservableHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setForbidScroll(boolean scrollTag) {
        this.scrollTag = scrollTag;
    }

    public void setIsDragScroll(boolean isDragScroll) {
        this.mIsDragScroll = isDragScroll;
    }

    public void setMusicMarkScroll(boolean musicMarkScroll) {
        this.isMusicScroll = musicMarkScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When scrolling is forbidden the event is not consumed, so no scroll and no listener
        // callbacks happen here.
        if (!scrollTag) {
            return false;
        }
        final int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            mPosX = (int) ev.getX();
            mPosY = (int) ev.getY();
            mCurrentPosX = mPosX;
            mCurrentPosY = mPosY;
            return super.onTouchEvent(ev);

        } else if (action == MotionEvent.ACTION_MOVE) {
            // Only a move marks the gesture as a drag; a tap (down then up) leaves mIsScrolling
            // unchanged.
            mIsTouching = true;
            mIsDragScroll = true;
            mIsScrolling = true;
            mCurrentPosX = (int) ev.getX();
            mCurrentPosY = (int) ev.getY();
            LogUtil.i(TAG, "onMove()");
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {

            // On up or cancel, any pending end check is dropped so only the latest release
            // schedules one.
            mIsTouching = false;

            if (null != mScrollingRunnable) {
                removeCallbacks(mScrollingRunnable);
            }

            mScrollingRunnable = new Runnable() {

                @Override
                public void run() {
                    // Runs 200 ms after release; the drag flag is cleared only if the last scroll
                    // step moved zero pixels or auto fling is off, and a listener is set.
                    if (mIsScrolling && !mIsTouching) {
                        if ((Math.abs(scrollOldX - scrollX) == 0 || !isFlying) && null != mOnScrollListener) {
                            mIsDragScroll = false;
                        }
                    }

                    mIsScrolling = false;
                    mScrollingRunnable = null;
                }

            };
            // onScrollEnd below fires at release time, before this delayed check, so it still
            // reports the drag flag as it was during the gesture.
            postDelayed(mScrollingRunnable, 200L);
            if (null != mOnScrollListener) {
                mOnScrollListener.onScrollEnd(
                        ObservableHorizontalScrollView.this, scrollX, scrollY,
                        scrollOldX, scrollOldY, mIsDragScroll);
            }
        }
        // While isMusicScroll is false, a rightward drag (current x greater than down x) is
        // consumed without scrolling; any other event except a down re-enables it.
        if ((mCurrentPosX - mPosX) > 0 && !isMusicScroll) {
            return true;
        }
        isMusicScroll = true;
        return super.onTouchEvent(ev);
    }

    public void setMinScroolX(int minX) {
        this.minX = minX;
    }

    @Override
    public void fling(int velocityX) {
        // With auto fling off the velocity is cut a thousandfold, e.g. 3000 px/s becomes 3, so the
        // view barely coasts after release.
        if (isFlying) {
            super.fling(velocityX);
        } else {
            super.fling(velocityX / 1000);
        }
    }

    public void setAutoFling(boolean isFling) {
        this.isFlying = isFling;
    }

    /**
     * Last values seen in onScrollChanged, read again by the release handler and its delayed
     * check.
     */
    private boolean isMusicScroll = true;
    int scrollX;
    int scrollY;
    int scrollOldX;
    int scrollOldY;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Cached before notifying so the release handler can report the same positions later.
        scrollX = l;
        scrollY = t;
        scrollOldX = oldl;
        scrollOldY = oldt;
        if (null != mOnScrollListener) {
            mOnScrollListener.onScrollChanged(
                    ObservableHorizontalScrollView.this, l, t,
                    oldl, oldt, mIsDragScroll);
        }
    }

    /**
     * Sets the on scroll listener.
     *
     * @param l the new on scroll listener
     */
    public void setOnScrollListener(OnScrollListener l) {
        mOnScrollListener = l;
    }

}
