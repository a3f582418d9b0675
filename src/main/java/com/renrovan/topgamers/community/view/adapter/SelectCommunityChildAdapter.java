/*
 * Fills a list of selectable communities shown inside a CustomPopWindow. refreshData swaps in a
 * new list and redraws every row, and onBindViewHolder writes each bean's name, formatted
 * subscription count and rounded icon into a ViewHolder. A tap on a row marks the popup as
 * selected, closes it, and then hands the bean to the OnSelectCommunityListener. Binding and click
 * handling both read mData, so it must still hold the displayed list when a tap arrives.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.listener.OnSelectCommunityListener;
import com.renrovan.topgamers.commen.utils.NumUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.commen.view.CustomPopWindow;
import com.renrovan.topgamers.community.bean.SelectCommunityBean;

import java.util.List;

public class SelectCommunityChildAdapter extends RecyclerView.Adapter<SelectCommunityChildAdapter.ViewHolder> {

    private Context mContext;

    private List<SelectCommunityBean> mData;

    private OnSelectCommunityListener onSelectCommunityListener;

    private CustomPopWindow mPopWindow;

    public SelectCommunityChildAdapter(Context context, OnSelectCommunityListener onSelectCommunityListener,CustomPopWindow popWindow) {
        this.mContext = context;
        this.onSelectCommunityListener = onSelectCommunityListener;
        this.mPopWindow = popWindow;
    }

    @NonNull
    @Override
    public SelectCommunityChildAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself, while parent
        // still supplies the layout params.
        return new SelectCommunityChildAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_select_community_child_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectCommunityChildAdapter.ViewHolder holder, int position) {
        SelectCommunityBean bean = mData.get(position);
        holder.tv_name.setText(bean.getName());
        // The subscription count is formatted by NumUtils.calculation and followed by a fixed text
        // suffix.
        holder.tv_count.setText(NumUtils.calculation(bean.getSubscription_num()) + "人互动");
        // 7 is the corner radius argument for the rounded icon.
        GlideUtil.loadRadiusCornerImage(mContext, bean.getIcon(), 7, holder.iv_avatar);
    }


    @Override
    public int getItemCount() {
        // Before the first refreshData the list is null, so the popup shows zero rows instead of
        // failing.
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_count)
        TextView tv_count;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.iv_avatar)
        ImageView iv_avatar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns a negative value while the holder has no current
            // position, for example during a data change, so such taps are ignored.
            int position = getAdapterPosition();
            if (position < 0) return;
            // The popup is flagged as selected before it is closed, and both steps happen before
            // the listener runs; the popup and the listener may each be null.
            if (mPopWindow != null) {
                mPopWindow.setSelect(true);
                mPopWindow.dissmiss();
            }
            SelectCommunityBean bean = mData.get(position);
            if (onSelectCommunityListener != null) {
                onSelectCommunityListener.OnSelectCommunity(bean);
            }
        }
    }

    /**
     * The list is kept by reference, not copied, and notifyDataSetChanged rebinds every visible
     * row.
     */
    public void refreshData(List<SelectCommunityBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }
}
