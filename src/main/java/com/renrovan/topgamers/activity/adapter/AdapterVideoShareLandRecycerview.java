/*
 * Shows share targets in landscape full-screen mode, each row drawn from a BasePopShareRecycer as
 * an icon resource and a label. A click on a row is passed to the SecClickListener with the row's
 * adapter position.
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
 * 分享Adapter 横屏全屏模式
 */

public class AdapterVideoShareLandRecycerview extends RecyclerView.Adapter {
    /**
     * Public and read on every bind, so outside changes must be followed by notify calls.
     */
    public List<BasePopShareRecycer> mList;
    private Context mContext;
    private SecClickListener mSecClickListener;

    public AdapterVideoShareLandRecycerview(Context context, List<BasePopShareRecycer> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Holders copy the listener in onCreateViewHolder, so it only reaches rows created after this
     * call.
     */
    public void setSecClickListener(SecClickListener listener) {
        this.mSecClickListener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_share_land, parent, false);
        ViewHolder holder = new ViewHolder(v,mSecClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The entry supplies a drawable resource id for the icon and the text for the label.
        viewHolder.share_icon_id.setImageResource(mList.get(position).getIconResources());
        viewHolder.share_name_id.setText(mList.get(position).getTextData());

    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return mList == null ? 0 : mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        /**
         * Hides the base class's itemView but refers to the same root view.
         */
        private View itemView;
        private ImageView share_icon_id;
        private TextView share_name_id;
        private SecClickListener secClickListener;

        public ViewHolder(View itemView, SecClickListener listener) {
            super(itemView);
            this.itemView = itemView;
            this.secClickListener = listener;
            share_icon_id =  itemView.findViewById(R.id.item_pop_share_icon);
            share_name_id =  itemView.findViewById(R.id.item_pop_share_text);
            this.itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (secClickListener != null) {
                // Nothing is reported when no listener was set at creation time.
                secClickListener.onSecClick(v,getAdapterPosition());
            }
        }
    }
}
