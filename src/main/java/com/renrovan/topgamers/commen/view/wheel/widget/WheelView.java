/*
 * Implements a vertical wheel picker as a LinearLayout whose child rows are rebuilt from the
 * adapter on every change rather than scrolled. mCurrentItem is the single piece of selection
 * state. setCurrentItem clamps it, rebuildItems re-renders the rows around it, and the touch
 * handler sends both drag steps and taps through setCurrentItem, so listeners fire the same way
 * for each. Nothing is drawn and touches are ignored until an adapter is set, and data changes
 * reach rebuildItems through the registered observer.
 */
package com.renrovan.topgamers.commen.view.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renrovan.topgamers.commen.view.wheel.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直显示 visibleItems 行，当前项在中间一行并高亮，上下为相邻项（超出范围显示空项）。
 * 上下拖动每过一行高度换一项，点击非中间行直接选中该行的项。当前项改变时回调
 * OnWheelChangedListener(wheel, 旧下标, 新下标)。
 */
public class WheelView extends LinearLayout {

    private static final int DEF_VISIBLE_ITEMS = 5;
    private static final float UNSELECTED_ALPHA = 0.4f;

    private WheelViewAdapter mViewAdapter;
    private int mVisibleItems = DEF_VISIBLE_ITEMS;
    private int mCurrentItem;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    /**
     * Holds the view last used for each row position, handed back to the adapter as the recycle
     * candidate for that same row. It is cleared when the adapter changes, so views from one
     * adapter are never offered to another.
     */
    private final List<View> mCachedViews = new ArrayList<>();
    private final int mTouchSlop;
    private float mDownY;
    private float mLastY;
    private float mScrollDelta;
    private boolean isDragging;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
        }

        @Override
        public void onInvalidated() {
            rebuildItems();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (mViewAdapter != null) {
            mViewAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mViewAdapter = viewAdapter;
        if (mViewAdapter != null) {
            mViewAdapter.registerDataSetObserver(mDataObserver);
        }
        mCachedViews.clear();
        int count = getItemsCount();
        // Keeps the current index inside the new adapter's range: index 7 with a 5-item adapter
        // becomes 4, and an empty or null adapter gives 0. Listeners are not told of this change.
        mCurrentItem = count == 0 ? 0 : Math.min(mCurrentItem, count - 1);
        rebuildItems();
    }

    public void setVisibleItems(int count) {
        // Values below 1 become 1. With an even count such as 4, half is 2, so the highlighted row
        // shows two items above it and one below.
        mVisibleItems = Math.max(1, count);
        rebuildItems();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * 设置当前项，超出范围时取边界；改变时通知监听
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            rebuildItems();
            for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
                listener.onChanged(this, old, mCurrentItem);
            }
        } else {
            // The rows are rebuilt even when the index is unchanged, as when index -3 is clamped
            // onto a current item of 0, so passing the current index re-renders the rows.
            rebuildItems();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    private int getItemsCount() {
        return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
    }

    private void rebuildItems() {
        removeAllViews();
        if (mViewAdapter == null) {
            return;
        }
        int half = mVisibleItems / 2;
        int count = getItemsCount();
        for (int row = 0; row < mVisibleItems; row++) {
            // Centres the current item. With 5 visible rows, half is 2, so current item 10 fills
            // the rows with items 8 to 12, while current item 0 gives empty items in rows 0 and 1.
            int index = mCurrentItem - half + row;
            View cached = row < mCachedViews.size() ? mCachedViews.get(row) : null;
            View view = (index >= 0 && index < count) ? mViewAdapter.getItem(index, cached, this)
                    : mViewAdapter.getEmptyItem(cached, this);
            if (view == null) {
                continue;
            }
            if (row < mCachedViews.size()) {
                mCachedViews.set(row, view);
            } else {
                mCachedViews.add(view);
            }
            // A view already attached to another parent must be detached first, because addView
            // throws for a child that already has a parent.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setAlpha(row == half ? 1f : UNSELECTED_ALPHA);
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private int getItemHeight() {
        // Uses the first laid-out child's height. Before layout it falls back to the wheel's
        // height divided among the visible rows, never less than 1, so the drag loops and the tap
        // division never work with zero.
        if (getChildCount() > 0 && getChildAt(0).getHeight() > 0) {
            return getChildAt(0).getHeight();
        }
        return Math.max(1, getHeight() / mVisibleItems);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mViewAdapter == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mLastY = mDownY;
                mScrollDelta = 0;
                isDragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    isDragging = true;
                }
                if (isDragging) {
                    // The accumulated distance becomes one item step per full row height. With
                    // rows 40px high, a 100px downward drag moves back two items and carries 20px
                    // over to the next move.
                    mScrollDelta += event.getY() - mLastY;
                    mLastY = event.getY();
                    int itemHeight = getItemHeight();
                    // 手指向下拉显示上一项，向上推显示下一项
                    while (mScrollDelta >= itemHeight) {
                        mScrollDelta -= itemHeight;
                        setCurrentItem(mCurrentItem - 1);
                    }
                    while (mScrollDelta <= -itemHeight) {
                        mScrollDelta += itemHeight;
                        setCurrentItem(mCurrentItem + 1);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!isDragging) {
                    // A tap selects the row under the finger. With rows 40px high, no top padding,
                    // 5 visible rows and current item 10, a tap at y=130 is row 3, which gives
                    // item 11; out-of-range results are clamped by setCurrentItem.
                    int row = (int) ((event.getY() - getPaddingTop()) / getItemHeight());
                    setCurrentItem(mCurrentItem - mVisibleItems / 2 + row);
                }
                isDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                return true;
            default:
                return true;
        }
    }
}
