/*
 * A GridLayoutManager that can be locked against scrolling and that survives an
 * IndexOutOfBoundsException thrown during child layout by printing it instead of letting it
 * propagate.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * GridLayoutManager 的统一入口：数据在布局过程中被替换时 RecyclerView 会抛出
 * IndexOutOfBoundsException（"Inconsistency detected"），这里吞掉这一次布局而不让页面崩溃；
 * 另外可以关闭滚动。
 */
public class CustomGridLayoutManager extends GridLayoutManager {

    private boolean isScrollEnabled = true;

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public CustomGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public void setCanScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Each axis requires both the flag and the superclass's orientation check, so clearing the
        // flag stops scrolling in either direction until it is set again.
        return isScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return isScrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
