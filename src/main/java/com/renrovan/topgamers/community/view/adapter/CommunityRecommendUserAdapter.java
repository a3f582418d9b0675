/*
 * Shows rows that each host a horizontal list of community users. onCreateViewHolder inflates the
 * row and gives its inner RecyclerView a horizontal layout once. onBindViewHolder then attaches a
 * fresh CommunityMemberListAdapter filled from the data. refreshData swaps the whole list and
 * redraws every row.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.entity.CommunityUserData;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CommunityRecommendUserAdapter extends RecyclerView.Adapter<CommunityRecommendUserAdapter.AttentionUserVideoHolder> {

    private Context mContext;
    private List<CommunityUserData> mData;

    public CommunityRecommendUserAdapter(Context context) {
        mContext = context;
        // Starts empty rather than null, so the size check in onBindViewHolder is safe before the
        // first refreshData.
        mData = new ArrayList<>();
    }

    @NonNull
    @Override
    public AttentionUserVideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AttentionUserVideoHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_recommend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AttentionUserVideoHolder holder, int position) {
        // A new inner adapter is built on every bind, so nothing carries over from a recycled row.
        CommunityMemberListAdapter memberListAdapter = new CommunityMemberListAdapter(mContext, true, "");
        // Each row is filled from the first entry's data, whatever its position. When the list is
        // empty no adapter is set, and the inner list keeps whatever it had.
        if(mData.size()>0){
            memberListAdapter.refreshData(mData.get(0).getData());
            holder.rl_player.setAdapter(memberListAdapter);
        }
    }

    @Override
    public int getItemCount() {
        // refreshData may store null, so the count falls back to 0 instead of throwing.
        return mData == null ? 0 : mData.size();
    }


    /**
     * Keeps the caller's list reference, not a copy.
     */
    public void refreshData(List<CommunityUserData> data){
        mData = data;
        notifyDataSetChanged();
    }

    class AttentionUserVideoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_player)
        RecyclerView rl_player;

        public AttentionUserVideoHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The horizontal layout manager is set here, once per holder, not on each bind.
            rl_player.setLayoutManager(new CustomLinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        }


    }
}
