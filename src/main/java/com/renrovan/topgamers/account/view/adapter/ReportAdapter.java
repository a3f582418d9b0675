/*
 * Displays report reason items, each with a name and a checked or unchecked icon, and tracks which
 * row is selected. Rows never change their own selection: a click on the row or its name goes to
 * the registered OnReportItemClickListener with the clicked view, whose tag_position tag holds the
 * bound position, so the listener can call setReportItemChecked. The adapter also carries a type,
 * reportId and postCommentId that callers set and read back, and resetData drops the selection and
 * unchecks every item.
 */
package com.renrovan.topgamers.account.view.adapter;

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
import com.renrovan.topgamers.activity.bean.ReportItemBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 举报适配器
 */
public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportViewHolder> {
    /**
     * -1 means no row is selected; setReportItemChecked, resetReportData and resetData are the
     * only writers.
     */
    private int mSelectPosition = -1;
    private Context mContext;
    private List<ReportItemBean> mData;
    private int type = 1;
    private int reportId;
    /**
     * 帖子和评论id
     * */
    private int postCommentId;
    /**
     * A null list becomes an empty list so binding never indexes into null; a non-null list is
     * kept as given and its items' checked flags are changed in place.
     */
    public ReportAdapter(Context context, List<ReportItemBean> list) {
        mContext = context;
        if (null == list){
            mData = new ArrayList<>();
        }else{
            mData = list;
        }
    }


    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  new ReportViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_report_item,parent,false));
    }

    @Override
    public void onBindViewHolder(ReportViewHolder holder, int position) {
        holder.tv_report_name.setText(mData.get(position).getName());
        holder.iv_report_checked.setImageResource(mData.get(position).isChecked() ?
                R.drawable.icon_report_checked :R.drawable.icon_report_unchecked);
        // The position is tagged on both the name view and the row because both have click
        // listeners, so the view handed to the listener carries it whichever one was tapped.
        holder.tv_report_name.setTag(R.id.tag_position,position);
        holder.itemView.setTag(R.id.tag_position,position);
    }

    /**
     * Unlike the constructor, a null list is stored as is; getItemCount then reports 0.
     */
    public void refreshData(List<ReportItemBean> list) {
        this.mData = list;
        notifyDataSetChanged();
    }

    /**
     * Tapping the selected row again toggles it off and sets the selection to -1. Otherwise every
     * item except position is unchecked: with row 2 selected, a tap on row 4 leaves only item 4
     * checked and mSelectPosition 4. position must be a valid index into mData.
     */
    public void setReportItemChecked(int position) {
        if (position == mSelectPosition){
            mData.get(position).setChecked(false);
            mSelectPosition  = -1;
            notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            if (position == i){
                mData.get(position).setChecked(true);
            } else {
                mData.get(i).setChecked(false);
            }
        }
        mSelectPosition = position;
        notifyDataSetChanged();
    }

    public interface OnReportItemClickListener{
        void onItemClick(View view);
    }

    /**
     * Resets only the selection index and stores the report context; items' checked flags stay as
     * they are, so resetData is needed to clear the icons too.
     */
    public void resetReportData(int type, int reportId) {
        this.mSelectPosition = -1;
        this.type = type;
        this.reportId = reportId;
    }

    public void resetData(){
        this.mSelectPosition = -1;
        if (mData != null && mData.size() > 0){
            Iterator<ReportItemBean> iterator = mData.iterator();
            while (iterator.hasNext()) {
                ReportItemBean tempBean = iterator.next();
                tempBean.setChecked(false);
            }
        }

        notifyDataSetChanged();
    }

    public int getPostCommentId() {
        return postCommentId;
    }

    public void setPostCommentId(int postCommentId) {
        this.postCommentId = postCommentId;
    }

    public int getReportId() {
        return reportId;
    }

    public int getType() {
        return type;
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    public List<ReportItemBean> getList(){
        return mData;
    }
    public OnReportItemClickListener onReportItemClickListener;

    public void setOnReportItemClickListener(OnReportItemClickListener onReportItemClickListener) {
        this.onReportItemClickListener = onReportItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ReportViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_report_name)
        TextView tv_report_name;
        @BindView(R.id.iv_report_checked)
        ImageView iv_report_checked;

        public ReportViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(this);
            tv_report_name.setOnClickListener(this);
        }

        /**
         * Clicks do nothing until setOnReportItemClickListener has been called.
         */
        @Override
        public void onClick(View v) {
            if (onReportItemClickListener != null){
                onReportItemClickListener.onItemClick(v);
            }
        }
    }
}
