/*
 * Lists topics for selection, showing each title and a heat figure derived from the topic's opus
 * count. When a search keyword is set, the title is passed through a highlighter. Data
 * accumulates: refreshData appends each page, while reset and clearData empty the list. A row tap
 * looks up its topic by adapter position and passes it to the registered listener.
 */
package com.renrovan.topgamers.post.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.entity.TopicBean;
import com.renrovan.topgamers.commen.utils.KeywordUtil;
import com.renrovan.topgamers.commen.utils.NumUtils;

import java.util.ArrayList;
import java.util.List;

public class PostTopicAdapter extends RecyclerView.Adapter<PostTopicAdapter.RecyclerViewHolder> {

    private List<TopicBean>  mData = new ArrayList<>();
    private Context          mContext;
    private onClickItemListener mListener;
    /**
     * Null until setKeyWord is called. Once it is set, every bind sends titles through the
     * highlighter.
     */
    private String[]            keyword;

    public PostTopicAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setClickItemListener(onClickItemListener listener) {
        mListener = listener;
    }

    public void setKeyWord(String keyword) {
        // Splitting on the empty pattern yields one string per character, so "ab" becomes ["a",
        // "b"]. The keyword reaches the highlighter as single characters.
        this.keyword = keyword.split("");
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_select_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        TopicBean item = mData.get(position);
        if (keyword != null) {
            holder.tv_title.setText(KeywordUtil.matcherSearchTitle("#00FFDF", item.getTitle(), keyword));
        } else {
            holder.tv_title.setText(item.getTitle());
        }
        holder.tv_heat.setText("热度" + NumUtils.calculation(item.getOpus()));
        // Only the first row shows the tips label. The else branch resets it on recycled holders.
        if (position == 0) {
            holder.tv_tips.setVisibility(View.VISIBLE);
        } else {
            holder.tv_tips.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void refreshData(List<TopicBean> list) {
        // Appends rather than replaces, so a fresh list needs reset or clearData first.
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public void reset() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Unlike reset, it does not notify, so the view learns of the change only at a later notify
     * such as the one in refreshData.
     */
    public void clearData() {
        mData.clear();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_heat)
        TextView tv_heat;
        @BindView(R.id.tv_tips)
        TextView tv_tips;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // getAdapterPosition is negative while the holder is unbound or a data change
                    // is pending, so such taps are ignored.
                    if (position < 0) {
                        return;
                    }
                    // 被点击
                    TopicBean item = mData.get(position);
                    if (mListener != null) {
                        mListener.onClickItem(item);
                    }
                }
            });
        }
    }

    public interface onClickItemListener {
        void onClickItem(TopicBean item);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<TopicBean> getSearchList() {
        return mData;
    }
}
