/*
 * Lists hot topics from DiscoverWeeklyPlayBean.HotTopicBean items, each as a name with an icon
 * loaded through GlideUtil. refreshHotTiltleData fills the list and onBindViewHolder draws each
 * row. A tap on a row opens the page given by that item's redirect type and params, then reports
 * the click to StatisticsManager with the type and the name.
 */
package com.renrovan.topgamers.topic.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.PageJumpUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.topic.bean.DiscoverWeeklyPlayBean;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 发现 热门标签 adapter
 */
public class DiscoverHotTitleAdapter extends RecyclerView.Adapter<DiscoverHotTitleAdapter.DiscoverHotTileViewHolder> {

    private Context mContext;

    /**
     * Starts empty in the constructor and is only refilled in place by refreshHotTiltleData, never
     * replaced.
     */
    private List<DiscoverWeeklyPlayBean.HotTopicBean> mData;

    public DiscoverHotTitleAdapter(Context context) {
        this.mContext = context;
        mData = new ArrayList<>();
    }

    @NonNull
    @Override
    public DiscoverHotTileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DiscoverHotTileViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_discover_hot_title_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DiscoverHotTileViewHolder holder, int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Only the first row gets an 8 dp top margin. Other rows are set back to 0 because a
        // recycled view may have been bound at position 0 before.
        if (position == 0)
            layoutParams.topMargin = AutoSizeUtils.dp2px(mContext, 8);
        else
            layoutParams.topMargin = 0;

        holder.tv_discover_hot_title_item.setText(mData.get(position).getName());

        GlideUtil.loadImage(mContext,mData.get(position).getHotTopicIcon(),holder.iv_discover_hot_title_item);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class DiscoverHotTileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tv_discover_hot_title_item;

        private ImageView iv_discover_hot_title_item;

        public DiscoverHotTileViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_discover_hot_title_item = itemView.findViewById(R.id.tv_discover_hot_title_item);
            iv_discover_hot_title_item = itemView.findViewById(R.id.iv_discover_hot_title_item);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Skips taps when getAdapterPosition is -1 during a rebind or removal, or when the
            // position is past the end of the list.
            if (position < 0 || position >= mData.size())
                return;
            PageJumpUtils.getInstance().jump2OtherPage(mContext,mData.get(position).getRedirect_type(),mData.get(position).getRedirect_params(),"none");
            //热门标签点击
            StatisticsManager.getInstance().clickDiscoverHotTitle(mContext,mData.get(position).getRedirect_type(),mData.get(position).getName());
        }
    }

    public void refreshHotTiltleData(List<DiscoverWeeklyPlayBean.HotTopicBean> data) {
        // A null or empty list is ignored, so the topics already shown stay on screen instead of
        // being cleared.
        if (data != null && data.size() > 0) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }
}
