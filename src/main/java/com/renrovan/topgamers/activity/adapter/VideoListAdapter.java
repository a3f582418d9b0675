/*
 * Feeds VideoInfo items to a RecyclerView, counting them by list size and reporting zero while the
 * list is null.
 */
package com.renrovan.topgamers.activity.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.commen.entity.VideoInfo;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoListViewHolder> {

    /**
     * getItemCount reads this field's size.
     */
    private List<VideoInfo> mData;


    @Override
    public VideoListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(VideoListViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0: mData.size();
    }


    class VideoListViewHolder extends RecyclerView.ViewHolder {

        public VideoListViewHolder(View itemView) {
            super(itemView);
        }
    }
}
