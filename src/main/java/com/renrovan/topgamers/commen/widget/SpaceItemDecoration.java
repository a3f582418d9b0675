/*
 * Adds fixed spacing around each RecyclerView item and picks the edges from the
 * LinearLayoutManager orientation. In a vertical list every item gets top, left and right space,
 * and only the last item also gets bottom space. In a horizontal list every item gets top, left
 * and bottom space, and only the last item also gets right space, so the trailing edge is padded
 * once.
 */
package com.renrovan.topgamers.commen.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 功    能：间隔
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int leftRight, topBottom;

    public SpaceItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Assumes a LinearLayoutManager or subclass; any other layout manager makes this cast
        // throw ClassCastException.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (linearLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            //如果是最后一条则需要撑开整个RecyclerView
            if (parent.getChildAdapterPosition(view) == linearLayoutManager.getItemCount() - 1) {
                outRect.bottom = topBottom;
            }
            outRect.top = topBottom;

            outRect.left = leftRight;
            outRect.right = leftRight;

        } else {
            //如果是最后一条则需要撑开整个RecyclerView
            if (parent.getChildAdapterPosition(view) == linearLayoutManager.getItemCount() - 1) {
                outRect.right = leftRight;
            }
            outRect.top = topBottom;
            outRect.left = leftRight;
            outRect.bottom = topBottom;

        }
    }
}
