/*
 * Shows one cover image per LocalVideoCoverBean, loading each entry's cover path into the row's
 * thumbnail through GlideUtil. The adapter owns its list. refreshData copies the given entries
 * into it, so later changes to the caller's list have no effect until the next refresh.
 */
package com.renrovan.topgamers.VideoEditTerritory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.bean.LocalVideoCoverBean;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.media.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class LocalGuideRecyclerViewAdapter extends RecyclerView.Adapter<LocalGuideRecyclerViewAdapter.LocalGuideRecyclerViewHolder> {

    private Context mContext;
    private List<LocalVideoCoverBean> mData;

    public LocalGuideRecyclerViewAdapter(Context mContext) {
        this.mContext = mContext;
        // Created here so refreshData can fill it without a null check.
        mData = new ArrayList<>();
    }

    @Override
    public LocalGuideRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LocalGuideRecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_video_guide_item, parent, false));
    }

    @Override
    public void onBindViewHolder(LocalGuideRecyclerViewHolder holder, final int position) {
        // Null entries and entries with an empty cover path skip the image load.
        if (mData.get(position) != null && !StringUtil.isEmpt(mData.get(position).getCoverPath())) {
            GlideUtil.loadImage(mContext, mData.get(position).getCoverPath(), holder.iv_guide_video_thumb);
        }

        // Stores the holder on the row view, so it can be read back with itemView.getTag().
        holder.itemView.setTag(holder);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Replaces the contents rather than the list reference. A null argument leaves the adapter
     * empty, and a list of two items gives exactly two rows.
     */
    public void refreshData(List<LocalVideoCoverBean> data) {
        if (mData != null) {
            mData.clear();
        }
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public class LocalGuideRecyclerViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_guide_video_thumb;

        public LocalGuideRecyclerViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding does not search the view tree again.
            iv_guide_video_thumb = itemView.findViewById(R.id.iv_guide_video_thumb);
        }
    }
}
