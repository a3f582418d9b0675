/*
 * Binds a list of FanzInfo records to rows that show each user's round avatar, an optional level
 * badge, nickname, formatted send date, a follow button and a brief line. The adapter holds the
 * list and a SecClickListener, and onCreateViewHolder passes the listener into each ViewHolder.
 * The ViewHolder forwards taps on the whole row and on the follow button to that listener,
 * together with the adapter position. The tags "item" and "follow" let the listener tell the two
 * taps apart. refreshData swaps in a new list and redraws every row.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.commen.entity.FanzInfo;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.DateUtil;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.commen.view.CommonAttentionButton;

import java.util.List;

public class AdapterFansRecycerView extends RecyclerView.Adapter<AdapterFansRecycerView.ViewHolder> {
    private Context mContext;

    private SecClickListener mSecClickListener;

    private List<FanzInfo> mList;
    /**
     * When true, the brief line shows a fixed "followed you" notice for every row instead of the
     * user's self-introduction.
     */
    private boolean isNews;

    public AdapterFansRecycerView(Context context, List<FanzInfo> timelineInfos, boolean isNews) {
        this.mContext = context;
        this.mList = timelineInfos;
        this.isNews = isNews;
    }

    public void setSecClickListener(SecClickListener listener) {
        this.mSecClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_fans, parent, false);

        // The listener is read at creation time, so it must be set before rows are created; rows
        // built earlier keep the value they were given.
        return new ViewHolder(v, mSecClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FanzInfo fanzInfo = mList.get(position);
        GlideUtil.loadCircleImageView(mContext, fanzInfo.avatar, holder.item_user_icon_id);
        // The badge image is requested only when level data is present.
        if (fanzInfo.getLevelBean() != null) {
            GlideUtil.loadImageNoCompress(mContext, fanzInfo.getLevelBean().getLevelImg(), holder.iv_rank);
        }
        holder.item_user_username_id.setText(fanzInfo.nickName);
        holder.item_user_date.setText(DateUtil.getTimeString(fanzInfo.getSendDate()));
        int userId = fanzInfo.id;
        // The follow button is hidden on the row whose id matches the signed-in user's id from the
        // UserInfo singleton, so users cannot follow themselves.
        holder.mBtnAttention.setVisibility(userId == UserInfo.getInstance().getId() ? View.GONE
                : View.VISIBLE);
        holder.mBtnAttention.setMutualFollowValue(fanzInfo.getIsMutualFollow());
        // Visibility is reset first because a recycled holder may still be hidden from an earlier
        // bind where the self-introduction was empty.
        holder.item_user_brief_id.setVisibility(View.VISIBLE);
        if (isNews) {
            holder.item_user_brief_id.setText("关注了你");
        } else {
            // TextUtils.isEmpty treats both null and "" as empty, and either case hides the brief
            // line.
            if (TextUtils.isEmpty(fanzInfo.selfIntroduction)) {
                holder.item_user_brief_id.setVisibility(View.GONE);
            } else {
                holder.item_user_brief_id.setText(fanzInfo.selfIntroduction);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Stores the given list reference itself and rebinds all rows through notifyDataSetChanged.
     */
    public void refreshData(List<FanzInfo> data) {
        this.mList = data;

        notifyDataSetChanged();
    }

    public List<FanzInfo> getFansList() {
        return mList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View itemView;
        private ImageView item_user_icon_id;
        private ImageView iv_rank;

        private TextView item_user_username_id;
        private TextView item_user_date;
        private TextView item_user_brief_id;
        private CommonAttentionButton mBtnAttention;

        private SecClickListener secClickListener;

        public ViewHolder(View itemView, SecClickListener secClickListener) {
            super(itemView);
            this.itemView = itemView;
            this.secClickListener = secClickListener;

            item_user_icon_id = (ImageView) itemView.findViewById(R.id.item_user_icon_id);
            item_user_username_id = (TextView) itemView.findViewById(R.id.item_user_username_id);
            item_user_date = (TextView) itemView.findViewById(R.id.item_user_date);
            item_user_brief_id = (TextView) itemView.findViewById(R.id.item_user_brief_id);
            mBtnAttention = (CommonAttentionButton) itemView.findViewById(R.id.btn_attention);
            iv_rank = itemView.findViewById(R.id.iv_rank);
            itemView.setOnClickListener(this);
            // The row and the follow button share one onClick, so these tags are the only way the
            // listener can tell which one was tapped.
            itemView.setTag("item");
            mBtnAttention.setOnClickListener(this);
            mBtnAttention.setTag("follow");
        }

        @Override
        public void onClick(View v) {
            if (secClickListener != null) {
                // getAdapterPosition reflects the row's current place after list updates, and can
                // be RecyclerView.NO_POSITION (-1) while a layout change is pending.
                secClickListener.onSecClick(v, getAdapterPosition());
            }
        }
    }
}
