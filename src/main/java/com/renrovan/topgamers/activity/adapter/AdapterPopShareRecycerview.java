/*
 * Shows share targets as item_pop_share rows, each with an icon resource and a label taken from
 * BasePopShareRecycer, and reports a row tap through a SecClickListener with its adapter position.
 * The static ViewHolder keeps the listener it was built with. For that reason setSecClickListener
 * has to come before the RecyclerView creates holders.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.entity.BasePopShareRecycer;
import com.renrovan.topgamers.commen.listener.SecClickListener;

import java.util.List;

/**
 * (点击分享后弹窗的) 分享列表的 适配器
 */
public class AdapterPopShareRecycerview extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * The list is public so callers can read or replace the items, and after a change the adapter
     * must be notified for the rows to update.
     */
    public List<BasePopShareRecycer> mList;
    private SecClickListener mSecClickListener;

    public AdapterPopShareRecycerview(Context context, List<BasePopShareRecycer> list) {
        mContext = context;
        mList = list;
    }

    public void setSecClickListener(SecClickListener secClickListener) {
        this.mSecClickListener = secClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pop_share, parent, false);
        return new AdapterPopShareRecycerview.ViewHolder(view, mSecClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Icons are drawable resource ids, so every share icon comes from the app's resources
        // rather than from a URL.
        viewHolder.share_icon_id.setImageResource(mList.get(position).getIconResources());
        viewHolder.share_name_id.setText(mList.get(position).getTextData());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mList == null ? 0 : mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View itemView;
        private SecClickListener secClickListener;
        private ImageView share_icon_id;
        private TextView share_name_id;

        public ViewHolder(View itemView, SecClickListener secClickListener) {
            super(itemView);
            this.itemView = itemView;
            // This copy is fixed for the holder's lifetime, so a later setSecClickListener call
            // does not reach it.
            this.secClickListener = secClickListener;
            share_icon_id = (ImageView) itemView.findViewById(R.id.item_pop_share_icon);
            share_name_id = (TextView) itemView.findViewById(R.id.item_pop_share_text);
            this.itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap is ignored while no listener was set at construction.
            if (secClickListener != null) {
                secClickListener.onSecClick(v, getAdapterPosition());
            }
        }
    }
}
