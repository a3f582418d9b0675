/*
 * Shows a paged list of CommunityListBean items, videos (type 1) and posts (type 2), as rows with
 * a cover, a type icon, a title, the author's nickname and a like count. refreshData either
 * replaces the list or appends a page to the one internal list, and lastIndex tracks its size
 * between calls. Clicking a post row logs a statistic labeled with communityPageName and opens
 * PostDetailActivity. Clicking a video row logs a statistic under a fixed second-level label,
 * stores the whole displayed list as JSON in VideoPlayListInfo and opens VideoPlaylistActivity at
 * the video's index among video items.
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

import java.util.ArrayList;
import java.util.List;

public class StrategySingleDetailAdapter extends RecyclerView.Adapter<StrategySingleDetailAdapter.StrategyDetailRecyclerViewHolder> {
    private Context mContext;
    private int communityId;
    private String groupName;
    private String communityName;
    private String categoryName;
    private String communityPageName;
    private List<CommunityListBean> mData;
    private int lastIndex;

    public StrategySingleDetailAdapter(Context mContext, int communityId, String communityName,
                                       String groupName, String categoryName, String communityPageName) {
        this.mContext = mContext;
        this.communityId = communityId;
        this.communityName = communityName;
        this.groupName = groupName;
        this.categoryName = categoryName;
        this.communityPageName = communityPageName;
        // The list is created once here and only cleared or extended afterwards, so refreshData
        // can always add to it.
        mData = new ArrayList<>();
    }

    @Override
    public StrategyDetailRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StrategyDetailRecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.
                layout_strategy_single_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(StrategyDetailRecyclerViewHolder holder, int position) {
        CommunityListBean bean = mData.get(position);
        // A type other than 1 or 2 sets nothing, so a recycled holder keeps its previous content.
        if (bean.getType() == 1) {
            VideoInfo video = bean.getVideo();
            GlideUtil.loadImage(mContext, video.getCover(), holder.iv_cover);
            holder.tv_title.setText(video.getTitle());
            holder.tv_user_name.setText(video.getMember().getNickName());
            // The "" makes the count text; a bare int would be taken as a string resource id.
            holder.tv_count.setText(video.getPraises()+"");
            holder.iv_icon.setImageResource(R.drawable.icon_strategy_video);

        } else if (bean.getType() == 2) {
            PostInfo post = bean.getPost();
            // When the image list is null or empty, the default drawable is set, which also
            // replaces a recycled row's old cover.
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
     * isRefresh true replaces everything and redraws all rows; false appends. For example, with 10
     * rows shown, appending a page of 5 reports 5 items inserted at 10, and lastIndex becomes 15.
     * The elements are copied into mData, so later changes to the caller's list do not reach it.
     */
    public void refreshData(List<CommunityListBean> data,boolean isRefresh) {
        if (isRefresh){
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }else{
            mData.addAll(data);
            // The appended page is reported as inserted from lastIndex, the old size.
            notifyItemRangeInserted(lastIndex,data.size());
        }
        // Updated after both branches, so lastIndex always equals mData.size() when this call
        // returns.
        lastIndex = mData.size();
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
                    // A negative position, given while the holder has no adapter position, skips
                    // the click.
                    int position = getAdapterPosition();
                    if (position >= 0 && position <= mData.size()) {
                        CommunityListBean bean = mData.get(position);
                        if (bean.getType() == 1) {  //跳转到合集view,播放视频
                            skipVideoPlay(position,communityPageName);
                        } else if (bean.getType() == 2) {   //跳转到帖子详情页
                            int postId = bean.getPost().getId();
                            // Post clicks are logged with communityPageName and "article" before
                            // the detail page opens.
                            StatisticsManager.getInstance().onClickStrategyCategoryItem(communityPageName,
                                    "article",postId,categoryName,groupName,communityName);
                            Intent intent = new Intent(mContext, PostDetailActivity.class);
                            intent.putExtra("postDetailData", bean.getPost());
                            intent.putExtra("postId", bean.getPost().getId());
                            intent.putExtra("isFromCommunity", true); //从合集过来
                            mContext.startActivity(intent);
                        }
                    }
                }
            });
        }

        /**
         * Counts items of mData before position whose type is not 1 and subtracts that count to
         * get the video's index among videos. For example, with types [1,2,2,1] and a click at
         * position 3, two items are counted, so the index sent is 1.
         */
        private void skipVideoPlay(int position,String pageName) {
            //过滤掉非视频位置的ID
            int videoTypeCount = 0;  //非视频位置的数量
            for (int i = 0; i < mData.size(); i++) {
                if (i < position) {
                    if (mData.get(i).getType() != 1) {
                        videoTypeCount += 1;
                    }
                }
            }
            // The video statistic always carries the fixed second-level collection label, while
            // post clicks use communityPageName.
            int videoId = mData.get(position).getVideo().getId();
            //视频的点击统计
            StatisticsManager.getInstance().onClickStrategyCategoryItem("合集列表-二级",
                    "video",videoId,categoryName,groupName,communityName);

            //缓存播放列表数据
            VideoPlayListInfo.getInstance().saveData("datajson", new Gson().toJson(mData));
            // The JSON holds every item of mData, posts included, while the index extra counts
            // only video items.
            Intent intent = new Intent(mContext, VideoPlaylistActivity.class);
            intent.putExtra("position", position - videoTypeCount);
            intent.putExtra("prefecture_id", communityId);
            intent.putExtra("intent_video_list_type",16);
            mContext.startActivity(intent);
        }
    }
}
