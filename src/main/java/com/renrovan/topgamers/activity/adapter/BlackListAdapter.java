/*
 * Shows blacklist entries in a RecyclerView, where each row has a circular avatar, a nickname, a
 * self-introduction and a toggle button styled by the entry's black flag. Data arrives through
 * refreshData, which either replaces the adapter's own list or appends to it and sends the
 * matching change notice. Button taps are not handled here: the holder stores the row position on
 * the clicked view as a tag and passes the view to the registered listener. That listener can then
 * look up the entry through getUserBlackList.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.entity.BlackInfo;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class BlackListAdapter extends RecyclerView.Adapter<BlackListAdapter.BlacklistViewHolder> {
    private List<BlackInfo> mData;
    private Context mContext;
    /**
     * Size of mData after the last refreshData call; the next append's insertion notice starts at
     * this index.
     */
    private int mLastIndex;
    private OnClickBlackButtonListener onClickBlackButtonListener;

    public void setOnClickBlackButtonListener(OnClickBlackButtonListener onClickBlackButtonListener) {
        this.onClickBlackButtonListener = onClickBlackButtonListener;
    }

    public BlackListAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    @Override
    public BlacklistViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BlacklistViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_black, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BlacklistViewHolder holder, int position) {
        GlideUtil.loadCircleImageView(mContext, mData.get(position).getAvatar(), holder.img_ava);

        holder.black_name.setText(mData.get(position).getNickName());
        holder.black_self.setText(mData.get(position).getSelfIntroduction());

        // Blacklisted entries get the unblock label with white text, and the rest get the block
        // label with black text. Both branches set text, colour and background because a recycled
        // holder keeps whatever the previous row set.
        if (mData.get(position).isBlack()) {
            holder.btn_relieve.setText("解除拉黑");
            holder.btn_relieve.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.btn_relieve.setBackgroundResource(R.drawable.drawable_fanz_quguan);
        } else {
            holder.btn_relieve.setText("拉黑");
            holder.btn_relieve.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.btn_relieve.setBackgroundResource(R.drawable.deawable_fanz_huguan);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * With isRefreshing true the list is replaced and everything is redrawn. Otherwise the items
     * are appended and only their range is announced: for example, 20 existing rows plus 10 new
     * ones notifies 10 insertions at index 20. The elements are added to mData, so the caller's
     * list object is not kept.
     */
    public void refreshData(List<BlackInfo> list, boolean isRefreshing) {
        if (isRefreshing) {
            mData.clear();
            mData.addAll(list);
            notifyDataSetChanged();
        } else {
            mData.addAll(list);
            notifyItemRangeInserted(mLastIndex, list.size());
        }
        mLastIndex = mData.size();
    }

    class BlacklistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.img_ava)
        ImageView img_ava;
        @BindView(R.id.black_name)
        TextView black_name;
        @BindView(R.id.black_self)
        TextView black_self;
        @BindView(R.id.btn_relieve)
        TextView btn_relieve;

        public BlacklistViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            btn_relieve.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The listener receives only the view, so the position travels as a tag. It can be
            // NO_POSITION (-1) while the holder is detached or its layout is pending.
            v.setTag(R.id.tag_position, getAdapterPosition());
            if (onClickBlackButtonListener != null) {
                onClickBlackButtonListener.onClickBlackButton(v);
            }
        }
    }

    public interface OnClickBlackButtonListener {
        void onClickBlackButton(View view);
    }

    /**
     * Returns the live backing list, so any caller changes alter what the adapter shows, with no
     * notification sent.
     */
    public List<BlackInfo> getUserBlackList() {
        return mData;
    }
}
