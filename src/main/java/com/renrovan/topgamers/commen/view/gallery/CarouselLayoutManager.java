/*
 * Lays out a carousel from a single pixel offset, mScrollOffset, which every method reads and
 * writes. onLayoutChildren measures item 0 once to learn the item size, applies any pending
 * position, normalizes the offset and calls fill. scrollBy clamps the offset, or wraps it when the
 * layout is circular, before calling fill. fill detaches every view, rebuilds the window around
 * the rounded centre, recycles whatever was not reused and reports the centre item. distance()
 * links pixels to item steps, and no offset is meaningful until the first layout has set
 * mItemCount and mChildSize.
 */
package com.renrovan.topgamers.commen.view.gallery;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 画廊式布局：当前条目居中，左右（或上下）各显示 maxVisibleItems 个相邻条目，相邻条目中心相距
 * singleDistance 像素（未设置时取条目自身宽/高）。滚动偏移以像素计，offset / singleDistance 就是
 * 居中位置；circleLayout 为真时首尾相接可无限滚动。每个条目布局后把它相对中心的位置差
 * （单位：条目数，居中为 0）交给 PostLayoutListener 做缩放等变换；居中条目变化时通知
 * OnCenterItemSelectionListener。配合 CenterScrollListener 使滚动停止时条目吸附到中心。
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private final int mOrientation;
    private final boolean mCircleLayout;
    /**
     * By default two items are shown on each side of the centre item.
     */
    private int mMaxVisibleItems = 2;
    /**
     * Zero or negative means distance() falls back to the measured item size.
     */
    private int mSingleDistance;
    /**
     * After normalizeOffset the value lies in [0, (count-1)*d] for a linear layout and in [0,
     * count*d) for a circular one.
     */
    private int mScrollOffset;
    private int mItemCount;
    /**
     * Measured only while it is still zero, so it keeps the size of the first measured item even
     * if items later change size.
     */
    private int mChildSize;
    /**
     * Used once by the next onLayoutChildren, then reset.
     */
    private int mPendingScrollPosition = RecyclerView.NO_POSITION;
    /**
     * Starts as NO_POSITION so the first real centre always reaches the listeners.
     */
    private int mCenterItemPosition = RecyclerView.NO_POSITION;
    private PostLayoutListener mPostLayoutListener;
    private final List<OnCenterItemSelectionListener> mOnCenterItemSelectionListeners = new ArrayList<>();

    /**
     * @param orientation  HORIZONTAL 或 VERTICAL
     * @param circleLayout 是否首尾相接循环滚动
     */
    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("orientation should be HORIZONTAL or VERTICAL");
        }
        mOrientation = orientation;
        mCircleLayout = circleLayout;
    }

    /**
     * @param maxVisibleItems 居中条目两侧各显示的条目数
     */
    public void setMaxVisibleItems(int maxVisibleItems) {
        // A negative value is clamped to 0, which shows only the centre item.
        mMaxVisibleItems = Math.max(0, maxVisibleItems);
        requestLayout();
    }

    /**
     * @param singleDistance 相邻条目中心之间的距离，像素
     */
    public void setSingleDistance(int singleDistance) {
        mSingleDistance = singleDistance;
        requestLayout();
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        mPostLayoutListener = postLayoutListener;
        requestLayout();
    }

    public void addOnItemSelectionListener(OnCenterItemSelectionListener listener) {
        // Listeners are not deduplicated; one added twice is called twice.
        mOnCenterItemSelectionListeners.add(listener);
    }

    public int getOrientation() {
        return mOrientation;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        // Scrolling is refused until a layout pass has added children.
        return mOrientation == HORIZONTAL && getChildCount() > 0;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL && getChildCount() > 0;
    }

    @Override
    public void scrollToPosition(int position) {
        // Only stored here; onLayoutChildren clamps it to [0, count-1] and converts it to pixels,
        // and it is never wrapped, even in circular mode.
        mPendingScrollPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Before the first layout mItemCount is 0, so the call does nothing.
        if (mItemCount == 0) {
            return;
        }
        int target = position * distance();
        // A linear layout does not clamp the delta here; scrollBy clamps it while the scroll runs.
        int delta = target - mScrollOffset;
        if (mCircleLayout) {
            int total = mItemCount * distance();
            // Chooses the shorter way round the loop: with 5 items and d = 100, total is 500; from
            // offset 0 to position 4 the delta is 400, which is over 250, so it becomes -100, one
            // step backwards across the wrap.
            delta = ((delta % total) + total) % total;
            if (delta > total / 2) {
                delta -= total;
            }
        }
        if (mOrientation == HORIZONTAL) {
            recyclerView.smoothScrollBy(delta, 0);
        } else {
            recyclerView.smoothScrollBy(0, delta);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        mItemCount = state.getItemCount();
        if (mItemCount == 0) {
            // Clears the views and stores NO_POSITION as the centre; listeners are not told.
            removeAndRecycleAllViews(recycler);
            selectCenter(RecyclerView.NO_POSITION);
            return;
        }
        if (mChildSize == 0) {
            // Item 0 is added, measured and recycled only to learn its width or height along the
            // scroll axis.
            View view = recycler.getViewForPosition(0);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            mChildSize = mOrientation == HORIZONTAL ? getDecoratedMeasuredWidth(view) : getDecoratedMeasuredHeight(view);
            removeAndRecycleView(view, recycler);
        }
        if (mPendingScrollPosition != RecyclerView.NO_POSITION) {
            // Out-of-range positions are clamped: position 7 with 5 items and d = 100 gives offset
            // 400.
            mScrollOffset = Math.min(Math.max(mPendingScrollPosition, 0), mItemCount - 1) * distance();
            mPendingScrollPosition = RecyclerView.NO_POSITION;
        }
        // Normalizing again here keeps the offset valid after the item count or distance has
        // changed since the last scroll.
        mScrollOffset = normalizeOffset(mScrollOffset);
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? scrollBy(dx, recycler) : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == VERTICAL ? scrollBy(dy, recycler) : 0;
    }

    /**
     * The return value is the distance actually used; returning less than the delta at either end
     * lets RecyclerView see that it hit an edge.
     */
    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        if (getChildCount() == 0 || mItemCount == 0 || delta == 0) {
            return 0;
        }
        int consumed = delta;
        if (!mCircleLayout) {
            // Example: 5 items and d = 100 give max 400; at offset 380 a delta of 50 gives
            // newOffset 400, so only 20 is consumed.
            int max = (mItemCount - 1) * distance();
            int newOffset = Math.max(0, Math.min(mScrollOffset + delta, max));
            consumed = newOffset - mScrollOffset;
        }
        // In circular mode the whole delta is consumed and normalizeOffset wraps the result into
        // range.
        mScrollOffset = normalizeOffset(mScrollOffset + consumed);
        fill(recycler);
        return consumed;
    }

    /**
     * 把最靠近中心的条目移到正中需要滚动的距离
     */
    public int getOffsetCenterView() {
        int d = distance();
        // The offset is rounded to the nearest multiple of d: with d = 100, offset 260 gives 300 -
        // 260 = 40 and offset 240 gives -40. In circular mode, offset 480 of 500 gives 20, which
        // lands on 500 and wraps to 0.
        return Math.round(mScrollOffset / (float) d) * d - mScrollOffset;
    }

    private int distance() {
        int d = mSingleDistance > 0 ? mSingleDistance : mChildSize;
        // The floor of 1 avoids dividing or taking a modulo by zero before any item has been
        // measured.
        return Math.max(d, 1);
    }

    private int normalizeOffset(int offset) {
        if (mItemCount == 0) {
            return 0;
        }
        if (mCircleLayout) {
            int total = mItemCount * distance();
            // The double modulo maps negative offsets into range: -50 with a total of 500 becomes
            // 450.
            return ((offset % total) + total) % total;
        }
        return Math.max(0, Math.min(offset, (mItemCount - 1) * distance()));
    }

    private void fill(RecyclerView.Recycler recycler) {
        // Every pass detaches all views and adds back only the visible ones; views not added back
        // stay in scrap and are recycled below.
        detachAndScrapAttachedViews(recycler);
        int d = distance();
        float center = mScrollOffset / (float) d;
        // The centre is fractional between steps: offset 250 with d = 100 gives 2.5, which rounds
        // to 3.
        int centerPosition = Math.round(center);
        int before = mMaxVisibleItems;
        int after = mMaxVisibleItems;
        if (mCircleLayout) {
            // 循环时同一个条目不重复出现
            before = Math.min(before, (mItemCount - 1) / 2);
            after = Math.min(after, mItemCount / 2);
        }
        int parentCenterX = getWidth() / 2;
        int parentCenterY = getHeight() / 2;
        for (int i = centerPosition - before; i <= centerPosition + after; i++) {
            int adapterPosition = i;
            if (mCircleLayout) {
                adapterPosition = ((i % mItemCount) + mItemCount) % mItemCount;
            } else if (i < 0 || i >= mItemCount) {
                continue;
            }
            // diff is negative for items left of or above centre: with centre 2.5 and i = 1 it is
            // -1.5, which puts the item 150 px before the parent centre when d = 100.
            float diff = i - center;
            View view = recycler.getViewForPosition(adapterPosition);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int w = getDecoratedMeasuredWidth(view);
            int h = getDecoratedMeasuredHeight(view);
            int cx = parentCenterX;
            int cy = parentCenterY;
            if (mOrientation == HORIZONTAL) {
                cx += Math.round(diff * d);
            } else {
                cy += Math.round(diff * d);
            }
            // Each child is centred on (cx, cy) at its own measured size, so items of different
            // sizes still line up on the same axis.
            layoutDecorated(view, cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
            // Items farther from centre get a lower Z, so items nearer the centre are drawn over
            // them.
            view.setTranslationZ(-Math.abs(diff));
            if (mPostLayoutListener != null) {
                mPostLayoutListener.transformChild(view, diff, mOrientation);
            }
        }
        // A copy is iterated because recycling a view removes it from the scrap list.
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            recycler.recycleView(holder.itemView);
        }
        // Uses the same rounded centre as the layout, wrapped in circular mode and clamped
        // otherwise.
        int centerAdapterPosition = mCircleLayout ? ((centerPosition % mItemCount) + mItemCount) % mItemCount
                : Math.max(0, Math.min(centerPosition, mItemCount - 1));
        selectCenter(centerAdapterPosition);
    }

    private void selectCenter(int position) {
        // Listeners fire only when the centre changes; NO_POSITION is stored but never sent to
        // them.
        if (position != mCenterItemPosition) {
            mCenterItemPosition = position;
            if (position != RecyclerView.NO_POSITION) {
                for (OnCenterItemSelectionListener listener : mOnCenterItemSelectionListeners) {
                    listener.onCenterItemChanged(position);
                }
            }
        }
    }

    /**
     * 条目布局后的变换（缩放、透明度等）
     */
    public interface PostLayoutListener {
        /**
         * @param child                    条目视图
         * @param itemPositionToCenterDiff 条目相对居中位置的差，单位为条目数，居中为 0，左/上为负
         * @param orientation              布局方向
         */
        void transformChild(View child, float itemPositionToCenterDiff, int orientation);
    }

    /**
     * Called from fill with the wrapped or clamped adapter position of the new centre item.
     */
    public interface OnCenterItemSelectionListener {
        void onCenterItemChanged(int adapterPosition);
    }
}
