/*
 * Lists followed users as FanzInfo rows, each with an avatar, a level badge, a nickname, an
 * introduction and a follow button. The follow button is hidden on the signed-in user's own row.
 * refreshData either replaces the list or appends a page, and mLastCount records where the next
 * appended page starts for the insert notification. A bind with a payload swaps in the new item
 * and updates only the button state. Taps on a row or its button go to the SecClickListener held
 * by each holder, so setSecClickListener must run before holders are created.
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

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.commen.entity.FanzInfo;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.commen.view.CommonAttentionButton;

import java.util.ArrayList;
import java.util.List;

public class AdapterFollowRecycerView extends RecyclerView.Adapter<AdapterFollowRecycerView.ViewHolder> {
    private List<FanzInfo> mList;//关注用户列表
    private Context mContext;
    private SecClickListener mSecClickListener;
    /**
     * Size of mList after the last refreshData. For example, with 20 rows, appending 10 notifies
     * an insert at 20 of 10 items, and this field then becomes 30.
     */
    private int mLastCount;

    public AdapterFollowRecycerView(Context mContext) {
        this.mContext = mContext;
        mList = new ArrayList<>();
    }

    public void setSecClickListener(SecClickListener secClickListener) {
        mSecClickListener = secClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_fans, parent, false);
        // The holder keeps the listener it receives here; a later setSecClickListener does not
        // reach holders that already exist.
        return new ViewHolder(view, mSecClickListener);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // The first payload is taken as the updated FanzInfo and written back into mList, so
            // later full binds show it too. Any other payloads are ignored.
            mList.set(position, (FanzInfo) payloads.get(0));
            final FanzInfo data = mList.get(position);
            holder.mBtnAttention.setMutualFollowValue(data.isMutualFollow);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final FanzInfo data = mList.get(position);
        GlideUtil.loadCircleImageView(mContext, data.avatar, holder.item_user_icon_id);
        // The badge image is loaded only when the user has a level bean.
        if (data.getLevelBean() != null) {
            GlideUtil.loadImageNoCompress(mContext, data.getLevelBean().getLevelImg(), holder.iv_rank);
        }
        holder.item_user_username_id.setText(data.nickName);
        // This list never shows the date view.
        holder.item_user_date.setVisibility(View.GONE);
        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the introduction
        // line.
        if (TextUtils.isEmpty(data.selfIntroduction)) {
            holder.item_user_brief_id.setVisibility(View.GONE);
        } else {
            holder.item_user_brief_id.setVisibility(View.VISIBLE);
            holder.item_user_brief_id.setText(data.selfIntroduction);
        }
        // The button is hidden when the row's id equals the signed-in user's id from the UserInfo
        // singleton.
        holder.mBtnAttention.setVisibility(data.id == UserInfo.getInstance().getId() ? View.GONE : View.VISIBLE);
        holder.mBtnAttention.setMutualFollowValue(data.isMutualFollow);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * When isRefresh is true, the current rows are replaced; otherwise followUserList is appended
     * after them.
     */
    public void refreshData(List<FanzInfo> followUserList, boolean isRefresh) {
        if (isRefresh) {
            mList.clear();
        }
        mList.addAll(followUserList);
        if (isRefresh) {
            notifyDataSetChanged();
        } else {
            // The range starts at the previous size, so only the new rows are laid out.
            notifyItemRangeInserted(mLastCount, followUserList.size());
        }
        mLastCount = mList.size();
    }

    /**
     * Returns the adapter's own list, not a copy. Changes made through it reach the rows only
     * after a notify call.
     */
    public List<FanzInfo> getUserFollowList() {
        return mList;

    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private SecClickListener secClickListener;
        private View itemView;
        private ImageView item_user_icon_id;//头像
        private TextView item_user_username_id;//用户名
        private TextView item_user_brief_id;//个人简介
        private View item_user_date;//时间戳
        private CommonAttentionButton mBtnAttention;//关注按钮
        private ImageView iv_rank;//用户等级

        public ViewHolder(View itemView, SecClickListener secClickListener) {
            super(itemView);
            this.itemView = itemView;
            this.secClickListener = secClickListener;
            item_user_icon_id = (ImageView) itemView.findViewById(R.id.item_user_icon_id);
            item_user_username_id = (TextView) itemView.findViewById(R.id.item_user_username_id);
            item_user_brief_id = (TextView) itemView.findViewById(R.id.item_user_brief_id);
            item_user_date = itemView.findViewById(R.id.item_user_date);
            iv_rank = itemView.findViewById(R.id.iv_rank);

            mBtnAttention = (CommonAttentionButton) itemView.findViewById(R.id.btn_attention);
            // The button's alpha is set once, when the holder is created.
            mBtnAttention.setAttentionAlpha(0.4f);

            itemView.setOnClickListener(this);
            mBtnAttention.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passing the clicked view lets the listener tell a tap on the follow button from a
            // tap on the row.
            secClickListener.onSecClick(v, getAdapterPosition());
        }
    }
}
