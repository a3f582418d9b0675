/*
 * Displays a message conversation in which each row shows either an official bubble or a player
 * bubble with an avatar. A time header appears on the first row and on any row more than ten
 * minutes after the previous one. The header check subtracts the previous row's createDate, so it
 * assumes ascending time order; with descending order every gap is negative and only row 0 gets a
 * header. refreshData reports new entries as inserted at the top, so older messages are expected
 * to be prepended. Taps on the side icon open the sender's user center, and any other tap on the
 * row goes to OnClickBlankListener.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.entity.PrivateMsgUserBean;
import com.renrovan.topgamers.commen.utils.DateUtil;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.user.api.UserApi;

import java.util.List;

public class SystemPrivateMsgAdapter extends RecyclerView.Adapter<SystemPrivateMsgAdapter.SystemPrivateMsgViewHolder> {

    private Context mContext;
    private List<PrivateMsgUserBean> mData;
    /**
     * When true, iv_sys_icon keeps whatever image the layout gives it instead of a per-message
     * avatar.
     */
    private boolean isOffical;
    private UserApi mUserApi;
    /**
     * Optional; when unset, taps on the row outside the icon are ignored.
     */
    private OnClickBlankListener onClickBlankListener;

    public void setOnClickBlankListener(OnClickBlankListener listener){
        this.onClickBlankListener = listener;
    }
    public SystemPrivateMsgAdapter(Context context, boolean isOffical) {
        this.mContext = context;
        this.mUserApi = ModuleFactory.getInstance().createMoudleApi(UserApi.class);
        this.isOffical = isOffical;
    }

    @Override
    public SystemPrivateMsgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SystemPrivateMsgViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.layout_system_private_msg_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SystemPrivateMsgViewHolder holder, int position) {
        if (!(isOffical)){
            // In a non-official conversation, the side icon shows this message's avatar.
            GlideUtil.loadCircleImageView(mContext,mData.get(position).getAvatar(),holder.iv_sys_icon);
        }
        if (position == 0){
            holder.tv_msg_time.setVisibility(View.VISIBLE);
            holder.tv_msg_time.setText(DateUtil.getTimeString(mData.get(position).getCreateDate()));
        }else {
            // 10*60*1000L is 600,000 ms, ten minutes, with createDate in milliseconds. Example:
            // after a message at 12:00:00, one at 12:12:00 differs by 720,000 and shows a header,
            // while 12:05:00 hides it. A gap of exactly ten minutes also hides it.
            if ((mData.get(position).getCreateDate() - mData.get(position - 1).getCreateDate()) > 10*60*1000L){
                holder.tv_msg_time.setVisibility(View.VISIBLE);
                holder.tv_msg_time.setText(DateUtil.getTimeString(mData.get(position).getCreateDate()));
            }else {
                holder.tv_msg_time.setVisibility(View.GONE);
            }
        }
        // An identity of "0" selects the official bubble; any other value, null included, gets the
        // player bubble with avatar.
        if ("0".equals(mData.get(position).getIdentity())){
            holder.ll_official_msg.setVisibility(View.VISIBLE);
            holder.ll_player_view.setVisibility(View.GONE);
            holder.tv_official_msg.setText(mData.get(position).getMessage());
        }else {
            holder.ll_player_view.setVisibility(View.VISIBLE);
            holder.ll_official_msg.setVisibility(View.GONE);
            GlideUtil.loadCircleImageView(mContext,mData.get(position).getAvatar(),holder.iv_system_msg_user);
            holder.tv_player_msg.setText(mData.get(position).getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Only the first insertCount entries are announced, as inserted at position 0. With an
     * insertCount of 0 or less, the list is replaced without notifying the view.
     */
    public void refreshData(List<PrivateMsgUserBean> data, int insertCount) {
        mData = data;
        if (insertCount > 0){
            notifyItemRangeInserted(0,insertCount);
        }
    }

    /**
     * Returns the final entry, which is the newest under ascending order, or null when the list is
     * null or empty.
     */
    public PrivateMsgUserBean getLastMessage() {
        if (mData == null || mData.isEmpty()) {
            return null;
        }
        return mData.get(mData.size() - 1);
    }


    class SystemPrivateMsgViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_msg_time)
        TextView tv_msg_time;
        @BindView(R.id.ll_official_msg)
        View ll_official_msg;
        @BindView(R.id.ll_player_view)
        View ll_player_view;
        @BindView(R.id.iv_sys_icon)
        ImageView iv_sys_icon;
        @BindView(R.id.tv_official_msg)
        TextView tv_official_msg;
        @BindView(R.id.tv_player_msg)
        TextView tv_player_msg;
        @BindView(R.id.iv_system_msg_user)
        ImageView iv_system_msg_user;

        public SystemPrivateMsgViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through the generated binding; it must run before
            // iv_sys_icon gets its listener, or that field is still null.
            ButterKnife.bind(this,view);
            iv_sys_icon.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.iv_sys_icon){
                if (mUserApi != null){
                    int position = getAdapterPosition();
                    // A member ID of 0 skips navigation, so no user center is opened for that
                    // message.
                    if (mData.get(position).getMemberID() == 0){
                        return;
                    }
                    mUserApi.startUserCenterView(mContext,mData.get(position).getMemberID());
                }
            }else {
                if (onClickBlankListener != null){
                    onClickBlankListener.onClickBlank();
                }
            }
        }
    }

    public interface OnClickBlankListener{
        void onClickBlank();
    }
}
