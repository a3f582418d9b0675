/*
 * Shows a list of game tabs from DiscoverGameTabBean items and keeps one of them highlighted as
 * the selection. refreshData replaces the list and moves the selection back to the first tab. A
 * tap on another tab goes from the holder's onClick into selectGameTab, which moves the selection,
 * rebinds every row and then notifies the registered listener. getSelectBean lets callers read the
 * current choice at any time.
 */
package com.renrovan.topgamers.topic.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.topic.bean.DiscoverGameTabBean;

import java.util.ArrayList;
import java.util.List;

public class DiscoverGameTabAdapter extends RecyclerView.Adapter<DiscoverGameTabAdapter.DiscoverGameTabViewHolder> {

    private Context mContext;
    private List<DiscoverGameTabBean> mData;
    /**
     * Index of the highlighted tab. onBindViewHolder compares each position against it, and it
     * starts at 0, so the first tab is highlighted before any tap.
     */
    private int mLastSelectPosition;
    /**
     * Bean at the highlighted index, returned by getSelectBean. It is set only when refreshData
     * gets a non-empty list or a different tab is tapped.
     */
    private DiscoverGameTabBean mSelectBean;

    public interface OnSelectGameTabListener {
        void onSelctGameTab(DiscoverGameTabBean discoverGameTabBean);
    }

    private OnSelectGameTabListener onSelectGameTabListener;

    public DiscoverGameTabAdapter(Context context) {
        this.mContext = context;
        mData = new ArrayList<>();
    }

    @NonNull
    @Override
    public DiscoverGameTabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DiscoverGameTabViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_discover_game_tab_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DiscoverGameTabViewHolder holder, int position) {
        holder.tv_discover_game_tab_name.setText(mData.get(position).getName());
        // Both branches set the color and the background, because a recycled holder may still
        // carry the look of the tab it showed before.
        if (position == mLastSelectPosition) {
            holder.tv_discover_game_tab_name.setTextColor(mContext.getResources().getColor(R.color.challenge_color));
            holder.tv_discover_game_tab_name.setBackgroundResource(R.drawable.shape_discover_game_tab_bg_d);
        } else {
            holder.tv_discover_game_tab_name.setTextColor(Color.parseColor("#aaffffff"));
            holder.tv_discover_game_tab_name.setBackgroundResource(R.drawable.shape_discover_game_tab_bg_n);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class DiscoverGameTabViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tv_discover_game_tab_name;

        public DiscoverGameTabViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_discover_game_tab_name = itemView.findViewById(R.id.tv_discover_game_tab_name);
            tv_discover_game_tab_name.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // getAdapterPosition returns -1 while the row is being removed or rebound, so
            // out-of-range taps are dropped.
            if (position >= 0 && position < mData.size()) {
                selectGameTab(position);
            }
        }
    }

    public void setOnSelectGameTabListener(OnSelectGameTabListener onSelectGameTabListener) {
        this.onSelectGameTabListener = onSelectGameTabListener;
    }

    public void refreshData(List<DiscoverGameTabBean> data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.clear();
        if(data!=null&&data.size()>0){
            mData.addAll(data);
            mSelectBean=data.get(0);
        }
        // Selection returns to the first tab after every refresh, whether or not the list changed.
        mLastSelectPosition = 0;
        notifyDataSetChanged();
    }

    public DiscoverGameTabBean getSelectBean() {
        return mSelectBean;
    }

    private void selectGameTab(int position) {
        // Tapping the tab that is already highlighted does nothing and fires no callback.
        if (position == mLastSelectPosition)
            return;
        mLastSelectPosition = position;
        this.mSelectBean=mData.get(position);
        // A full rebind redraws both the previously highlighted row and the new one. The listener
        // runs after this, so getSelectBean already returns the new bean inside the callback.
        notifyDataSetChanged();
        if (onSelectGameTabListener != null)
            onSelectGameTabListener.onSelctGameTab(mData.get(position));
    }
}
