/*
 * Shows challenge entries in a RecyclerView, one row per PrefectureSecondBean, and opens a
 * challenge's detail screen when a row is tapped. Callers pass whole lists to refreshFectureData.
 * It either redraws everything or announces only the items appended since the last call, using
 * mLastCount as the boundary. During binding, the row five from the end asks the pre-load listener
 * for more data, so the next page can arrive before the user reaches the bottom. setType chooses
 * between showing a cover image and collapsing the icon.
 */
package com.renrovan.topgamers.topic.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.utils.CommonUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.media.utils.StringUtil;
import com.renrovan.topgamers.topic.api.IChallengeApi;
import com.renrovan.topgamers.topic.bean.PrefectureSecondBean;

import java.util.List;

/**
 * 挑战二级页面adapter
 */
public class ChallengePrefectureItemAdapter extends RecyclerView.Adapter<ChallengePrefectureItemAdapter.ChallengePrefectureItemViewHolder> {

    private Context mContext;
    /**
     * Only 2 is treated specially, hiding the icon; any other value shows covers.
     */
    private int mType;
    private List<PrefectureSecondBean> mData;
    private IChallengeApi mChallengeApi;
    private OnPreLoadMoreListener onPreLoadMoreListener;
    /**
     * List size after the last refresh, used as the start index of the next append.
     */
    private int mLastCount;

    public void setOnPreLoadMoreListener(OnPreLoadMoreListener onPreLoadMoreListener) {
        this.onPreLoadMoreListener = onPreLoadMoreListener;
    }

    public ChallengePrefectureItemAdapter(Context context) {
        mContext = context;
        // May be null; onClick checks it before use.
        mChallengeApi = ModuleFactory.getInstance().createMoudleApi(IChallengeApi.class);
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public ChallengePrefectureItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChallengePrefectureItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_challenge_prefecture_second_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ChallengePrefectureItemViewHolder holder, int position) {
        if (mType == 2) {
            //将iv_challenge_prefecture_second_icon的宽度改为1dp并隐藏
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.iv_challenge_prefecture_second_icon.getLayoutParams();
            layoutParams.width = CommonUtils.dip2px(mContext, 1);
            holder.iv_challenge_prefecture_second_icon.setLayoutParams(layoutParams);
            holder.iv_challenge_prefecture_second_icon.setVisibility(View.INVISIBLE);
        } else {
            if (!StringUtil.isEmpt(mData.get(position).getCover())) {
                GlideUtil.loadImage(mContext, mData.get(position).getCover(), holder.iv_challenge_prefecture_second_icon);
            }
        }
        holder.tv_challenge_prefecture_second_name.setText(mData.get(position).getTitle());
        holder.tv_challenge_prefecture_second_hot.setText(String.valueOf(mData.get(position).getOpus()));
        holder.tv_challange_prefecture_second_item_desc.setText(mData.get(position).getViceTitle());
        // Fires on every bind of that exact position. With 20 items it fires when row 15 binds,
        // and again if row 15 is rebound, so the listener must tolerate repeats. With exactly 5
        // items, row 0 triggers it, and lists shorter than 5 never do.
        if (position == mData.size() - 5) {
            if (onPreLoadMoreListener != null) {
                onPreLoadMoreListener.onPreLoadMore();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero until the first refreshFectureData call sets mData.
        return mData == null ? 0 : mData.size();
    }

    /**
     * @param isRefresh true 刷新全部 false 底部追加
     */
    public void refreshFectureData(List<PrefectureSecondBean> data, boolean isRefresh) {
        // Keeps the caller's list reference rather than a copy. data must not be null, since its
        // size is read below.
        mData = data;
        if (isRefresh) {
            notifyDataSetChanged();
        } else {
            // Assumes the new list begins with the previous items: going from 20 to 30 items
            // reports 10 inserted at index 20.
            notifyItemRangeInserted(mLastCount, mData.size() - mLastCount);
        }
        // Updated on both paths, so the next append starts right after the current last item.
        mLastCount = mData.size();
    }

    class ChallengePrefectureItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_challenge_prefecture_second_icon)
        ImageView iv_challenge_prefecture_second_icon;
        @BindView(R.id.tv_challenge_prefecture_second_name)
        TextView tv_challenge_prefecture_second_name;
        @BindView(R.id.tv_challenge_prefecture_second_hot)
        TextView tv_challenge_prefecture_second_hot;
        @BindView(R.id.tv_challange_prefecture_second_item_desc)
        TextView tv_challange_prefecture_second_item_desc;


        public ChallengePrefectureItemViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching _ViewBinding class, searching inside
            // itemView.
            ButterKnife.bind(this, itemView);
            // One listener per holder; the row it serves is looked up at click time, because the
            // holder is reused for different positions.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Returns NO_POSITION (-1) if the holder was removed or the list changed before the
            // click was handled; such a click is dropped, as mData.get would throw.
            int position = getAdapterPosition();
            if (mChallengeApi != null && position != RecyclerView.NO_POSITION) {
                // Opens the detail screen for this row's id, always passing the fixed tag
                // "challenge".
                mChallengeApi.startChallengeDetailView(mContext,mData.get(position).getId(), "challenge");
            }
        }
    }
}
