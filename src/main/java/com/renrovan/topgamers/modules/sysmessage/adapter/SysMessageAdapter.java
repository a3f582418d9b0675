/*
 * Lists system messages in a RecyclerView, with each row showing the sender's nickname, the
 * message text and its creation time. Rows are backed by mData, which refreshData either replaces
 * or extends before notifying the RecyclerView. getListData returns that same list.
 */
package com.renrovan.topgamers.modules.sysmessage.adapter;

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
import com.renrovan.topgamers.commen.utils.DateUtil;
import com.renrovan.topgamers.modules.sysmessage.model.SystemMsgBean;

import java.util.ArrayList;
import java.util.List;

public class SysMessageAdapter extends RecyclerView.Adapter<SysMessageAdapter.SysMessageViewHolder>{
    private Context mContext;
    private List<SystemMsgBean> mData;
    /**
     * Holds the size of mData after the last refreshData call, so an append reports the inserted
     * rows starting at the old end.
     */
    private int lastIndex;

    public SysMessageAdapter(Context context) {
        this.mContext = context;
        mData = new ArrayList<>();
    }

    @NonNull
    @Override
    public SysMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SysMessageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_sys_msg_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull SysMessageViewHolder holder, int position) {
        // Every message must have a sender, since getFrom() is used without a null check. The icon
        // view is bound but is not set here.
        holder.tv_msg_name.setText(mData.get(position).getFrom().getNickName());
        holder.tv_msg_content.setText(mData.get(position).getMessage());
        // The creation time is formatted down to the second, unlike the date-only assistant list.
        holder.tv_msg_date.setText(DateUtil.getDateToString(mData.get(position).getCreateDate(),"yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public List<SystemMsgBean> getListData(){
        return mData;
    }

    public class SysMessageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_sys_msg_icon)
        ImageView iv_sys_msg_icon;
        @BindView(R.id.tv_msg_name)
        TextView tv_msg_name;
        @BindView(R.id.tv_msg_content)
        TextView tv_msg_content;
        @BindView(R.id.tv_msg_date)
        TextView tv_msg_date;

        public SysMessageViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public void refreshData(boolean isRefresh,List<SystemMsgBean> newData){
        // A null list changes nothing. A refresh clears and reloads all rows. Otherwise, for
        // example, 20 rows plus 10 new ones reports rows 20 to 29 as inserted, and lastIndex
        // becomes 30.
        if (newData != null){
            if (isRefresh){
                mData.clear();
                mData.addAll(newData);
                notifyDataSetChanged();
            }else {
                mData.addAll(newData);
                notifyItemRangeInserted(lastIndex,newData.size());
            }
            lastIndex = mData.size();
        }
    }
}
