/*
 * Shows a user's collected topics in a RecyclerView and sends each tap either to a collect-toggle
 * callback or to the topic detail screen. The adapter owns mData: refreshData replaces or appends
 * to it, clearData empties it, and refreshCollectStatus only redraws the row of a bean the caller
 * has already changed. Holders read mData by getAdapterPosition at click time, so each position is
 * checked against the current size first.
 */
package com.renrovan.topgamers.account.view.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.renrovan.topgamers.account.bean.CollectTopicBean;
import com.renrovan.topgamers.topic.view.TopicDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class CollectTopicAdapter extends RecyclerView.Adapter<CollectTopicAdapter.CollectTopicViewHolder> {
    private Context mContext;
    private List<CollectTopicBean> mData;
    /**
     * Receives taps on the collect icon; while it is null those taps do nothing.
     */
    private OnClickCollectListener onClickCollectListener;


    public CollectTopicAdapter(Context context) {
        this.mContext = context;
        mData = new ArrayList<>();
    }

    public void setOnClickCollectListener(OnClickCollectListener onClickCollectListener) {
        this.onClickCollectListener = onClickCollectListener;
    }

    @NonNull
    @Override
    public CollectTopicViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CollectTopicViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_collect_topic_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CollectTopicViewHolder holder, int i) {
        // The title gets a leading '#', so a title "abc" shows as "#abc".
        holder.tv_collect_topic.setText("#" + mData.get(i).getTitle());
        // The icon is chosen from the bean's collect flag on every bind, so a row shows the new
        // state once the bean changes and the row is notified.
        holder.iv_collect_topic_collect.setImageResource(mData.get(i).isIsCollect() ? R.drawable.icon_center_collect_selected : R.drawable.icon_center_collect_unselected);

    }

    @Override
    public int getItemCount() {
        if (mData == null) return 0;
        return mData.size();
    }


    class CollectTopicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_collect_topic)
        TextView tv_collect_topic;
        @BindView(R.id.iv_collect_topic_collect)
        ImageView iv_collect_topic_collect;

        public CollectTopicViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row and the icon both report here, and onClick tells them apart by view
            // id.
            itemView.setOnClickListener(this);
            iv_collect_topic_collect.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Rejects NO_POSITION (-1) during layout changes and any index past a list that shrank
            // after binding.
            if (position < 0 || position >= mData.size()) {
                return;
            }
            if (v.getId() == R.id.iv_collect_topic_collect) {
                if (onClickCollectListener != null) {
                    onClickCollectListener.onClickCollect(mData.get(position));
                }
            } else {
                Intent intent = new Intent(mContext, TopicDetailActivity.class);
                intent.putExtra("source", "collect_topic");
                // The id is turned into its string form and parsed, so the extra is always a long.
                intent.putExtra("videoId", Long.parseLong(String.valueOf(mData.get(position).getId())));
                mContext.startActivity(intent);
            }

        }
    }

    public interface OnClickCollectListener {
        void onClickCollect(CollectTopicBean bean);
    }

    /**
     * data must not be null, because ArrayList.addAll throws NullPointerException on null.
     */
    public void refreshData(List<CollectTopicBean> data, boolean isRefresh) {
        if (isRefresh) {
            mData.clear();
        }
        mData.addAll(data);
        if (isRefresh) {
            notifyDataSetChanged();
        } else {
            // Appended rows start at the old size: with 10 rows and 5 new ones, the size becomes
            // 15 and rows 10 to 14 are announced as inserted.
            notifyItemRangeInserted(mData.size() - data.size(), data.size());
        }

    }

    public void refreshCollectStatus(CollectTopicBean bean) {
        int position = -1;
        for (CollectTopicBean collectTopicBean : mData) {
            // position is advanced before the id test, so after a break it holds the index of the
            // matching row; with an empty list it stays -1 and the range check below skips the
            // notify.
            ++position;
            if (bean != null && collectTopicBean != null && bean.getId() == collectTopicBean.getId()) {
                break;
            }
        }
        if (position >= 0 && position < mData.size()) {
            notifyItemChanged(position);
        }

    }

    public void clearData() {
        if (mData != null) {
            mData.clear();
            notifyDataSetChanged();
        }

    }

}
