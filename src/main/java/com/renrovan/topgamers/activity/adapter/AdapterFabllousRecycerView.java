/*
 * Shows a paged list of ZanInfo notices: sender name and avatar, a relative time, a message chosen
 * by channel, type and count, an optional cover image, and a horizontal list of senders when there
 * are several. Data enters only through refreshData. A first page replaces the list; later pages
 * append, and lastIndex marks where the inserted range starts. Taps on the cover, avatar or row go
 * to the SecClickListener with the adapter position. getPraiseList exposes the same backing list.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.entity.ZanInfo;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.DateUtil;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class AdapterFabllousRecycerView extends RecyclerView.Adapter<AdapterFabllousRecycerView.ViewHolder> {

    private List<ZanInfo> mList;
    private Context mContext;
    private SecClickListener mSecClickListener;
    /**
     * List size after the last refreshData call, used as the start of the next append's insert
     * range. For example, with 20 items, appending 10 notifies positions 20 to 29, and lastIndex
     * becomes 30.
     */
    private int lastIndex;

    public AdapterFabllousRecycerView(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    public void setSecClickListener(SecClickListener secClickListener) {
        mSecClickListener = secClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_fabllous, parent, false);
        return new ViewHolder(convertView, mSecClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ZanInfo praiseInfo = mList.get(position);
        // A null entry or a missing sender skips the whole bind, so a reused holder keeps the
        // previous row's contents.
        if (praiseInfo == null ) {
            return;
        }
        if (praiseInfo.from == null) {
            return;
        }

        String nickName = praiseInfo.from.nickName;
        String cover = praiseInfo.cover;
        long sendDate = praiseInfo.sendDate;
        // On channel 2 the cover is hidden when empty. Other channels always show and load the
        // cover.
        if (praiseInfo.getChannel() == 2) {
            if (praiseInfo.type == 1) {
                // Type 1 and other types use different fixed texts. When dot is above 1 the count
                // is put into the text, so dot 3 shows 3; otherwise a form without a count is
                // used.
                holder.item_fabulous_number.setText(praiseInfo.dot > 1 ? "等" + praiseInfo.dot + "人赞了你的帖子" : "赞了你的帖子");
            } else {
                holder.item_fabulous_number.setText(praiseInfo.dot > 1 ? "等" + praiseInfo.dot + "人赞了你的评论" : "赞了你的评论");
            }
            if (TextUtils.isEmpty(cover)) {
                holder.item_fabulous_opus_image.setVisibility(View.GONE);
            } else {
                holder.item_fabulous_opus_image.setVisibility(View.VISIBLE);
                GlideUtil.loadRadiusCornerImage(mContext, cover, 3, holder.item_fabulous_opus_image);
            }
        } else {
            if (praiseInfo.type == 1) {
                holder.item_fabulous_number.setText(praiseInfo.dot > 1 ? "等" + praiseInfo.dot + "人赞了你的作品" : "赞了你的作品");
            } else {
                holder.item_fabulous_number.setText(praiseInfo.dot > 1 ? "等" + praiseInfo.dot + "人赞了你的评论" : "赞了你的评论");
            }
            holder.item_fabulous_opus_image.setVisibility(View.VISIBLE);
            GlideUtil.loadRadiusCornerImage(mContext, cover, 3, holder.item_fabulous_opus_image);
        }
        holder.item_fabulous_name.setText(nickName);

        GlideUtil.loadCircleImageView(mContext, mList.get(position).from.getAvatar(), holder.img_ava);

        holder.tv_time.setText(DateUtil.getBulletShowTime(sendDate));

        // The nested sender list appears only with more than one detail entry, and its adapter's
        // data is replaced on every bind.
        if (mList.get(position).getDetail() != null && mList.get(position).getDetail().size() > 1) {
            holder.rlv_praise_user_list.setVisibility(View.VISIBLE);
            holder.adapter.refreshData(mList.get(position).getDetail(),true);
        } else {
            holder.rlv_praise_user_list.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Inner class, so it uses the adapter's mContext to build the nested list.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RecyclerView rlv_praise_user_list;
        private ImageView item_fabulous_opus_image;
        private TextView item_fabulous_name;
        private TextView item_fabulous_number;
        private TextView tv_time;
        private ImageView img_ava;
        private PraiseUserListAdapter adapter;
        private SecClickListener secClickListener;

        public ViewHolder(View itemView, SecClickListener secClickListener) {
            super(itemView);
            this.secClickListener = secClickListener;

            item_fabulous_name = itemView.findViewById(R.id.item_fabulous_name);
            item_fabulous_number = itemView.findViewById(R.id.item_fabulous_number);
            tv_time = itemView.findViewById(R.id.tv_time);
            item_fabulous_opus_image = itemView.findViewById(R.id.item_fabulous_opus_image);
            img_ava = itemView.findViewById(R.id.img_ava);
            rlv_praise_user_list = itemView.findViewById(R.id.rlv_praise_user_list);
            // Each holder creates its nested layout manager and adapter once. Binds only swap in
            // new data.
            rlv_praise_user_list.setLayoutManager(new CustomLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            adapter = new PraiseUserListAdapter(mContext);
            rlv_praise_user_list.setAdapter(adapter);

            item_fabulous_opus_image.setOnClickListener(this);
            img_ava.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (secClickListener != null) {
                secClickListener.onSecClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * A null list is ignored and leaves lastIndex unchanged. An empty list on a later page
     * notifies a range of zero.
     */
    public void refreshData(List<ZanInfo> newData, boolean isFirstPage) {
        if (newData == null) {
            return;
        }
        if (isFirstPage) {
            mList.clear();
            mList.addAll(newData);
            notifyDataSetChanged();
        } else {
            mList.addAll(newData);
            notifyItemRangeInserted(lastIndex, newData.size());
        }
        lastIndex = mList.size();
    }

    /**
     * Returns the live backing list, so changes made through it affect the adapter directly.
     */
    public List<ZanInfo> getPraiseList(){
        return mList;
    }
}
