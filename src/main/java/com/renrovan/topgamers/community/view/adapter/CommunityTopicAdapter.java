/*
 * Lists a community's topics as rows that show each topic name. refreshData swaps in the list, and
 * onBindViewHolder sets spacing and text and stores the row's TopicsBean as the item view's tag.
 * The holder's click handler reads that tag back, logs a statistics event and opens the topic's
 * redirect target. The page and community names given at construction or through setCommunityName
 * go into that event.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.PageJumpUtils;
import com.renrovan.topgamers.community.bean.TopicsBean;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class CommunityTopicAdapter extends RecyclerView.Adapter<CommunityTopicAdapter.PrefectureTopicHolder> {
    private List<TopicsBean> mData;
    private Context mContext;
    private String communityName;
    private String mPageName;

    /**
     * The page name comes first here, then the community name, which is the reverse of the
     * constructor's last two parameters.
     */
    public void setCommunityName(String pageName, String communityName) {
        mPageName = pageName;
        this.communityName = communityName;
    }

    public CommunityTopicAdapter(Context context, String communityName, String pageName) {
        this.mContext = context;
        this.communityName = communityName;
        this.mPageName = pageName;
    }

    @NonNull
    @Override
    public PrefectureTopicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_community_topic, parent, false);
        return new PrefectureTopicHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull PrefectureTopicHolder holder, int position) {
        // The first row gets a 16 dp left margin, and every row gets 10 dp on the right. The else
        // branch resets the left margin to 0, which matters because holders are reused across
        // positions.
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (position == 0) {
            param.setMargins(AutoSizeUtils.dp2px(mContext, 16),
                    0, AutoSizeUtils.dp2px(mContext, 10), 0);
        } else {
            param.setMargins(0,
                    0, AutoSizeUtils.dp2px(mContext, 10), 0);
        }
        TopicsBean topicsBean = mData.get(position);
        // onClick finds this row's bean through the tag, since the holder keeps no position or
        // data of its own.
        holder.itemView.setTag(topicsBean);
        holder.tv_topic_name.setText(topicsBean.getName());
        holder.itemView.setTag(topicsBean);
    }

    @Override
    public int getItemCount() {
        // mData stays null until refreshData is first called, so the list is empty until then.
        return mData == null ? 0 : mData.size();
    }

    public void refreshData(List<TopicsBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }


    class PrefectureTopicHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_topic_name)
        TextView tv_topic_name;

        public PrefectureTopicHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
            convertView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            TopicsBean topicsBean = (TopicsBean) v.getTag();
            // A missing tag skips both the statistics event and navigation.
            if (topicsBean != null) {
                StatisticsManager.getInstance().onClickCommunityTopic(mPageName, communityName,topicsBean.getName());
                // Without additional redirect data the plain jump is used; otherwise the extra
                // data is passed along. Both calls name "community_topic" as the source.
                if (topicsBean.getRedirect_additional() == null) {
                    PageJumpUtils.getInstance().jump2OtherPage(mContext, topicsBean.getRedirect_type(), topicsBean.getRedirect_params(), "community_topic");
                } else {
                    PageJumpUtils.getInstance().jump2OtherPageWithAdditionalData(mContext, topicsBean.getRedirect_type(), topicsBean.getRedirect_params(),
                            topicsBean.getRedirect_additional(),
                            "community_topic");
                }
            }
        }
    }
}
