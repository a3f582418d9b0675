/*
 * Shows community names as tabs, one layout_post_tab view per CommunityInfo. The list arrives only
 * through refreshData, which replaces it and redraws every item. Until then the adapter reports no
 * items.
 */
package com.renrovan.topgamers.post.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.community.bean.CommunityInfo;

import java.util.List;

public class PostTabAdapter extends RecyclerView.Adapter<PostTabAdapter.ImageTabRecyclerViewHolder> {

    private Context mContext;
    private List<CommunityInfo> mData;

    public PostTabAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ImageTabRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageTabRecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_post_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageTabRecyclerViewHolder holder, int position) {
        // Every item gets the same full opacity, colour and background, so all tabs are drawn
        // alike whatever their position. Setting these on each bind also resets any styling a
        // recycled view carried.
        holder.tv_choice_tab_name.setText(mData.get(position).getName());
        holder.tv_choice_tab_name.setAlpha(1f);
        holder.tv_choice_tab_name.setTextColor(mContext.getResources().getColor(R.color.challenge_color));
        holder.rl_name.setBackgroundResource(R.drawable.shape_prefecture_tab_select);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Keeps the given list itself rather than a copy, and redraws everything.
     */
    public void refreshData(List<CommunityInfo> list) {
        this.mData = list;
        notifyDataSetChanged();
    }

    class ImageTabRecyclerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_choice_tab_name)
        TextView tv_choice_tab_name;
        @BindView(R.id.rl_name)
        View rl_name;

        public ImageTabRecyclerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
