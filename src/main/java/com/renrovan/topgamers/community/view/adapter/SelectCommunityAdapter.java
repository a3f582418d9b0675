/*
 * Shows community groups, each as a heading above a nested two-column grid of that group's
 * communities. The outer adapter holds the group list from refreshData. Binding a group builds a
 * SelectCommunityChildAdapter for its inner RecyclerView and fills it with the group's
 * communities. The selection listener and popup window passed in here are handed unchanged to
 * every child adapter.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.listener.OnSelectCommunityListener;
import com.renrovan.topgamers.commen.view.CustomGridLayoutManager;
import com.renrovan.topgamers.commen.view.CustomPopWindow;
import com.renrovan.topgamers.community.bean.SelectCommunityBaseInfo;
import com.renrovan.topgamers.community.bean.SelectCommunityBean;

import java.util.List;

public class SelectCommunityAdapter extends RecyclerView.Adapter<SelectCommunityAdapter.ViewHolder> {

    /**
     * Used only to pass on to each child adapter.
     */
    private CustomPopWindow mPopWindow;
    private Context mContext;
    private List<SelectCommunityBaseInfo> mData;
    private OnSelectCommunityListener onSelectCommunityListener;

    public SelectCommunityAdapter(Context context, OnSelectCommunityListener onSelectCommunityListener, CustomPopWindow popWindow) {
        this.mContext = context;
        this.onSelectCommunityListener = onSelectCommunityListener;
        this.mPopWindow = popWindow;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_select_community_parent_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SelectCommunityBaseInfo selectCommunityInfo = mData.get(position);
        holder.tv_text.setText(selectCommunityInfo.getSystematic_name());
        List<SelectCommunityBean> list = selectCommunityInfo.getList();
        // A fresh child adapter is made on every bind, so a reused holder shows the new group's
        // list and not the previous one.
        SelectCommunityChildAdapter childAdapter = new SelectCommunityChildAdapter(mContext, onSelectCommunityListener, mPopWindow);
        holder.rl_recyclerview.setAdapter(childAdapter);
        childAdapter.refreshData(list);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void refreshData(List<SelectCommunityBaseInfo> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_text)
        TextView tv_text;
        @BindView(R.id.rl_recyclerview)
        RecyclerView rl_recyclerview;

        public ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
            rl_recyclerview.setFocusableInTouchMode(false);
            rl_recyclerview.requestFocus();
            //*************************************************** 控制滑动行为
            LinearLayoutManager linearLayoutManager = new CustomGridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
            rl_recyclerview.setLayoutManager(linearLayoutManager);
        }

        @Override
        public void onClick(View v) {
        }
    }
}
