/*
 * Shows share targets as icon and label rows and sends row clicks to a SecClickListener with the
 * row's adapter position. When a positive itemCount is given, each row gets a right margin. The
 * margin comes from dividing the screen width left over after the icons by the whole number of
 * items, so the targets spread across the screen.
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
import com.renrovan.topgamers.commen.utils.ScreenUtils;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 分享Adapter
 */

public class AdapterVideoShareRecycerview extends RecyclerView.Adapter {
    public List<BasePopShareRecycer> mList;
    private Context mContext;
    /**
     * Number of visible items used for spacing; its fractional part counts toward the icons' total
     * width but not toward the number of gaps.
     */
    private double itemCount;
    private SecClickListener mSecClickListener;

    public AdapterVideoShareRecycerview(Context context, List<BasePopShareRecycer> list, double itemCount) {
        this.mContext = context;
        this.mList = list;
        this.itemCount = itemCount;
    }

    /**
     * Holders copy the listener when they are created, so it must be set before rows exist.
     */
    public void setSecClickListener(SecClickListener listener) {
        this.mSecClickListener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_share, parent, false);
        ViewHolder holder = new ViewHolder(v, mSecClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.share_icon_id.setImageResource(mList.get(position).getIconResources());
        viewHolder.share_name_id.setText(mList.get(position).getTextData());
        // A count of 0 or less leaves the inflated margin untouched.
        if (this.itemCount > 0) {
            // 平分剩余宽度作为每个item的右边距
            int width = ScreenUtils.getScreensWidth(mContext) - AutoSizeUtils.dp2px(mContext, 18);
            // For example, if dp2px returns 54 for 18dp and 180 for 60dp on a 1080 px screen, an
            // itemCount of 4.5 gives (1026 - 810) / 4 = 54 px per item.
            int intWidth = (int) ((width - (int) (AutoSizeUtils.dp2px(mContext, 60) * this.itemCount)) / (Math.floor(itemCount)));
            ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).rightMargin = intWidth;
        }

    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return mList == null ? 0 : mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View itemView;
        private ImageView share_icon_id;
        private TextView share_name_id;
        private SecClickListener secClickListener;

        public ViewHolder(View itemView, SecClickListener listener) {
            super(itemView);
            this.itemView = itemView;
            this.secClickListener = listener;
            share_icon_id = itemView.findViewById(R.id.item_pop_share_icon);
            share_name_id = itemView.findViewById(R.id.item_pop_share_text);
            this.itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (secClickListener != null) {
                // A click on a row is reported only if a listener was set when that row was
                // created.
                secClickListener.onSecClick(v, getAdapterPosition());
            }
        }
    }
}
