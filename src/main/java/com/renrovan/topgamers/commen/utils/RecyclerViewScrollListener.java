/*
 * Logs every scroll event and keeps a running sum of vertical scroll. Whenever that sum is at or
 * above the top (zero or less), the given view's background is set to fully transparent.
 */
package com.renrovan.topgamers.commen.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    private Context context;
    private View view;
    private int height = 640;           //总高度
    /**
     * Starts at 0, so the list is taken to be at the top when the listener is attached. If the
     * listener is reused on another list, the old offset carries over.
     */
    private int overallYScroll = 0;    //总偏移量


    public RecyclerViewScrollListener(Context mContext, View view) {
        context = mContext;
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        Log.i("ScrollLog", " onScrollStateChanged.newState:" + newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        Log.i("ScrollLog", " onScrolled.dx:" + dx + "  dy:" + dy);
        // This field accumulates vertical scroll (dy). A net position at or
        // above the top resets the view to a fully transparent background.
        overallYScroll = overallYScroll + dy;
        if (overallYScroll <= 0) {
            if (view != null)
                view.setBackgroundColor(Color.argb(0, 9, 13, 36));
        }
    }



}
