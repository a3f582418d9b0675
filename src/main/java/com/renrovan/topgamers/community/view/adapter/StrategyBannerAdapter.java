/*
 * Shows strategy banners as rounded cover images. refreshData replaces the list and redraws every
 * row. A tap on a banner with a non-empty cover logs the click through StatisticsManager and opens
 * StrategyActivity for that banner's community and id. The community and page names sent with a
 * click come from the constructor or the latest setCommunityName call, so changing them affects
 * later taps without rebinding.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.community.bean.StrategyCategoryBean;
import com.renrovan.topgamers.community.view.StrategyActivity;

import java.util.List;

public class StrategyBannerAdapter extends RecyclerView.Adapter<StrategyBannerAdapter.StrategyBannerRecyclerViewHolder> {

    private Context mContext;

    private List<StrategyCategoryBean.Banner> mData;

    private String communityName;

    private String pageName;

    public StrategyBannerAdapter(Context context,String communityName,String pageName) {
        this.mContext = context;
        this.communityName = communityName;
        this.pageName = pageName;
    }

    /**
     * The parameter order is page name first, then community name; no rows are redrawn, and only
     * later clicks see the new values.
     */
    public void setCommunityName(String pageName, String communityName) {
        this.pageName = pageName;
        this.communityName = communityName;
    }

    @NonNull
    @Override
    public StrategyBannerRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StrategyBannerRecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_strategy_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StrategyBannerRecyclerViewHolder holder, int position) {
        StrategyCategoryBean.Banner bean = mData.get(position);
        // 3 is the corner radius argument for the cover.
        GlideUtil.loadRadiusCornerImage(mContext, bean.getCover(), 3, holder.iv_cover);
    }

    @Override
    public int getItemCount() {
        // The adapter has zero rows until refreshData supplies a list.
        return mData == null ? 0 : mData.size();
    }

    class StrategyBannerRecyclerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_cover)
        ImageView iv_cover;

        public StrategyBannerRecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A negative position means the holder is not currently bound to a position,
                    // and the tap is ignored.
                    int position = getAdapterPosition();
                    if (position < 0 || position > mData.size()) return;
                    StrategyCategoryBean.Banner bean = mData.get(getAdapterPosition());
                    // An empty cover string makes the tap do nothing, so no statistics are
                    // recorded and no screen opens.
                    if (bean.getCover().length() == 0) return;
                    // The click is recorded before the activity starts, using the banner name and
                    // the current communityName.
                    StatisticsManager.getInstance().onClickStrategyCategory(bean.getName(),communityName);
                    Intent intent = new Intent(mContext, StrategyActivity.class);
                    // The banner's own id is sent as parentId, together with its community id and
                    // its name as the title.
                    intent.putExtra("communityId",bean.getGame_community_id());
                    intent.putExtra("parentId",bean.getId());
                    intent.putExtra("title",bean.getName());
                    intent.putExtra("communityName",communityName);
                    intent.putExtra("communityPageName",pageName);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    public void refreshData(List<StrategyCategoryBean.Banner> data) {
        // The list is kept by reference, not copied, and every row is rebound.
        this.mData = data;
        notifyDataSetChanged();
    }
}
