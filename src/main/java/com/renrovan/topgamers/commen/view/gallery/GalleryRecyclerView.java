/*
 * Changes only fling handling; scrolling and layout come from RecyclerView.
 */
package com.renrovan.topgamers.commen.view.gallery;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 画廊用的 RecyclerView：把惯性滑动速度降到 FLING_SCALE 倍，一次快速滑动只翻过少数几个条目。
 */
public class GalleryRecyclerView extends RecyclerView {

    private static final float FLING_SCALE = 0.3f;

    public GalleryRecyclerView(Context context) {
        super(context);
    }

    public GalleryRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // A fling of 4000 px/s becomes 1200 px/s; the int cast truncates toward zero.
        return super.fling((int) (velocityX * FLING_SCALE), (int) (velocityY * FLING_SCALE));
    }
}
