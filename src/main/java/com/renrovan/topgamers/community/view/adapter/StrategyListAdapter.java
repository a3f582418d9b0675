/*
 * Shows CommunityListBean items as rows with a cover, a type icon, a title, the author's nickname
 * and a like count; type 1 items are videos and type 2 items are posts. The owner passes two lists
 * to refreshData: mData holds the rows that are shown and clicked, and mAllDataList is the fuller
 * list that goes to the video player. Clicking a post row logs a statistic and opens
 * PostDetailActivity with the post. Clicking a video row logs a statistic, stores mAllDataList as
 * JSON in VideoPlayListInfo and opens VideoPlaylistActivity at the video's index among video
 * items. Every statistic carries mPageName, which isShowMargin decides.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.bean.VideoPlayListInfo;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.community.bean.CommunityListBean;
import com.renrovan.topgamers.post.api.PostInfo;
import com.renrovan.topgamers.post.view.PostDetailActivity;
import com.renrovan.topgamers.videoplay.view.VideoPlaylistActivity;

import java.util.List;

public class StrategyListAdapter extends RecyclerView.Adapter<StrategyListAdapter.StrategyDetailRecyclerViewHolder> {
    private Context mContext;
    private int communityId;
    private boolean isShowMargin;   //是否显示下边距
    private String groupName;
    private String communityName;
    private String categoryName;
    /**
     * Page label sent with every click statistic; when isShowMargin is true it is always the fixed
     * first-level label and the pageName argument is ignored.
     */
    private String mPageName;
    /**
     * Null until refreshData is first called; getItemCount reports 0 until then.
     */
    private List<CommunityListBean> mData;
    /**
     * Serialized for the player and scanned for non-video items before a clicked video; set
     * together with mData, but it can be a different list.
     */
    private List<CommunityListBean> mAllDataList;

    public StrategyListAdapter(Context mContext, int communityId, boolean isShowMargin, String groupName,
                               String communityName, String categoryName, String pageName) {
        this.mContext = mContext;
        this.communityId = communityId;
        this.isShowMargin = isShowMargin;
        this.groupName = groupName;
        this.communityName = communityName;
        this.categoryName = categoryName;
        mPageName = isShowMargin ? "合集列表-一级" : pageName;
    }

    /**
     * Changes only the community name and page label used by later click statistics, using the
     * same rule as the constructor; rows already bound are not redrawn.
     */
    public void setCommunityName(String pageName,String communityName) {
        this.communityName = communityName;
        mPageName = isShowMargin ? "合集列表-一级" : pageName;
    }

    @Override
    public StrategyDetailRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StrategyDetailRecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.
                layout_strategy_list, parent, false));
    }

    @Override
    public void onBindViewHolder(StrategyDetailRecyclerViewHolder holder, int position) {
        // isShowMargin never changes after construction, so every row of one adapter either keeps
        // its layout margin or has its bottom margin forced to 0.
        if (!isShowMargin){
            // The row was inflated with the RecyclerView as parent, so its layout params are
            // RecyclerView.LayoutParams and this cast holds.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.bottomMargin = 0;
        }

        CommunityListBean bean = mData.get(position);
        // A type other than 1 or 2 sets nothing, so a recycled holder keeps showing whatever it
        // last displayed.
        if (bean.getType() == 1) {
            VideoInfo video = bean.getVideo();
            GlideUtil.loadImage(mContext, video.getCover(), holder.iv_cover);
            holder.tv_title.setText(video.getTitle());
            holder.tv_user_name.setText(video.getMember().getNickName());
            // Appending "" turns the count into text; passing the int alone would make setText
            // treat it as a string resource id.
            holder.tv_count.setText(video.getPraises()+"");
            holder.iv_icon.setImageResource(R.drawable.icon_strategy_video);

        } else if (bean.getType() == 2) {
            PostInfo post = bean.getPost();
            // The first image is the cover. A null or empty list gets the default drawable, which
            // also replaces a cover left over from a recycled row.
            if (post.getImages() != null && post.getImages().size() > 0){
                GlideUtil.loadImage(mContext, post.getImages().get(0), holder.iv_cover);
            }else{
                holder.iv_cover.setImageResource(R.drawable.icon_post_default_cover);
            }
            holder.tv_title.setText(post.getTitle());
            holder.tv_user_name.setText(post.getMember().getNickName());
            holder.tv_count.setText(post.getLikes()+"");
            holder.iv_icon.setImageResource(R.drawable.icon_strategy_post);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Stores the caller's list references as they are and redraws every row.
     */
    public void refreshData(List<CommunityListBean> data, List<CommunityListBean> allData) {
        this.mData = data;
        this.mAllDataList = allData;
        notifyDataSetChanged();
    }

    class StrategyDetailRecyclerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover)
        ImageView iv_cover;
        @BindView(R.id.iv_icon)
        ImageView iv_icon;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_user_name)
        TextView tv_user_name;
        @BindView(R.id.tv_count)
        TextView tv_count;

        public StrategyDetailRecyclerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is negative while the holder has no adapter position, and
                    // the check below filters that case out.
                    int position = getAdapterPosition();
                    if (position >= 0 && position <= mData.size()) {
                        CommunityListBean bean = mData.get(position);
                        if (bean.getType() == 1) {  //跳转到合集view,播放视频
                            skipVideoPlay(position,mPageName);
                        } else if (bean.getType() == 2) {   //跳转到帖子详情页
                            int postId = bean.getPost().getId();
                            // The post click is logged before the detail page opens, labeled
                            // "article" with the post id.
                            StatisticsManager.getInstance().onClickStrategyCategoryItem(mPageName,
                                    "article",postId,categoryName,groupName,communityName);
                            Intent intent = new Intent(mContext, PostDetailActivity.class);
                            // The whole PostInfo travels as an extra, alongside its id and a flag
                            // marking the community as the source.
                            intent.putExtra("postDetailData", bean.getPost());
                            intent.putExtra("postId", postId);
                            intent.putExtra("isFromCommunity", true); //从合集过来
                            mContext.startActivity(intent);
                        }
                    }
                }
            });
        }

        /**
         * Counts items in mAllDataList before position whose type is not 1, then subtracts that
         * count to get the clicked video's index among videos. For example, with types [2,1,2,1]
         * and a click at position 3, indices 0 and 2 are counted, so the index sent is 3 - 2 = 1.
         */
        private void skipVideoPlay(int position,String pageName) {
            //过滤掉非视频位置的ID
            int videoTypeCount = 0;  //非视频位置的数量
            for (int i = 0; i < mAllDataList.size(); i++) {
                if (i < position) {
                    if (mAllDataList.get(i).getType() != 1) {
                        videoTypeCount += 1;
                    }
                }
            }
            // The id is read from mData, the displayed list, although the index above comes from
            // mAllDataList.
            int videoId = mData.get(position).getVideo().getId();
            //视频的点击统计
            StatisticsManager.getInstance().onClickStrategyCategoryItem(pageName,
                    "video",videoId,categoryName,groupName,communityName);

            //缓存播放列表数据
            VideoPlayListInfo.getInstance().saveData("datajson", new Gson().toJson(mAllDataList));
            // The list travels through VideoPlayListInfo, not the intent; only the index, the
            // community id and list type 16 go in as extras.
            Intent intent = new Intent(mContext, VideoPlaylistActivity.class);
            intent.putExtra("position", position - videoTypeCount);
            intent.putExtra("prefecture_id", communityId);
            intent.putExtra("intent_video_list_type",16);
            mContext.startActivity(intent);
        }
    }
}
