/*
 * Lists fans as FanzInfo rows in a RecyclerView, in one of two modes fixed at construction. In
 * message mode, the level badge is hidden and the brief line shows the time the item was sent.
 * Otherwise the badge is shown and the brief line shows the user's introduction. ButterKnife fills
 * the holder's views. Taps on a row or its follow button reach onSecClickListener with the
 * position after a bounds check. refreshData replaces or appends rows and records in mLastIndex
 * where the next append starts.
 */
package com.renrovan.topgamers.user.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.commen.entity.FanzInfo;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.DateUtil;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.commen.view.CommonAttentionButton;

import java.util.ArrayList;
import java.util.List;

public class FansRecyclerViewAdapter extends RecyclerView.Adapter<FansRecyclerViewAdapter.FansRecyclerViewHolder> {

    private Context mContext;

    private List<FanzInfo> mData;

    /**
     * Chooses what the badge and brief line show. It is fixed for the adapter's lifetime.
     */
    private boolean isFromMessage;

    private SecClickListener onSecClickListener;

    /**
     * List size after the last refreshData, used as the start of the next insert range.
     */
    private int mLastIndex;

    public FansRecyclerViewAdapter(Context mContext, boolean isFromMessage) {
        this.mContext = mContext;
        this.isFromMessage = isFromMessage;
        mData = new ArrayList<>();
    }

    public void setOnSecClickListener(SecClickListener onSecClickListener) {
        this.onSecClickListener = onSecClickListener;
    }

    /**
     * An inner class, so that onClick can read mData and the listener as they are at the time of
     * the tap.
     */
    class FansRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.item_user_icon_id)
        ImageView item_user_icon_id;
         @BindView(R.id.iv_rank)
        ImageView iv_rank;
        @BindView(R.id.item_user_date)
        View item_user_date;
        @BindView(R.id.item_user_username_id)
        TextView item_user_username_id;
        @BindView(R.id.item_user_brief_id)
        TextView item_user_brief_id;
        @BindView(R.id.btn_attention)
        CommonAttentionButton btn_attention;

        public FansRecyclerViewHolder(View itemView) {
            super(itemView);
            // bind must run before the listeners are set, because it is what fills btn_attention.
            ButterKnife.bind(this, itemView);

            btn_attention.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // getAdapterPosition gives -1 for a row not yet laid out or already removed, and
            // positions outside mData are dropped. Because the listener is read at tap time,
            // setting it later still takes effect.
            if (position >= 0 && position <mData.size()) {
                if(onSecClickListener!=null){
                    onSecClickListener.onSecClick(v,position);
                }
            }
        }
    }

    @Override
    public FansRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FansRecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_activity_fans, parent, false));
    }

    @Override
    public void onBindViewHolder(FansRecyclerViewHolder holder, int position) {
        FanzInfo data = mData.get(position);

        GlideUtil.loadCircleImageView(mContext, data.avatar, holder.item_user_icon_id);
        // Both branches set the badge visibility because holders are recycled between rows.
        if (isFromMessage) {
            holder.iv_rank.setVisibility(View.GONE);
        } else {
            holder.iv_rank.setVisibility(View.VISIBLE);
            if (data.getLevelBean() != null) {
                GlideUtil.loadImageNoCompress(mContext, data.getLevelBean().getLevelImg(), holder.iv_rank);
            }
        }
        holder.item_user_date.setVisibility(View.GONE);
        holder.item_user_username_id.setText(data.nickName);
        // The follow button is hidden on the signed-in user's own row, found by comparing ids.
        holder.btn_attention.setVisibility(data.id == UserInfo.getInstance().getId() ? View.GONE : View.VISIBLE);
        holder.btn_attention.setMutualFollowValue(data.isMutualFollow);
        // In message mode, the brief line is reused to show DateUtil's formatting of getSendDate,
        // and it is always visible.
        if (isFromMessage) {
            holder.item_user_brief_id.setVisibility(View.VISIBLE);
            holder.item_user_brief_id.setText(DateUtil.getTimeString(data.getSendDate()));
        } else {
            // A null or empty introduction hides the line.
            if (TextUtils.isEmpty(data.selfIntroduction)) {
                holder.item_user_brief_id.setVisibility(View.GONE);
            } else {
                holder.item_user_brief_id.setVisibility(View.VISIBLE);
                holder.item_user_brief_id.setText(data.selfIntroduction);
            }
        }
    }

    @Override
    public int getItemCount() {
        // mData is created in the constructor, so the null branch gives 0 only if the field is
        // cleared elsewhere.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Example: with 15 rows, an append of 5 notifies an insert at 15 of 5 items and sets
     * mLastIndex to 20. A refresh instead clears the rows and redraws everything.
     */
    public void refreshData(List<FanzInfo> items, boolean isRefresh) {
        if (isRefresh) {
            mData.clear();
        }
        mData.addAll(items);
        if (isRefresh) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(mLastIndex, items.size());
        }
        mLastIndex = mData.size();
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<FanzInfo> getFansUserList() {
        return mData;
    }
}
