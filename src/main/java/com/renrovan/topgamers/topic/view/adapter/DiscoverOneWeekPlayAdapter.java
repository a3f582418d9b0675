/*
 * Lists weekly play entries from DiscoverWeeklyPlayBean.WeeklyPlayBean items, each with a title, a
 * cover image loaded through GlideUtil, a play name and a divider. refreshWeeklyPlayData replaces
 * the list and onBindViewHolder fills each row. A tap on a row jumps to the page named by that
 * item's redirect type and params, then records the click in StatisticsManager.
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

/**
 * 发现一周玩法 Adapter
 */
public class DiscoverOneWeekPlayAdapter extends RecyclerView.Adapter<DiscoverOneWeekPlayAdapter.DiscoverOneWeekPlayViewHolder> {

    private Context mContext;
    /**
     * Created empty in the constructor and refilled in place by refreshWeeklyPlayData rather than
     * replaced.
     */
    private List<DiscoverWeeklyPlayBean.WeeklyPlayBean> mData;

    public DiscoverOneWeekPlayAdapter(Context context) {
        this.mContext = context;
        this.mData = new ArrayList<>();
    }

    @NonNull
    @Override
    public DiscoverOneWeekPlayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DiscoverOneWeekPlayViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_adapter_discover_oneweekplay_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DiscoverOneWeekPlayViewHolder holder, int position) {
        holder.tv_one_week_play_item_title.setText(mData.get(position).getName());
        GlideUtil.loadImage(mContext, mData.get(position).getCover(), holder.iv_one_week_play_item_icon);
        holder.tv_one_week_play_item_desc.setText(mData.get(position).getPlay_name());
        // The divider is hidden under the last row only. For example, with 3 items, position 2
        // hides it while positions 0 and 1 show it. The else branch is needed because a recycled
        // view may have been the last row before.
        if (position == mData.size() - 1)
            holder.view_one_week_play_item_divide.setVisibility(View.GONE);
        else
            holder.view_one_week_play_item_divide.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    class DiscoverOneWeekPlayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tv_one_week_play_item_title;

        private ImageView iv_one_week_play_item_icon;

        private TextView tv_one_week_play_item_desc;

        private View view_one_week_play_item_divide;

        public DiscoverOneWeekPlayViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_one_week_play_item_title = itemView.findViewById(R.id.tv_one_week_play_item_title);
            iv_one_week_play_item_icon = itemView.findViewById(R.id.iv_one_week_play_item_icon);
            tv_one_week_play_item_desc = itemView.findViewById(R.id.tv_one_week_play_item_desc);
            view_one_week_play_item_divide = itemView.findViewById(R.id.view_one_week_play_item_divide);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Taps are ignored while the holder has no adapter position (-1) or one beyond the
            // list.
            if (position < 0 || position >= mData.size())
                return;
            PageJumpUtils.getInstance().jump2OtherPage(mContext, mData.get(position).getRedirect_type(), mData.get(position).getRedirect_params(), "none");
            //玩法点击
            StatisticsManager.getInstance().clickDiscoverWeeklyPlay(mContext,mData.get(position).getRedirect_type(),mData.get(position).getPlay_name());
        }
    }

    public void refreshWeeklyPlayData(List<DiscoverWeeklyPlayBean.WeeklyPlayBean> data) {
        // Null or empty input keeps the current entries; only a non-empty list clears and replaces
        // them.
        if (data != null && data.size() > 0) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }
}
