/*
 * Shows assistant messages in a RecyclerView. Each row displays a SysAssistBean's content and
 * creation date, plus a clickable jump label when the item has a jump target. The adapter itself
 * is the click listener for every label, and the row position stored as a view tag leads onClick
 * back to the bean in mData. refreshData replaces or extends mData and tells the RecyclerView
 * which rows changed.
 */
package com.renrovan.topgamers.modules.sysmessage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.utils.DateUtil;
import com.renrovan.topgamers.commen.utils.PageJumpUtils;
import com.renrovan.topgamers.modules.sysmessage.model.SysAssistBean;

import java.util.ArrayList;
import java.util.List;

public class SysAssistAdapter extends RecyclerView.Adapter<SysAssistAdapter.SysAssistViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<SysAssistBean> mData;
    /**
     * Holds the size of mData after the last refreshData call and serves as the start index when
     * rows are appended.
     */
    private int lastIndex;

    public SysAssistAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    @NonNull
    @Override
    public SysAssistViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SysAssistViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_msg_sys_assist_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull SysAssistViewHolder holder, int position) {
        holder.tv_msg_assist_content.setText(mData.get(position).getContent());
        holder.tv_msg_assist_date.setText(DateUtil.longToDate(mData.get(position).getCreateDate(),"yyyy-MM-dd"));
        // onClick reads this position back, which lets one listener instance serve all rows.
        holder.tv_msg_assist_jump.setTag(R.id.tag_position,position);
        holder.tv_msg_assist_jump.setOnClickListener(this);
        // The jump label shows for every "feedback" item, and for other types only when params is
        // not empty. Both branches set visibility because a recycled row keeps its previous state.
        if ("feedback".equals(mData.get(position).getType())){
            holder.tv_msg_assist_jump.setVisibility(View.VISIBLE);
        }else {
            if (TextUtils.isEmpty(mData.get(position).getParams())){
                holder.tv_msg_assist_jump.setVisibility(View.GONE);
            }else {
                holder.tv_msg_assist_jump.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * 初始化数据
     */
    public void setListData(List<SysAssistBean> list){
        // Only swaps the list reference. It neither notifies the RecyclerView nor updates
        // lastIndex, so callers must refresh the view themselves.
        mData = list;
    }

    public List<SysAssistBean> getListData(){
        return mData;
    }

    /**
     * @param isRefresh 是否刷新
     */
    public void refreshData(List<SysAssistBean> list,boolean isRefresh){
        // A null list is ignored. On refresh all rows are replaced and redrawn; otherwise the new
        // rows are appended. For example, with 10 rows and 5 new ones, rows 10 to 14 are reported
        // as inserted and lastIndex becomes 15.
        if (list != null){
            if (isRefresh) {
                mData.clear();
                mData.addAll(list);
                notifyDataSetChanged();
            } else {
                mData.addAll(list);
                notifyItemRangeInserted(lastIndex, list.size());
            }
            lastIndex = mData.size();
        }
    }

    @Override
    public void onClick(View v) {
        // The tag holds the position from the last time this row was bound. The bean's type,
        // params and extra data go to PageJumpUtils.
        int j = (int) v.getTag(R.id.tag_position);

        //直接跳转
        PageJumpUtils.getInstance().jump2OtherPageWithAdditionalData(mContext,mData.get(j).getType(),mData.get(j).getParams(),mData.get(j).getRedirect_additional(),"official_assistant");
    }

    public class SysAssistViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_msg_assist_content)
        TextView tv_msg_assist_content;
        @BindView(R.id.tv_msg_assist_date)
        TextView tv_msg_assist_date;
        @BindView(R.id.tv_msg_assist_jump)
        TextView tv_msg_assist_jump;

        public SysAssistViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
