// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
// a small working pull-to-refresh / pull-up-to-load ViewGroup written from the app's calls.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Holds one content child. Pulling the content down past the header's height and letting go
 * refreshes (OnRefreshListener), pulling it up past the footer's height loads more
 * (OnLoadMoreListener); finishRefresh/finishLoadMore close the header/footer again.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {

    private static final float DRAG_RATE = 0.5f;
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private View mContent;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private boolean mInitialized;
    private int[] mPrimaryColors;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    private boolean mDisableContentWhenRefresh;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private RefreshState mState = RefreshState.None;
    /** Offset of the content: above 0 pulled down, below 0 pulled up. */
    private int mSpinner;
    private float mDownY;
    private float mDragStartY;
    private boolean mDragging;
    private boolean mDragDown;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findChildren();
    }

    /** Sorts the children into header, footer and content, and creates the missing header/footer. */
    private void findChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                if (mHeader == null) mHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter) {
                if (mFooter == null) mFooter = (RefreshFooter) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        // Without a creator no header or footer is made here, whereas the library falls back to
        // built-in ones.
        if (mHeader == null && sHeaderCreator != null) {
            mHeader = sHeaderCreator.createRefreshHeader(getContext(), this);
            addView(mHeader.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mFooter == null && sFooterCreator != null) {
            mFooter = sFooterCreator.createRefreshFooter(getContext(), this);
            addView(mFooter.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mPrimaryColors != null) {
            if (mHeader != null) mHeader.setPrimaryColors(mPrimaryColors);
            if (mFooter != null) mFooter.setPrimaryColors(mPrimaryColors);
        }
        if (mFooter != null) mFooter.setNoMoreData(mNoMoreData);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mContent) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                width = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0, unspecified, 0);
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cl = left + lp.leftMargin;
            if (child == mContent) {
                int ct = top + lp.topMargin;
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            } else if (mHeader != null && child == mHeader.getView()) {
                child.layout(cl, top - child.getMeasuredHeight(), cl + child.getMeasuredWidth(), top);
            } else if (mFooter != null && child == mFooter.getView()) {
                child.layout(cl, bottom, cl + child.getMeasuredWidth(), bottom + child.getMeasuredHeight());
            }
        }
        if (!mInitialized) {
            mInitialized = true;
            if (mHeader != null) mHeader.onInitialized(this, headerHeight(), maxDrag(headerHeight()));
            if (mFooter != null) mFooter.onInitialized(this, footerHeight(), maxDrag(footerHeight()));
        }
        moveSpinner(mSpinner, false);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The library also starts pulls from nested scrolling; here only touches this layout
        // intercepts move the content.
        if (mDisableContentWhenRefresh && mState == RefreshState.Refreshing) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                tryStartDrag(ev.getY());
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDisableContentWhenRefresh && mState == RefreshState.Refreshing) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tryStartDrag(ev.getY())) {
                    // Linear and uncapped here: a 120 px finger move gives a 60 px spinner however
                    // far it goes, while the library damps the pull so it tends towards maxDrag,
                    // 2.5 times the header height.
                    int spinner = (int) ((ev.getY() - mDragStartY) * DRAG_RATE);
                    spinner = mDragDown ? Math.max(0, spinner) : Math.min(0, spinner);
                    moveSpinner(spinner, true);
                    if (spinner > 0) {
                        setState(spinner >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                    } else if (spinner < 0) {
                        setState(-spinner >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onReleased();
                }
                return true;
            default:
                return true;
        }
    }

    /** @return true when a pull gesture is running (started now or before). */
    private boolean tryStartDrag(float y) {
        if (mDragging) return true;
        float dy = y - mDownY;
        if (Math.abs(dy) <= mTouchSlop || mState != RefreshState.None) return false;
        View target = findScrollingView(mContent);
        boolean canStart = dy > 0
                ? mEnableRefresh && (target == null || !target.canScrollVertically(-1))
                : mEnableLoadMore && (target == null || !target.canScrollVertically(1));
        if (canStart) {
            mDragging = true;
            mDragDown = dy > 0;
            mDragStartY = y;
            if (mAnimator != null) mAnimator.cancel();
        }
        return mDragging;
    }

    private static View findScrollingView(View view) {
        if (view == null || view instanceof ScrollingView || view instanceof AbsListView
                || view instanceof ScrollView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollingView(group.getChildAt(i));
                if (found != null && found.getVisibility() == VISIBLE) return found;
            }
        }
        return null;
    }

    private void onReleased() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad && !mNoMoreData) {
            startLoadMore();
        } else {
            setState(mSpinner > 0 ? RefreshState.PullDownCanceled
                    : mSpinner < 0 ? RefreshState.PullUpCanceled : RefreshState.None);
            animateSpinner(0, new Runnable() {
                @Override
                public void run() {
                    setState(RefreshState.None);
                }
            });
        }
    }

    // ---------------------------------------------------------------- states and moves

    private void startRefresh() {
        int height = headerHeight();
        setState(RefreshState.Refreshing);
        animateSpinner(height, null);
        if (mHeader != null) {
            mHeader.onReleased(this, height, maxDrag(height));
            mHeader.onStartAnimator(this, height, maxDrag(height));
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            finishRefresh(3000);
        }
    }

    private void startLoadMore() {
        int height = footerHeight();
        setState(RefreshState.Loading);
        animateSpinner(-height, null);
        if (mFooter != null) {
            mFooter.onReleased(this, height, maxDrag(height));
            mFooter.onStartAnimator(this, height, maxDrag(height));
        }
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        } else {
            finishLoadMore(2000, true);
        }
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) return;
        mState = state;
        if (mHeader != null) mHeader.onStateChanged(this, old, state);
        if (mFooter != null) mFooter.onStateChanged(this, old, state);
    }

    private void moveSpinner(int spinner, boolean dragging) {
        mSpinner = spinner;
        if (mContent != null) mContent.setTranslationY(spinner);
        if (mHeader != null) {
            mHeader.getView().setTranslationY(spinner);
            if (spinner >= 0) {
                int h = headerHeight();
                mHeader.onMoving(dragging, spinner / (float) h, spinner, h, maxDrag(h));
            }
        }
        if (mFooter != null) {
            mFooter.getView().setTranslationY(spinner);
            if (spinner <= 0) {
                int h = footerHeight();
                mFooter.onMoving(dragging, -spinner / (float) h, -spinner, h, maxDrag(h));
            }
        }
    }

    private void animateSpinner(int to, final Runnable end) {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, to);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (end != null) end.run();
            }
        });
        mAnimator.start();
    }

    private int headerHeight() {
        int h = mHeader == null ? 0 : mHeader.getView().getMeasuredHeight();
        return h > 0 ? h : DensityUtil.dp2px(60);
    }

    private int footerHeight() {
        int h = mFooter == null ? 0 : mFooter.getView().getMeasuredHeight();
        return h > 0 ? h : DensityUtil.dp2px(60);
    }

    private static int maxDrag(int height) {
        return height * 5 / 2;
    }

    /** Closes the header (refresh) or footer (load more) after the view's own finish delay. */
    private void finish(final RefreshInternal view, final RefreshState running, final RefreshState done,
                        int delayed, final boolean success) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != running) return;
                int wait = view == null ? 0 : view.onFinish(SmartRefreshLayout.this, success);
                setState(done);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateSpinner(0, new Runnable() {
                            @Override
                            public void run() {
                                if (mState == done) setState(RefreshState.None);
                            }
                        });
                    }
                }, Math.max(0, wait));
            }
        }, delayed);
    }

    private void finishLoadMore(int delayed, boolean success) {
        finish(mFooter, RefreshState.Loading, RefreshState.LoadFinish, delayed, success);
    }

    // ---------------------------------------------------------------- RefreshLayout

    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        int[] colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            colors[i] = getContext().getResources().getColor(colorIds[i]);
        }
        mPrimaryColors = colors;
        if (mHeader != null) mHeader.setPrimaryColors(colors);
        if (mFooter != null) mFooter.setPrimaryColors(colors);
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        mDisableContentWhenRefresh = disable;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) mFooter.setNoMoreData(noMoreData);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        finish(mHeader, RefreshState.Refreshing, RefreshState.RefreshFinish, delayed, true);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        finishLoadMore(0, true);
        return this;
    }

    public RefreshLayout finishRefresh(boolean success) {
        finish(mHeader, RefreshState.Refreshing, RefreshState.RefreshFinish, 0, success);
        return this;
    }

    public RefreshLayout finishLoadMore(boolean success) {
        finishLoadMore(0, success);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        setNoMoreData(true);
        finishLoadMore(0, true);
        return this;
    }

    public RefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    /** Opens the header and calls the refresh listener as if the user had pulled. */
    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mState != RefreshState.None) return false;
        startRefresh();
        return true;
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        if (mHeader == null) findChildren();
        return mHeader;
    }

    @Override
    public RefreshFooter getRefreshFooter() {
        if (mFooter == null) findChildren();
        return mFooter;
    }

    /** The state of the pull gestures, e.g. Refreshing while the refresh listener works. */
    public RefreshState getState() {
        return mState;
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return this;
    }
}
