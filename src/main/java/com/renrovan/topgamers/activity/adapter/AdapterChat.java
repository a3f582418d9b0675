/*
 * Renders a chat thread in a RecyclerView, with one item_chat row for each ChatMsgInfo in the list
 * given to the constructor. Each bind first hides every switchable part of the recycled row, then
 * shows one layout. A message with a tag gets a prompt line above a right-side bubble. A message
 * addressed to the current user gets a left bubble. Any other message gets a right bubble.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.commen.entity.ChatMsgInfo;
import com.renrovan.topgamers.commen.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class AdapterChat extends RecyclerView.Adapter<AdapterChat.ViewHolder> {

    private Context mContext;
    /**
     * The adapter keeps this reference as given; getItemCount and onBindViewHolder read it
     * directly, so callers that change it must notify the adapter.
     */
    private List<ChatMsgInfo> mList;

    public AdapterChat(List<ChatMsgInfo> list, Context context) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 加载一个空间布局文件并创建ViewHolder实例
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChatMsgInfo info = mList.get(position);
        // Rows are recycled, so visibility left over from an earlier message is reset before one
        // branch turns its own views back on; without this a row could show both sides.
        holder.hide();
        // A createDate of 0 is treated as unset and replaced by the current time, so the HH:mm
        // label shows the time now.
        long time = info.createDate == 0 ? System.currentTimeMillis() : info.createDate;
        // A non-empty tag takes priority over the recipient check, so such a message always lands
        // on the right, whoever it is addressed to.
        if (!TextUtils.isEmpty(info.tag)) {
            holder.mTvPrompt.setText(info.tag);
            holder.mTvPrompt.setVisibility(View.VISIBLE);
            holder.rightRl.setVisibility(View.VISIBLE);
            holder.rightTextRl.setVisibility(View.VISIBLE);
            holder.rightTime.setText(DateUtil.getDate("HH:mm", new Date(time)));
            holder.rightMsg.setText(info.message);
        } else if (info.to != null && info.to.id == UserInfo.getInstance().getId()) {
            holder.leftRl.setVisibility(View.VISIBLE);
            holder.leftTextRl.setVisibility(View.VISIBLE);
            holder.leftTime.setText(DateUtil.getDate("HH:mm", new Date(time)));
            // A one-character message gets three spaces appended, so "a" is shown as "a   ", which
            // widens the bubble; longer text is unchanged.
            holder.leftMsg.setText(info.message.length() == 1 ? info.message + "   " : info.message);
        } else {
            holder.rightRl.setVisibility(View.VISIBLE);
            holder.rightTextRl.setVisibility(View.VISIBLE);
            holder.rightTime.setText(DateUtil.getDate("HH:mm", new Date(time)));
            holder.rightMsg.setText(info.message.length() == 1 ? info.message + "   " : info.message);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView leftMsg, rightMsg;
        private ImageView leftImg, rightImg;

        private RelativeLayout leftRl, rightRl, leftTextRl, rightTextRl;

        private TextView leftTime, rightTime;

        private TextView mTvPrompt;

        private View view;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            leftRl = view.findViewById(R.id.left_rl);
            rightRl = view.findViewById(R.id.right_rl);
            leftMsg = view.findViewById(R.id.left_msg);
            rightMsg = view.findViewById(R.id.right_msg);
            leftTime = view.findViewById(R.id.left_time);
            rightTime = view.findViewById(R.id.right_time);
            leftTextRl = view.findViewById(R.id.left_text_rl);
            rightTextRl = view.findViewById(R.id.right_text_rl);
            leftImg = view.findViewById(R.id.left_img);
            rightImg = view.findViewById(R.id.right_img);
            mTvPrompt = view.findViewById(R.id.tv_prompt);
        }

        /**
         * Sets every switchable view to GONE, including both images, which no branch of
         * onBindViewHolder makes visible again.
         */
        public void hide() {
            mTvPrompt.setVisibility(View.GONE);
            leftRl.setVisibility(View.GONE);
            rightRl.setVisibility(View.GONE);
            leftTextRl.setVisibility(View.GONE);
            rightTextRl.setVisibility(View.GONE);
            leftImg.setVisibility(View.GONE);
            rightImg.setVisibility(View.GONE);
        }

    }

}
