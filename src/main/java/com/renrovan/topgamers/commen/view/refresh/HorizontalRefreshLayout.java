/*
 * Tracks one horizontal offset, mOffset, that every moving view follows. onInterceptTouchEvent, or
 * onTouchEvent when no child takes the touch, switches to DRAGGING once a horizontal move passes
 * the touch slop toward a side that can pull. Moves then change the offset by half the finger
 * movement through applyOffset. On release, onRelease either enters REFRESHING and holds the
 * header fully open, or animates back to 0. While REFRESHING all touches are consumed until
 * onRefreshComplete resets the state and retracts.
 */
package com.renrovan.topgamers.commen.view.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 横向拉动刷新：内容（第一个子视图，通常是横向 RecyclerView）滑到头后继续向右拉，从左边拉出加载头，
 * 松手时拉出距离超过加载头宽度就进入刷新并回调 RefreshCallBack.onLeftRefreshing；向左拉同理对应右边的
 * 加载头和 onRightRefreshing。加载头用 setRefreshHeader(header, START 或 END) 放在左边或右边，
 * 没有加载头的一侧不能拉。setTargetView2 / setTargetView3 指定的视图（标题栏、标签栏）跟随内容一起平移。
 * 刷新处理完后调用 onRefreshComplete 收回。
 */
public class HorizontalRefreshLayout extends FrameLayout {

    public static final int START = 0;
    public static final int END = 1;

    /**
     * 200 px of finger movement moves the content 100 px.
     */
    private static final float DRAG_RATE = 0.5f;
    private static final int IDLE = 0;
    private static final int DRAGGING = 1;
    private static final int REFRESHING = 2;

    private final int mTouchSlop;
    private LoadingRefreshHeader mLeftHeader;
    private LoadingRefreshHeader mRightHeader;
    /**
     * Found lazily as the first child that is not a header, and then kept even if that child is
     * later removed.
     */
    private View mTargetView;
    private View mTargetView2;
    private View mTargetView3;
    private RefreshCallBack mRefreshCallback;
    private int mState = IDLE;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    /**
     * Positive means the content is shifted right and the left header shows; negative shows the
     * right header.
     */
    private float mOffset;
    private ValueAnimator mAnimator;

    public HorizontalRefreshLayout(Context context) {
        this(context, null);
    }

    public HorizontalRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * @param header     加载头
     * @param startOrEnd START(0) 放在左边，END(1) 放在右边
     */
    public void setRefreshHeader(LoadingRefreshHeader header, int startOrEnd) {
        // Any value other than START is treated as END.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                startOrEnd == START ? Gravity.LEFT : Gravity.RIGHT);
        if (startOrEnd == START) {
            if (mLeftHeader != null) {
                // A replaced header is removed, so each side has at most one.
                removeView(mLeftHeader);
            }
            mLeftHeader = header;
        } else {
            if (mRightHeader != null) {
                removeView(mRightHeader);
            }
            mRightHeader = header;
        }
        addView(header, params);
        // Places the new header at the current offset at once; before layout its width is 0, and
        // onLayout repeats this once the width is known.
        applyOffset(mOffset);
    }

    public void setRefreshCallback(RefreshCallBack callback) {
        mRefreshCallback = callback;
    }

    public void setTargetView2(View view) {
        mTargetView2 = view;
    }

    public void setTargetView3(View view) {
        mTargetView3 = view;
    }

    /**
     * 刷新结束，加载头收回
     */
    public void onRefreshComplete() {
        if (mLeftHeader != null) {
            // Both headers are told to finish, whichever one was refreshing.
            mLeftHeader.onComplete();
        }
        if (mRightHeader != null) {
            mRightHeader.onComplete();
        }
        // The state goes back to IDLE before the retract animation ends, so touches are accepted
        // while it runs.
        mState = IDLE;
        animateOffsetTo(0);
    }

    private View getTargetView() {
        if (mTargetView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mLeftHeader && child != mRightHeader) {
                    mTargetView = child;
                    break;
                }
            }
        }
        return mTargetView;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Layout does not change translations, but header widths are only known after it, so the
        // header positions are recomputed here.
        applyOffset(mOffset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // During a refresh, or with no content child, no touches are intercepted.
        if (mState == REFRESHING || getTargetView() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is recorded here because, when a child consumes the touch,
                // onTouchEvent never sees the DOWN.
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastX = mDownX;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy) && canPull(dx)) {
                    // mLastX restarts at the current point, so the offset grows from here and does
                    // not jump by the slop distance.
                    mLastX = ev.getX();
                    mState = DRAGGING;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 向右拉（dx>0）需要左边有加载头且内容已到最左；向左拉同理
     */
    private boolean canPull(float dx) {
        View target = getTargetView();
        if (dx > 0) {
            // canScrollHorizontally(-1) being false means the content is already at its left edge.
            return mLeftHeader != null && !target.canScrollHorizontally(-1);
        }
        return mRightHeader != null && !target.canScrollHorizontally(1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mState == REFRESHING) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastX = mDownX;
                // Returning true on DOWN keeps the rest of this touch coming here when no child
                // took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mState != DRAGGING) {
                    // 子视图没有接手的触摸（例如按在空白处）在这里判断是否开始拉动
                    float dx = ev.getX() - mDownX;
                    if (getTargetView() != null && Math.abs(dx) > mTouchSlop
                            && Math.abs(dx) > Math.abs(ev.getY() - mDownY) && canPull(dx)) {
                        mState = DRAGGING;
                        mLastX = ev.getX();
                    }
                    return true;
                }
                // Example: with mOffset 40 and a 30 px finger move right, the offset becomes 55.
                float offset = mOffset + (ev.getX() - mLastX) * DRAG_RATE;
                mLastX = ev.getX();
                // 只能朝有加载头的一侧拉
                if (mLeftHeader == null) {
                    offset = Math.min(offset, 0);
                }
                if (mRightHeader == null) {
                    offset = Math.max(offset, 0);
                }
                applyOffset(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP and CANCEL are treated alike, so a cancelled drag can still start a refresh
                // if it was pulled far enough.
                if (mState == DRAGGING) {
                    onRelease();
                }
                return true;
            default:
                return true;
        }
    }

    private void onRelease() {
        // The pull must reach the full header width: with a 120 px header, an offset of 130 starts
        // a refresh and animates back to 120 so the header is exactly fully shown.
        if (mOffset > 0 && mLeftHeader != null && mOffset >= mLeftHeader.getWidth()) {
            mState = REFRESHING;
            animateOffsetTo(mLeftHeader.getWidth());
            mLeftHeader.onRefreshing();
            if (mRefreshCallback != null) {
                mRefreshCallback.onLeftRefreshing();
            }
        } else if (mOffset < 0 && mRightHeader != null && -mOffset >= mRightHeader.getWidth()) {
            mState = REFRESHING;
            animateOffsetTo(-mRightHeader.getWidth());
            mRightHeader.onRefreshing();
            if (mRefreshCallback != null) {
                mRefreshCallback.onRightRefreshing();
            }
        } else {
            // Shorter pulls, or a pull toward a side without a header, just spring back.
            mState = IDLE;
            animateOffsetTo(0);
        }
    }

    private void animateOffsetTo(float target) {
        if (mAnimator != null) {
            // The previous animation is cancelled so two animators never write mOffset at the same
            // time.
            mAnimator.cancel();
        }
        // Starts from the current mOffset, so an animation that interrupts another continues from
        // where that one stopped.
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    /**
     * 内容和跟随视图平移 offset，加载头从对应一侧露出
     */
    private void applyOffset(float offset) {
        // Stored so that later drags, animations and onLayout continue from this value.
        mOffset = offset;
        View target = getTargetView();
        if (target != null) {
            target.setTranslationX(offset);
        }
        if (mTargetView2 != null) {
            mTargetView2.setTranslationX(offset);
        }
        if (mTargetView3 != null) {
            mTargetView3.setTranslationX(offset);
        }
        if (mLeftHeader != null) {
            // The left header sits one width past the left edge: hidden at offset 0, and at its
            // laid-out position when the offset equals its width.
            mLeftHeader.setTranslationX(offset - mLeftHeader.getWidth());
        }
        if (mRightHeader != null) {
            // The right header mirrors this and reaches its laid-out position when the offset
            // equals minus its width.
            mRightHeader.setTranslationX(offset + mRightHeader.getWidth());
        }
    }
}
