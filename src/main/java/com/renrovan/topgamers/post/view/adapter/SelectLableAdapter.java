/*
 * Shows label groups, each a title over a two-column vertical grid of its labels. Every bind
 * creates a new SelectLableChildAdapter for the group's list and hands it the single click
 * listener given to the constructor. So label taps from all groups reach the same listener. Groups
 * arrive through refreshData, which replaces the list and redraws every row.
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
import com.renrovan.topgamers.commen.view.CustomGridLayoutManager;
import com.renrovan.topgamers.post.api.GameLableBaseInfo;
import com.renrovan.topgamers.post.api.GameLableInfo;

import java.util.List;

public class SelectLableAdapter extends RecyclerView.Adapter<SelectLableAdapter.ViewHolder> {

    private List<GameLableBaseInfo> mData;
    private Context                 mContext;
    private SelectLableChildAdapter.OnClickLableItemListener listener;

    public SelectLableAdapter(Context context, SelectLableChildAdapter.OnClickLableItemListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_select_lable_parent_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GameLableBaseInfo item = mData.get(position);
        holder.tv_text.setText(item.getSystematic_name());
        List<GameLableInfo> list = item.getList();
        // A new child adapter for each bind means a recycled row shows only the current group's
        // labels. The adapter is attached to the grid before its data is loaded.
        SelectLableChildAdapter adapter = new SelectLableChildAdapter(mContext, listener);
        holder.rl_recyclerview.setAdapter(adapter);
        adapter.refreshData(list);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void refreshData(List<GameLableBaseInfo> list) {
        this.mData = list;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_text)
        TextView     tv_text;
        @BindView(R.id.rl_recyclerview)
        RecyclerView rl_recyclerview;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The nested grid is made non-focusable in touch mode before focus is requested. It
            // gets its layout manager once here because the holder is reused across binds.
            rl_recyclerview.setFocusableInTouchMode(false);
            rl_recyclerview.requestFocus();
            rl_recyclerview.setLayoutManager(new CustomGridLayoutManager(mContext, 2, RecyclerView.VERTICAL, false));
        }

        @Override
        public void onClick(View v) {

        }
    }
}
