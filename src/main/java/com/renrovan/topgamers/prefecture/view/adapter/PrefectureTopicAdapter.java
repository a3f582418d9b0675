/*
 * Lists topics by name, with a marker showing where each topic leads, and opens the topic's target
 * page when a row is tapped. Each bind stores the topic bean as the row view's tag. The click
 * handler reads that tag back and passes its redirect type and params to PageJumpUtils. The
 * caller's list is held by reference and is replaced whole by refreshData.
 */
package com.renrovan.topgamers.prefecture.view.adapter;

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
import com.renrovan.topgamers.commen.utils.PageJumpUtils;
import com.renrovan.topgamers.prefecture.bean.TopicDetailBean;

import java.util.List;

public class PrefectureTopicAdapter extends RecyclerView.Adapter<PrefectureTopicAdapter.PrefectureTopicHolder> {
    private List<TopicDetailBean> mData;
    private Context mContext;

    public PrefectureTopicAdapter(Context mContext, List<TopicDetailBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public PrefectureTopicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_item_prefecture_topic, parent, false);
        return new PrefectureTopicHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull PrefectureTopicHolder holder, int position) {
        TopicDetailBean topicDetailBean = mData.get(position);
        holder.tv_topic_name.setText(topicDetailBean.getName());
        // The tag carries the bean to onClick, so a tap always uses the item last bound to this
        // row.
        holder.itemView.setTag(topicDetailBean);
        // Template, music and material redirect types each show their own icon and hide the text
        // tip. Any other type, null included, shows the text tip instead. Putting the literal
        // first keeps a null type from throwing.
        if ("template".equals(topicDetailBean.getRedirect_type())) {
            holder.tv_tips.setVisibility(View.GONE);
            holder.iv_tips.setVisibility(View.VISIBLE);
            holder.iv_tips.setBackgroundResource(R.drawable.icon_prefecture_template);
        }else if ("music".equals(topicDetailBean.getRedirect_type())) {
            holder.tv_tips.setVisibility(View.GONE);
            holder.iv_tips.setVisibility(View.VISIBLE);
            holder.iv_tips.setBackgroundResource(R.drawable.icon_prefecture_music);
        }else if ("material".equals(topicDetailBean.getRedirect_type())) {
            holder.tv_tips.setVisibility(View.GONE);
            holder.iv_tips.setVisibility(View.VISIBLE);
            holder.iv_tips.setBackgroundResource(R.drawable.icon_prefecture_material);
        }else{
            holder.tv_tips.setVisibility(View.VISIBLE);
            holder.iv_tips.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    //刷新数据
    public void refreshData(List<TopicDetailBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    //点Item触发
    class PrefectureTopicHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_topic_name)
        TextView tv_topic_name;
        @BindView(R.id.iv_tips)
        ImageView iv_tips;
        @BindView(R.id.tv_tips)
        TextView tv_tips;

        public PrefectureTopicHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A row that was never bound has no tag, so tapping it does nothing.
            Object tag = v.getTag();
            if (tag != null) {
                TopicDetailBean topicDetailBean = (TopicDetailBean) tag;
                PageJumpUtils.getInstance().jump2OtherPage(mContext,topicDetailBean.getRedirect_type(),topicDetailBean.getRedirect_params(),"none");
            }
        }
    }
}
