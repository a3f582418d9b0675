/*
 * Displays challenge banners as image rows, each a third of the screen height less 60 dp tall, and
 * opens a page for the tapped banner. refreshData keeps the caller's list by reference and then
 * either redraws everything or announces only the items past the previously seen count. A tap
 * records a generic banner click, records a position-specific event for the first three rows, and
 * then passes the banner's type and params to the page-jump helper.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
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
import com.renrovan.topgamers.commen.utils.BuryingPointUtils;
import com.renrovan.topgamers.commen.utils.PageJumpUtils;
import com.renrovan.topgamers.commen.utils.ScreenUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.topic.bean.ChallengeOtherInfo;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ChallengeOtherItemAdapter extends RecyclerView.Adapter<ChallengeOtherItemAdapter.ChallengeOtherItemViewHolder> {
    private Context mContext;
    List<ChallengeOtherInfo.BannersBean> mData;
    /**
     * List size after the last refreshData; an append notice starts at this index.
     */
    private int mLastCount;

    public ChallengeOtherItemAdapter(Context context) {
        this.mContext = context;
        mData = new ArrayList<>();
    }

    @Override
    public ChallengeOtherItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChallengeOtherItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_challenge_other_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChallengeOtherItemViewHolder holder, int position) {
        GlideUtil.loadImage(mContext, mData.get(position).getImg(), holder.iv_challenge_other_item_banner);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * The caller's list is kept by reference, not copied. A non-refresh call announces only the
     * items beyond mLastCount and treats the earlier ones as unchanged: for example, a count of 6
     * and a new size of 9 notifies 3 insertions at index 6.
     */
    public void refreshData(List<ChallengeOtherInfo.BannersBean> mData, boolean isRefreshing) {
        this.mData = mData;
        if (isRefreshing) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(mLastCount, mData.size() - mLastCount);
        }
        mLastCount = this.mData.size();
    }

    class ChallengeOtherItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_challenge_other_item_banner)
        ImageView iv_challenge_other_item_banner;

        private int mItemHeight;

        public ChallengeOtherItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // mItemHeight is a per-holder field that starts at 0, so this check passes for every
            // new holder and the height is computed each time. For example, a 1920 px screen with
            // 60 dp at 180 px gives (1920 - 180) / 3 = 580 px.
            if (mItemHeight == 0) {
                mItemHeight = (ScreenUtils.getScreensHeight(mContext) - AutoSizeUtils.dp2px(mContext, 60)) / 3;
            }

            iv_challenge_other_item_banner.setOnClickListener(this);
            // Writing into the inflated layout params fixes every row at this height, whatever
            // height the layout file gives.
            itemView.getLayoutParams().height = mItemHeight;
        }

        @Override
        public void onClick(View v) {
            int adapterPosition = getAdapterPosition();
            // A detached holder or one awaiting layout reports NO_POSITION, and returning here
            // avoids calling mData.get(-1).
            if (adapterPosition == RecyclerView.NO_POSITION) return;
            BuryingPointUtils.getInstance().buryingClickBanner(mContext);
            if (adapterPosition == 0) {
                StatisticsManager.getInstance().clickFirstChallengeBanner(mContext);
            } else if (adapterPosition == 1) {
                StatisticsManager.getInstance().clickSecondChallengeBanner(mContext);
            } else if (adapterPosition == 2) {
                StatisticsManager.getInstance().clickThirdChallengeBanner(mContext);
            }
            ChallengeOtherInfo.BannersBean bannersBean = mData.get(adapterPosition);
            PageJumpUtils.getInstance().jump2OtherPage(mContext, bannersBean.getType(), bannersBean.getParams(), "none");
        }
    }
}
