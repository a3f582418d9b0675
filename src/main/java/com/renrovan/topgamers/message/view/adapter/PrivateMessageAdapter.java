/*
 * RecyclerView adapter for the message screen. Its position 0 is a header that rebuilds a row of
 * menu entries from mMenuList, with unread counts taken from mNewsInfo, and every later position
 * shows one private-chat summary from mData. A menu tap maps the entry's type to an activity or to
 * the private-message module reached through IPrivateMessageApi. A row tap opens that chat, and a
 * long press hands the row's data index and user id to OnLongClickItemListener. setMenuList and
 * setHeadData redraw only the header, and refreshData either replaces or appends rows.
 */
package com.renrovan.topgamers.message.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.entity.NewsInfo;
import com.renrovan.topgamers.commen.entity.PrivateMsgUserBean;
import com.renrovan.topgamers.commen.utils.DateUtil;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.message.bean.MessageMenuBean;
import com.renrovan.topgamers.message.view.MessageCommentActivity;
import com.renrovan.topgamers.message.view.PraiseActivity;
import com.renrovan.topgamers.message.view.SystemAssistActivity;
import com.renrovan.topgamers.message.view.SystemNotifyActivity;
import com.renrovan.topgamers.modules.privatemessage.api.IPrivateMessageApi;
import com.renrovan.topgamers.user.view.FansActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页列表：第0行是消息菜单（带未读数），之后是私信会话列表。
 * 数据下标 = 适配器位置 - 1。
 */
public class PrivateMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only position 0 is a header; every other position is an item, whatever the data.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ITEM = 1;

    private Context mContext;
    /**
     * Owned and changed in place by refreshData; getMessageListData returns this same list.
     */
    private List<PrivateMsgUserBean> mData = new ArrayList<>();
    /**
     * Stored by reference in setMenuList and never copied.
     */
    private List<MessageMenuBean> mMenuList = new ArrayList<>();
    /**
     * Null until setHeadData runs; while null every menu count is 0.
     */
    private NewsInfo mNewsInfo;
    private OnLongClickItemListener onLongClickItemListener;
    private IPrivateMessageApi mPrivateMessageApi;

    public PrivateMessageAdapter(Context context) {
        this.mContext = context;
        // Looked up once here, so every menu and row tap uses the same module API.
        this.mPrivateMessageApi = ModuleFactory.getInstance().createMoudleApi(IPrivateMessageApi.class);
    }

    public void setOnLongClickItemListener(OnLongClickItemListener onLongClickItemListener) {
        this.onLongClickItemListener = onLongClickItemListener;
    }

    public void setMenuList(List<MessageMenuBean> menuList) {
        // A null list becomes an empty one, so bindHead can loop over it without a check.
        mMenuList = menuList == null ? new ArrayList<MessageMenuBean>() : menuList;
        // Only the header is redrawn; chat rows keep their current views.
        notifyItemChanged(0);
    }

    /**
     * 顶部菜单的未读数
     */
    public void setHeadData(NewsInfo newsInfo) {
        this.mNewsInfo = newsInfo;
        notifyItemChanged(0);
    }

    public List<PrivateMsgUserBean> getMessageListData() {
        // Returns the live list, so a caller that changes it must also notify the adapter.
        return mData;
    }

    /**
     * isRefresh replaces the list, otherwise the page is appended; a null page changes nothing.
     */
    public void refreshData(List<PrivateMsgUserBean> list, boolean isRefresh) {
        if (list == null) {
            return;
        }
        if (isRefresh) {
            mData.clear();
            mData.addAll(list);
            // A full refresh also redraws the header.
            notifyDataSetChanged();
        } else {
            // The +1 skips the header: with 10 rows loaded, at positions 1 to 10, a page of 5 is
            // inserted at positions 11 to 15.
            int start = mData.size() + 1;
            mData.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Always at least 1, so the header shows even with no chats.
        return mData.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            return new HeadViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_message_head, parent, false));
        }
        return new PrivateMessageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_private_message_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
            // Header binding returns early, so the position - 1 lookup below never runs for
            // position 0.
            bindHead((HeadViewHolder) holder);
            return;
        }
        PrivateMessageViewHolder viewHolder = (PrivateMessageViewHolder) holder;
        // Data index is the adapter position minus 1: position 1 shows mData.get(0).
        PrivateMsgUserBean bean = mData.get(position - 1);
        GlideUtil.loadCircleImageView(mContext, bean.getAvatar(), viewHolder.iv_user_avatar);
        viewHolder.tv_user_name.setText(bean.getNickName());
        viewHolder.tv_last_message.setText(bean.getMessage());
        // createDate is turned into display text by DateUtil.getTimeString.
        viewHolder.tv_message_time.setText(DateUtil.getTimeString(bean.getCreateDate()));
    }

    private void bindHead(HeadViewHolder holder) {
        // Menu views are inflated anew on every bind, so the old ones must be cleared first, or
        // each header refresh would add a second copy of the menu.
        holder.ll_message_menu.removeAllViews();
        for (MessageMenuBean bean : mMenuList) {
            // Hidden entries leave no view at all, so the visible ones close up.
            if (!bean.isVisible()) {
                continue;
            }
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_message_menu_item, holder.ll_message_menu, false);
            ImageView iv_menu_icon = itemView.findViewById(R.id.iv_menu_icon);
            TextView tv_menu_title = itemView.findViewById(R.id.tv_menu_title);
            TextView tv_menu_count = itemView.findViewById(R.id.tv_menu_count);
            iv_menu_icon.setImageResource(bean.getAvator());
            tv_menu_title.setText(bean.getTitle());
            // The count depends only on the entry's type and the current mNewsInfo.
            int count = getUnreadCount(bean.getType());
            if (count > 0) {
                tv_menu_count.setVisibility(View.VISIBLE);
                // Counts over 99 are capped in the text: 150 shows "99+" and 99 shows "99".
                tv_menu_count.setText(count > 99 ? "99+" : String.valueOf(count));
            } else {
                tv_menu_count.setVisibility(View.GONE);
            }
            // The listener keeps its own bean, so a tap uses the type from when the header was
            // last bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickMenu(bean.getType());
                }
            });
            holder.ll_message_menu.addView(itemView);
        }
    }

    /**
     * 菜单类型对应 NewsInfo 里的未读数，点赞没有单独的计数
     */
    private int getUnreadCount(int type) {
        // No unread data yet means no badge on any entry.
        if (mNewsInfo == null) {
            return 0;
        }
        // Type 1 and any type outside 0 to 6 reach default and show no badge, and type 3 shows the
        // private-message count.
        switch (type) {
            case 0:
                return mNewsInfo.getNewFollower();
            case 2:
                return mNewsInfo.getNewReply();
            case 3:
                return mNewsInfo.getPrivateMessageNum();
            case 4:
                return mNewsInfo.getNewAssistant();
            case 5:
                return mNewsInfo.getNewSystemMessage();
            case 6:
                return mNewsInfo.getNewOfficialMessage();
            default:
                return 0;
        }
    }

    /**
     * 粉丝、点赞、评论、官方助手、系统通知各开自己的页面；私信就是下面的列表；消息打开官方私信
     */
    private void onClickMenu(int type) {
        // Types 0, 1, 2, 4 and 5 set an activity class and reach startActivity below; type 6 and
        // every other type return inside the switch.
        Intent intent = new Intent();
        switch (type) {
            case 0:
                intent.setClass(mContext, FansActivity.class);
                break;
            case 1:
                intent.setClass(mContext, PraiseActivity.class);
                break;
            case 2:
                intent.setClass(mContext, MessageCommentActivity.class);
                break;
            case 4:
                intent.setClass(mContext, SystemAssistActivity.class);
                break;
            case 5:
                intent.setClass(mContext, SystemNotifyActivity.class);
                break;
            case 6:
                // Opens the private-message view with no name, user id 0, position -1 (outside the
                // data indexes that row taps pass) and the flag true.
                mPrivateMessageApi.startPrivateMessageView(mContext, null, 0, -1, true);
                return;
            default:
                // Type 3 also ends here, since the private chats are the list rows themselves.
                return;
        }
        // Reached only after an activity class has been set.
        mContext.startActivity(intent);
    }

    class HeadViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_message_menu;

        HeadViewHolder(@NonNull View itemView) {
            super(itemView);
            // The header layout must contain ll_message_menu, or bindHead fails on a null
            // container.
            ll_message_menu = itemView.findViewById(R.id.ll_message_menu);
        }
    }

    class PrivateMessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ImageView iv_user_avatar;
        TextView tv_user_name;
        TextView tv_last_message;
        TextView tv_message_time;

        PrivateMessageViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_user_avatar = itemView.findViewById(R.id.iv_user_avatar);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_last_message = itemView.findViewById(R.id.tv_last_message);
            tv_message_time = itemView.findViewById(R.id.tv_message_time);
            // Listeners are set once when the holder is created, and the position is read only at
            // click time, so reused holders act on their current row.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        /**
         * The data position goes to the chat screen, which sends it back with refresh_last_msg_event.
         */
        @Override
        public void onClick(View v) {
            // getAdapterPosition gives RecyclerView.NO_POSITION (-1) while the row is being laid
            // out or removed, which turns into -2 here and is rejected by the range check.
            int position = getAdapterPosition() - 1;
            if (position < 0 || position >= mData.size()) {
                return;
            }
            PrivateMsgUserBean bean = mData.get(position);
            // The last argument is true only when the user's identity string is exactly "0".
            mPrivateMessageApi.startPrivateMessageView(mContext, bean.getNickName(), bean.getUserId(), position, "0".equals(bean.getIdentity()));
        }

        @Override
        public boolean onLongClick(View v) {
            int position = getAdapterPosition() - 1;
            // Returning false when there is no listener leaves the long press unhandled, so the
            // view's normal handling still runs.
            if (position < 0 || position >= mData.size() || onLongClickItemListener == null) {
                return false;
            }
            // The data index, not the adapter position, goes to the listener: the row at position
            // 3 reports 2.
            onLongClickItemListener.onLongClickItem(position, mData.get(position).getUserId());
            return true;
        }
    }

    /**
     * itemPosition is the data index; from is the other user's id, whose chat is deleted.
     */
    public interface OnLongClickItemListener {
        /**
         * Called from the long-press handler for a row with a valid data index.
         */
        void onLongClickItem(int itemPosition, int from);
    }
}
