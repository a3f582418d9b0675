/*
 * Shows challenge zones as image items, giving every item except the first an 8 dp left margin. A
 * tap opens either the zone screen with a shared-element transition or a page chosen by the
 * page-jump helper. refreshData keeps the caller's list by reference and notifies either a full
 * redraw or an append range starting at the previously seen count. The click path drops rapid
 * repeat taps and out-of-range positions, and records a position-specific event for the first
 * three zones. It then picks the destination from the zone's type and redirect type.
 */
package com.renrovan.topgamers.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.PageJumpUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.floatserver.utils.Utils;
import com.renrovan.topgamers.topic.bean.ChallengeOtherInfo;
import com.renrovan.topgamers.topic.view.ChallengePrefectureActivity;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ChallengePrefectureAdapter extends RecyclerView.Adapter<ChallengePrefectureAdapter.ChallengePrefectureItemViewHolder> {
    private Context mContext;
    private List<ChallengeOtherInfo.ZonesBean> mData;
    /**
     * List size after the last refreshData; an append notice starts at this index.
     */
    private int mLastCount;

    public ChallengePrefectureAdapter(Context mContext) {
        this.mContext = mContext;
        mData = new ArrayList<>();
    }

    @Override
    public ChallengePrefectureItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChallengePrefectureItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_challenge_prefecture_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChallengePrefectureItemViewHolder holder, int position) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.iv_challenge_prefecture_left.getLayoutParams();
        // Position 0 gets a 0 dp margin and all later items get 8 dp. The margin is reassigned on
        // every bind because a recycled holder keeps the previous row's value.
        int dp2px = AutoSizeUtils.dp2px(mContext, position == 0 ? 0 : 8);
        layoutParams.leftMargin = dp2px;
        GlideUtil.loadImage(mContext, mData.get(position).getImg(), holder.iv_challenge_prefecture_left);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * The list is kept by reference. A non-refresh call announces only the items past mLastCount:
     * for example, 4 seen and 7 now notifies 3 insertions at index 4.
     */
    public void refreshData(List<ChallengeOtherInfo.ZonesBean> mData, boolean isRefreshing) {
        this.mData = mData;
        if (isRefreshing) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(mLastCount, mData.size() - mLastCount);
        }
        mLastCount = this.mData.size();
    }

    class ChallengePrefectureItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_challenge_prefecture_left)
        ImageView iv_challenge_prefecture_left;

        public ChallengePrefectureItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            iv_challenge_prefecture_left.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_challenge_prefecture_left:
                    toggleRightContent();
                    break;
            }
        }

        private void toggleRightContent() {
            // A tap that Utils.isFastClick(500) flags is dropped, which keeps a double tap from
            // starting the transition or jump twice.
            if (Utils.isFastClick(500)) {
                return;
            }
            int adapterPosition = getAdapterPosition();
            // Rejects NO_POSITION (-1) and any index past the current list's end before the list
            // is read.
            if (adapterPosition < 0 || adapterPosition >= mData.size()) {
                return;
            }
            if (adapterPosition == 0) {
                StatisticsManager.getInstance().clickFirstChallengePrefecture(mContext);
            } else if (adapterPosition == 1) {
                StatisticsManager.getInstance().clickSecondChallengePrefecture(mContext);
            } else if (adapterPosition == 2) {
                StatisticsManager.getInstance().clickThirdChallengePrefecture(mContext);
            }

            // Type 2 or a redirect type of "zone" opens the zone screen. Everything else goes to
            // the page-jump helper with the zone's redirect type and params.
            if (mData.get(adapterPosition).getType() == 2 || "zone".equals(mData.get(adapterPosition).getRedirect_type())) {
                //打开专区页
                Intent intent = new Intent(mContext, ChallengePrefectureActivity.class);
                Bundle bundle = new Bundle();
                // The background URL is the shared-element name on this side, and it is passed
                // again as the name in the options. The cast requires mContext to be an Activity,
                // or it throws ClassCastException.
                iv_challenge_prefecture_left.setTransitionName(mData.get(adapterPosition).getBackground());
                ActivityOptionsCompat activityOptions =
                        ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, iv_challenge_prefecture_left, mData.get(adapterPosition).getBackground());
                // The zone screen receives the id, background URL, content, url and type under
                // these string keys, so the keys must match wherever they are read.
                bundle.putLong("id", mData.get(adapterPosition).getId());
                bundle.putString("intent_key_image_url", mData.get(adapterPosition).getBackground());
                bundle.putString("intent_key_content", mData.get(adapterPosition).getContent());
                bundle.putString("url", mData.get(adapterPosition).getUrl());
                bundle.putInt("type", mData.get(adapterPosition).getType());
                intent.putExtras(bundle);
                // ActivityCompat applies the transition bundle where the platform supports it and
                // otherwise starts the activity without the animation.
                ActivityCompat.startActivity(mContext, intent, activityOptions.toBundle());
            } else {
                //跳转
                PageJumpUtils.getInstance().jump2OtherPage(mContext, mData.get(adapterPosition).getRedirect_type(), mData.get(adapterPosition).getRedirect_params(), "none");
            }
        }
    }
}
