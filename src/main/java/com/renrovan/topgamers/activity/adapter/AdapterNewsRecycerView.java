/*
 * Shows chat messages as rows with the sender's round avatar, nickname, message text, a relative
 * send time and a dot tied to the read flag. onBindViewHolder formats ChatMessage.sendDate against
 * the current clock. A message from today yields just-now, minutes-ago or today-plus-clock text,
 * one from yesterday yields yesterday-plus-clock, and anything older yields month-day. Taps on the
 * whole row go to the SecClickListener the holder captured when it was created.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.entity.ChatMessage;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.DateUtil;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;

import java.util.Date;
import java.util.List;

/**
 * 消息列表的 适配器
 */
public class AdapterNewsRecycerView extends RecyclerView.Adapter {
    private Context mContext;
    private List<ChatMessage> mList;
    private SecClickListener mSecClickListener;

    public AdapterNewsRecycerView(Context context, List<ChatMessage> list) {
        mContext = context;
        mList = list;
    }

    public void setSecClickListener(SecClickListener secClickListener) {
        mSecClickListener = secClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_activity_news, parent, false);
        return new AdapterNewsRecycerView.ViewHolder(view, mSecClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ChatMessage chatMessage = mList.get(position);

        // 头像
        GlideUtil.loadCircleImageView(mContext,chatMessage.from.avatar,viewHolder.item_user_icon_id);
        viewHolder.item_user_username_id.setText(chatMessage.from.nickName);
        viewHolder.item_user_brief_id.setText(chatMessage.message);
        //时间
        String time = DateUtil.getDate("yyyy-MM-dd",new Date(chatMessage.sendDate));
        String[] date = time.split("-");
        String currentTime = DateUtil.getCurDate("yyyy-MM-dd");
        String[] currentDate = currentTime.split("-");
        String yesterdayTime = DateUtil.getDate("yyyy-MM-dd",new Date(System.currentTimeMillis() - 24L * 60 * 60 * 1000));

        if (time.equals(currentTime)){ // 同一天
            String lastTime = DateUtil.getDistanceTime2(chatMessage.sendDate,System.currentTimeMillis());
            if (lastTime.contains("分钟")){
                // The code expects the distance text to end with the two characters 分钟, so cutting
                // the last two leaves the number. For example, 5分钟 parses to 5 and is shown as
                // 5分钟前, while 0 or 1 minute shows 刚刚.
                int num = Integer.valueOf(lastTime.substring(0,lastTime.length()-2));
                if (num < 2){
                    viewHolder.news_assistant_time.setText("刚刚");
                }else {
                    viewHolder.news_assistant_time.setText(lastTime+"前");
                }
            }else if(lastTime.contains("秒")){
                viewHolder.news_assistant_time.setText("刚刚");
            }else {
                // A same-day message outside the seconds and minutes texts is shown as 今天 followed
                // by its HH:mm send time.
                String timeClock = DateUtil.getDate("HH:mm",new Date(chatMessage.sendDate));
                viewHolder.news_assistant_time.setText("今天 "+timeClock);
            }
        }else {// 不是同一天
            if (time.equals(yesterdayTime)){
                String timeClock = DateUtil.getDate("HH:mm",new Date(chatMessage.sendDate));
                viewHolder.news_assistant_time.setText("昨天"+timeClock);
            }else {
                // Indexes 1 and 2 of the split yyyy-MM-dd string are month and day, so any day
                // before yesterday shows as MM-dd with the year dropped.
                viewHolder.news_assistant_time.setText(date[1]+"-"+date[2]);
            }
        }
        //是否已读
        viewHolder.img_prompt.setVisibility(chatMessage.readFlag.equals("0") ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View itemView;
        /**
         * The listener is captured once in the constructor, so setSecClickListener has to be
         * called before the RecyclerView creates holders, and later calls do not reach existing
         * ones.
         */
        private SecClickListener secClickListener;

        private ImageView item_user_icon_id;
        // 已读未读的红点
        private ImageView img_prompt;
        private TextView item_user_username_id;
        private TextView item_user_brief_id;
        private TextView news_assistant_time;

        public ViewHolder(View itemView, SecClickListener secClickListener) {
            super(itemView);
            this.itemView = itemView;
            this.secClickListener = secClickListener;

            item_user_icon_id = (ImageView) itemView.findViewById(R.id.item_user_icon_id);
            //是否已读
            img_prompt = (ImageView) itemView.findViewById(R.id.img_prompt);
            item_user_username_id = (TextView) itemView.findViewById(R.id.item_user_username_id);
            item_user_brief_id = (TextView) itemView.findViewById(R.id.item_user_brief_id);
            news_assistant_time = (TextView) itemView.findViewById(R.id.news_assistant_time);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // There is no null check here, so a row tap needs a listener to have been set
            // beforehand.
            secClickListener.onSecClick(v, getAdapterPosition());
        }
    }
}
