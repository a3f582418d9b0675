/*
 * Drives a RecyclerView of community feed rows in which each item carries a numeric type and a
 * JSON string that is parsed only when the row is bound. getItemViewType maps the item's type to
 * one of nine view types, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * dispatches to a bind method that parses the JSON with Gson and either fills the views or
 * installs a freshly built child adapter. Taps in post, video and strategy rows go to one
 * OnClickContentItemListener along with the adapter position. Video player callbacks update the
 * loading, progress and mute views and time how long a video took to start. refreshList replaces
 * or appends items, and binding the third-from-last row asks the OnPreLoadMoreListener for more.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.activity.bean.CustomImageSpan;
import com.renrovan.topgamers.commen.MovementMethod;
import com.renrovan.topgamers.commen.base.MyLoader;
import com.renrovan.topgamers.commen.entity.BannerItem;
import com.renrovan.topgamers.commen.entity.RecommendUserBean;
import com.renrovan.topgamers.commen.entity.TopicBean;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.DateUtil;
import com.renrovan.topgamers.commen.utils.KeywordUtil;
import com.renrovan.topgamers.commen.utils.NumUtils;
import com.renrovan.topgamers.commen.utils.PageJumpUtils;
import com.renrovan.topgamers.commen.utils.ScreenUtils;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.commen.utils.StringUitls;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.commen.view.CustomGridLayoutManager;
import com.renrovan.topgamers.commen.view.LoadingLineView;
import com.renrovan.topgamers.commen.view.banner.Banner;
import com.renrovan.topgamers.commen.view.banner.listener.OnBannerListener;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.community.bean.CommunityBannerBean;
import com.renrovan.topgamers.community.bean.CommunityListBaseData;
import com.renrovan.topgamers.community.bean.CoreColumn;
import com.renrovan.topgamers.community.bean.StrategyCategoryBean;
import com.renrovan.topgamers.community.bean.TopicsBean;
import com.renrovan.topgamers.floatserver.utils.Utils;
import com.renrovan.topgamers.lib.uilib.utils.TextUtil;
import com.renrovan.topgamers.modules.videoplay.bean.AtBulletBean;
import com.renrovan.topgamers.modules.videoplay.player.MyVideoPlayer;
import com.renrovan.topgamers.modules.videoplay.utils.VideoInfoUtils;
import com.renrovan.topgamers.post.api.PostInfo;
import com.renrovan.topgamers.user.view.AccountActivity;
import com.renrovan.topgamers.user.view.UserCenterActivity;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class CommunityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list for every row; it is never reassigned, so getDataList hands out the same live
     * list that refreshList and clearList change.
     */
    private List<CommunityListBaseData> mData = new ArrayList<>();
    /**
     * View-type codes matched against CommunityListBaseData.getType(); a type with no constant
     * here, such as 3, falls through getItemViewType to 0 and is shown as an empty TYPE_NONE row.
     */
    private final int TYPE_NONE = 0;
    private final int TYPE_BANNER = 1;
    private final int TYPE_CORE = 2;
    private final int TYPE_VIDEO = 4;
    private final int TYPE_POST = 5;
    private final int TYPE_TOPIC = 6;
    private final int TYPE_PLAYER = 7;
    private final int TYPE_STRATEGY_BANNER = 10;
    private final int TYPE_STRATEGY_DATA = 11;
    private Context mContext;
    /**
     * detailAdapter, bannerAdapter, topicAdapter and coredapter each hold the child adapter
     * created by the most recent bind of that row type, and that adapter is the only one
     * setCommunityName can reach.
     */
    private StrategyListAdapter detailAdapter;
    private StrategyBannerAdapter bannerAdapter;
    /**
     * Row-set mode passed in by the caller: 1 suppresses the follow button on video and post rows,
     * and 3 adds the example or pinned badge to titles and hides topic tags.
     */
    private int mDataType;
    /**
     * Screen width read once in the constructor; the banner height and the core-column width are
     * derived from it.
     */
    private int parentWidth;
    private OnClickContentItemListener onClickItemListener;
    private CommunityTopicAdapter topicAdapter;
    private CommunityCoreColumnAdapter coredapter;
    private String communityName;
    private String pageName;
    private OnPreLoadMoreListener onPreLoadMoreListener;
    /**
     * Size of mData after the last refreshList call, used as the start position for the insert
     * notification of the next append.
     */
    private int mLastIndex;
    private View mHeadView;

    /**
     * Only stores its arguments and reads the screen width; nothing is shown until refreshList
     * supplies data.
     */
    public CommunityListAdapter(Context mContext, int dataType, String communityName, String pageName) {
        this.mContext = mContext;
        parentWidth = ScreenUtils.getScreensWidth(mContext);
        mDataType = dataType;
        this.communityName = communityName;
        this.pageName = pageName;
    }

    /**
     * The page name comes first here, unlike in the constructor. The new names reach the child
     * adapters that already exist, and rows bound later pick them up because every bind builds its
     * adapter from these fields.
     */
    public void setCommunityName(String pageName, String communityName) {
        this.communityName = communityName;
        this.pageName = pageName;
        if (detailAdapter != null) {
            detailAdapter.setCommunityName(pageName, communityName);
        }
        if (bannerAdapter != null) {
            bannerAdapter.setCommunityName(this.pageName, communityName);
        }
        if (topicAdapter != null) {
            topicAdapter.setCommunityName(this.pageName, communityName);
        }
        if (coredapter != null) {
            coredapter.setCommunityName(this.pageName, communityName);
        }
    }


    public void addHeadView(View view) {
        mHeadView = view;
    }

    public void setOnClickItemListener(OnClickContentItemListener l) {
        onClickItemListener = l;
    }

    public void setOnPreLoadListener(OnPreLoadMoreListener l) {
        onPreLoadMoreListener = l;
    }

    /**
     * For video rows the listener also receives the player container, the player and the holder,
     * so it has that row's player at hand; post and strategy rows pass null for all three.
     * onVideoPlayingListener fires each time any video reports that it is playing.
     */
    public interface OnClickContentItemListener {
        void onClickContentItem(View view, int pos, ConstraintLayout cl_video, MyVideoPlayer player, CommunityVideoViewHolder holder);

        void onVideoPlayingListener();
    }

    /**
     * Milliseconds between the latest onLoading and onPlaying callbacks across all video rows,
     * since both timestamps are adapter fields rather than per-holder fields.
     */
    public long getVideoLoadingTime() {
        return mVideoLoadingTime;
    }

    /**
     * Inflates the layout for the view type returned by getItemViewType, each attached to the
     * parent's layout params but not added to it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (i) {
            case TYPE_NONE:
                // TYPE_NONE gets an empty anonymous holder around a bare View, so placeholder or
                // unknown items still take a position that lines up with mData.
                viewHolder = new RecyclerView.ViewHolder(new View(mContext)) {
                };
                break;
            case TYPE_BANNER:
                viewHolder = new CommunityBannerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_community_content_banner, viewGroup, false));
                break;
            case TYPE_CORE:
                viewHolder = new CommunityCoreViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_community_content_core, viewGroup, false));
                break;
            case TYPE_VIDEO:
                viewHolder = new CommunityVideoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_community_content_video, viewGroup, false));
                break;
            case TYPE_POST:
                viewHolder = new CommunityPostViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_community_content_post, viewGroup, false));
                break;
            case TYPE_TOPIC:
                viewHolder = new CommunityTopicViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_community_content_topic, viewGroup, false));
                break;
            case TYPE_PLAYER:
                viewHolder = new CommunityPlayerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_community_content_player, viewGroup, false));
                break;
            case TYPE_STRATEGY_BANNER:
                viewHolder = new CommunityStrategyBannerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_community_content_strategy_banner, viewGroup, false));
                break;
            case TYPE_STRATEGY_DATA:
                viewHolder = new CommunityStrategyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_community_content_strategy, viewGroup, false));
                break;

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Both tags are set before dispatch, the position under tag_item_position and the item
        // itself as the plain tag, so code holding only the row view can map it back to its data.
        CommunityListBaseData data = mData.get(i);
        viewHolder.itemView.setTag(R.id.tag_item_position, i);
        viewHolder.itemView.setTag(data);
        // Dispatch goes by holder class rather than view type, so each holder built in
        // onCreateViewHolder maps to exactly one bind method; TYPE_NONE holders match none and
        // stay blank.
        if (viewHolder instanceof CommunityBannerViewHolder) {
            bindBannerData((CommunityBannerViewHolder) viewHolder, data);
        } else if (viewHolder instanceof CommunityCoreViewHolder) {
            bindCoreData((CommunityCoreViewHolder) viewHolder, data);
        } else if (viewHolder instanceof CommunityVideoViewHolder) {
            bindVideoData((CommunityVideoViewHolder) viewHolder, data, i);
        } else if (viewHolder instanceof CommunityPostViewHolder) {
            bindPostData((CommunityPostViewHolder) viewHolder, data);
        } else if (viewHolder instanceof CommunityTopicViewHolder) {
            bindTopicData((CommunityTopicViewHolder) viewHolder, data);
        } else if (viewHolder instanceof CommunityPlayerViewHolder) {
            bindPlayerData((CommunityPlayerViewHolder) viewHolder, data);
        } else if (viewHolder instanceof CommunityStrategyBannerViewHolder) {
            bindStrategyBannerData((CommunityStrategyBannerViewHolder) viewHolder, data);
        } else if (viewHolder instanceof CommunityStrategyViewHolder) {
            bindStrategyData((CommunityStrategyViewHolder) viewHolder, data);
        }

        // Pre-load trigger: with 20 items, binding position 17 calls onPreLoadMore. It fires again
        // whenever that position is rebound, and never when there are fewer than three items,
        // because the index is then negative.
        if (onPreLoadMoreListener != null) {
            int preIndex = getDataList().size() - 3;
            if (i == preIndex) {
                onPreLoadMoreListener.onPreLoadMore();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // super returns 0, so an empty list, or an item type outside the switch, yields TYPE_NONE.
        int viewType = super.getItemViewType(position);
        if (mData == null || mData.isEmpty()) {
            return viewType;
        }
        CommunityListBaseData data = mData.get(position);
        int type = data.getType();
        switch (type) {
            case TYPE_NONE:
                viewType = TYPE_NONE;
                break;
            case TYPE_BANNER:
                viewType = TYPE_BANNER;
                break;
            case TYPE_CORE:
                viewType = TYPE_CORE;
                break;
            case TYPE_VIDEO:
                viewType = TYPE_VIDEO;
                break;
            case TYPE_POST:
                viewType = TYPE_POST;
                break;
            case TYPE_TOPIC:
                viewType = TYPE_TOPIC;
                break;
            case TYPE_PLAYER:
                viewType = TYPE_PLAYER;
                break;
            case TYPE_STRATEGY_BANNER:
                viewType = TYPE_STRATEGY_BANNER;
                break;
            case TYPE_STRATEGY_DATA:
                viewType = TYPE_STRATEGY_DATA;
                break;
        }
        return viewType;
    }

    /**
     * Banner row; its height, images and click handling are set on each bind in bindBannerData.
     */
    class CommunityBannerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner)
        Banner banner;

        public CommunityBannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class CommunityCoreViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cl_core_column)
        RecyclerView cl_core_column;

        public CommunityCoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The horizontal layout manager is set once per holder, while bindCoreData replaces
            // the adapter on every bind.
            CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            cl_core_column.setLayoutManager(linearLayoutManager);
        }
    }

    /**
     * Post row; the holder itself is the click listener for the item view and sixteen child views,
     * so every tap reaches onClick and the listener tells them apart by the view passed along.
     */
    class CommunityPostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_post_date)
        TextView tv_post_date;
        @BindView(R.id.tv_post_name)
        TextView tv_post_name;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.cl_parent_post)
        View cl_parent_post;
        @BindView(R.id.tv_post_title)
        TextView tv_post_title;
        @BindView(R.id.tv_post_attention)
        TextView tv_post_attention;
        @BindView(R.id.iv_post_attention)
        ImageView iv_post_attention;
        @BindView(R.id.tv_post_comment_count)
        TextView tv_post_comment_count;
        @BindView(R.id.tv_post_praise_count)
        TextView tv_post_praise_count;
        @BindView(R.id.iv_post_praise)
        ImageView iv_post_praise;
        @BindView(R.id.iv_post_avatar)
        ImageView iv_post_avatar;
        @BindView(R.id.iv_post_avatar_weight)
        ImageView iv_post_avatar_weight;
        @BindView(R.id.iv_post_share)
        ImageView iv_post_share;
        @BindView(R.id.iv_post_comment_count)
        ImageView iv_post_comment_count;
        @BindView(R.id.rl_post_circle_avatar)
        RelativeLayout rl_post_circle_avatar;
        @BindView(R.id.tv_post_share_count)
        TextView tv_post_share_count;
        @BindView(R.id.iv_post_cover1)
        ImageView iv_post_cover1;
        @BindView(R.id.iv_post_cover2)
        ImageView iv_post_cover2;
        @BindView(R.id.iv_post_cover3)
        ImageView iv_post_cover3;
        @BindView(R.id.tv_post_imgs_count)
        TextView tv_post_imgs_count;
        @BindView(R.id.tv_post_topic)
        TextView tv_post_topic;
        @BindView(R.id.tv_post_content)
        TextView tv_post_content;

        public CommunityPostViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            iv_post_praise.setOnClickListener(this);
            tv_post_praise_count.setOnClickListener(this);
            iv_post_comment_count.setOnClickListener(this);
            tv_post_comment_count.setOnClickListener(this);
            iv_post_cover1.setOnClickListener(this);
            iv_post_cover2.setOnClickListener(this);
            iv_post_cover3.setOnClickListener(this);
            iv_post_share.setOnClickListener(this);
            tv_post_attention.setOnClickListener(this);
            iv_post_attention.setOnClickListener(this);
            rl_post_circle_avatar.setOnClickListener(this);
            tv_post_date.setOnClickListener(this);
            tv_post_name.setOnClickListener(this);
            tv_post_share_count.setOnClickListener(this);
            tv_post_topic.setOnClickListener(this);
            tv_post_title.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns -1 when the holder has no current position, and the upper
            // bound keeps a stale position from reaching the listener after the list has shrunk.
            int pos = getAdapterPosition();
            if (onClickItemListener != null && pos >= 0 && pos < mData.size()) {
                onClickItemListener.onClickContentItem(view, pos, null, null, null);
            }
        }
    }

    /**
     * Public, as are video_loading_view and video_player, because OnClickContentItemListener
     * passes this holder to code outside the adapter.
     */
    public class CommunityVideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_video_cover)
        ImageView iv_video_cover;
        @BindView(R.id.cl_video)
        ConstraintLayout cl_video;
        @BindView(R.id.iv_play)
        ImageView iv_play;
        @BindView(R.id.fl_video_progress)
        View fl_video_progress;
        @BindView(R.id.video_progress_seekbar)
        SeekBar video_progress_seekbar;
        @BindView(R.id.video_buffering_seekbar)
        SeekBar video_buffering_seekbar;
        @BindView(R.id.video_loading_view)
        public LoadingLineView video_loading_view;
        @BindView(R.id.tv_video_name)
        TextView tv_video_name;
        @BindView(R.id.tv_label_name)
        TextView tv_label_name;
        @BindView(R.id.tv_video_title)
        TextView tv_video_title;
        @BindView(R.id.tv_topic)
        TextView tv_topic;
        @BindView(R.id.tv_video_comment_count)
        TextView tv_video_comment_count;
        @BindView(R.id.tv_video_praise_count)
        TextView tv_video_praise_count;
        @BindView(R.id.iv_video_praise)
        ImageView iv_video_praise;
        @BindView(R.id.tv_video_date)
        TextView tv_video_date;
        @BindView(R.id.tv_attention)
        TextView tv_attention;
        @BindView(R.id.iv_attention)
        ImageView iv_attention;
        @BindView(R.id.iv_avatar)
        ImageView iv_avatar;
        @BindView(R.id.iv_avatar_weight)
        ImageView iv_avatar_weight;
        @BindView(R.id.iv_comment_count)
        ImageView iv_comment_count;
        @BindView(R.id.video_player)
        public MyVideoPlayer video_player;
        @BindView(R.id.iv_video_share)
        ImageView iv_video_share;
        @BindView(R.id.rl_video_circle_avatar)
        View rl_video_circle_avatar;
        @BindView(R.id.cl_lable)
        View cl_lable;
        @BindView(R.id.iv_lable)
        ImageView iv_lable;
        @BindView(R.id.tv_video_share_count)
        TextView tv_video_share_count;
        @BindView(R.id.iv_mute)
        ImageView iv_mute;

        public CommunityVideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The item view and fifteen child views share this one handler.
            itemView.setOnClickListener(this);
            iv_video_praise.setOnClickListener(this);
            tv_video_praise_count.setOnClickListener(this);
            video_player.setOnClickListener(this);
            iv_comment_count.setOnClickListener(this);
            tv_video_comment_count.setOnClickListener(this);
            iv_video_share.setOnClickListener(this);
            iv_attention.setOnClickListener(this);
            tv_attention.setOnClickListener(this);
            rl_video_circle_avatar.setOnClickListener(this);
            tv_video_name.setOnClickListener(this);
            tv_video_title.setOnClickListener(this);
            tv_video_share_count.setOnClickListener(this);
            cl_lable.setOnClickListener(this);
            iv_mute.setOnClickListener(this);
            tv_topic.setOnClickListener(this);

            // The player callbacks are registered once, when the holder is created; they capture
            // this holder, so they keep working after the holder is rebound to another item.
            setVideoPlayListener(this);
        }


        @Override
        public void onClick(View view) {
            // A tap that Utils.isFastClick(500) reports as too soon after the previous one is
            // dropped before the position is read.
            if (Utils.isFastClick(500)) {
                return;
            }
            int pos = getAdapterPosition();
            if (onClickItemListener != null && pos >= 0 && pos < mData.size()) {
                // Unlike the post row, the container, player and holder are passed along with the
                // position.
                onClickItemListener.onClickContentItem(view, pos, cl_video, video_player, this);
            }
        }

    }

    class CommunityTopicViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_topic)
        RecyclerView rl_topic;

        public CommunityTopicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            LinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            rl_topic.setLayoutManager(linearLayoutManager);
        }
    }

    class CommunityPlayerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_player)
        RecyclerView rl_player;

        public CommunityPlayerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            LinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            rl_player.setLayoutManager(linearLayoutManager);
        }
    }

    class CommunityStrategyBannerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rc_strategy_banner)
        RecyclerView rc_strategy_banner;

        public CommunityStrategyBannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Two-column grid; the strategy section row below uses the same layout manager.
            GridLayoutManager linearLayoutManager = new CustomGridLayoutManager(mContext, 2);
            rc_strategy_banner.setLayoutManager(linearLayoutManager);
        }
    }

    class CommunityStrategyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_strategy_name)
        TextView tv_strategy_name;
        @BindView(R.id.tv_strategy_see_more)
        TextView tv_strategy_see_more;
        @BindView(R.id.iv_strategy_see_more)
        ImageView iv_strategy_see_more;
        @BindView(R.id.rl_strategy_recyclerview)
        RecyclerView rl_strategy_recyclerview;

        public CommunityStrategyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the two "see more" views are wired to this holder's onClick.
            tv_strategy_see_more.setOnClickListener(this);
            iv_strategy_see_more.setOnClickListener(this);
            GridLayoutManager linearLayoutManager = new CustomGridLayoutManager(mContext, 2);
            rl_strategy_recyclerview.setLayoutManager(linearLayoutManager);
        }

        @Override
        public void onClick(View view) {
            int pos = getAdapterPosition();
            if (onClickItemListener != null && pos >= 0 && pos < mData.size()) {
                onClickItemListener.onClickContentItem(view, pos, null, null, null);
            }
        }
    }

    /**
     * Parses the item's JSON as one strategy category, sets its name and builds a new
     * StrategyListAdapter; the nested list is hidden when the category has no entries. With 5
     * entries the adapter gets the first 2 to show plus the full list of 5, and with 2 or fewer
     * both arguments are the same list.
     */
    private void bindStrategyData(CommunityStrategyViewHolder viewHolder, CommunityListBaseData data) {
        Gson gson = new Gson();
        StrategyCategoryBean.Categoriy categoriy = gson.fromJson(data.getData(), StrategyCategoryBean.Categoriy.class);
        viewHolder.tv_strategy_name.setText(categoriy.getName());
        detailAdapter = new StrategyListAdapter(mContext, categoriy.getGame_community_id(), false, categoriy.getName(), communityName, "", pageName);

        if (categoriy.getList() == null || categoriy.getList().isEmpty()) {
            viewHolder.rl_strategy_recyclerview.setVisibility(View.GONE);
        } else {
            viewHolder.rl_strategy_recyclerview.setVisibility(View.VISIBLE);
            if (categoriy.getList().size() > 2) {
                // subList returns a view backed by the parsed list, which is a new object on every
                // bind, so no other row shares it.
                detailAdapter.refreshData(categoriy.getList().subList(0, 2), categoriy.getList());
            } else {
                detailAdapter.refreshData(categoriy.getList(), categoriy.getList());
            }
            viewHolder.rl_strategy_recyclerview.setAdapter(detailAdapter);
        }
    }

    /**
     * Creates a new StrategyBannerAdapter on each bind, attaches it first and then fills it with
     * the banners parsed from the item's JSON array.
     */
    private void bindStrategyBannerData(CommunityStrategyBannerViewHolder viewHolder, CommunityListBaseData data) {
        bannerAdapter = new StrategyBannerAdapter(mContext, communityName, pageName);
        viewHolder.rc_strategy_banner.setAdapter(bannerAdapter);
        Gson gson = new Gson();
        List<StrategyCategoryBean.Banner> bannerList = gson.fromJson(data.getData(), new TypeToken<List<StrategyCategoryBean.Banner>>() {
        }.getType());
        bannerAdapter.refreshData(bannerList);
    }

    /**
     * Parses a JSON array of recommended users into a new CommunityMemberListAdapter; unlike the
     * other child adapters, it is not kept in a field, so setCommunityName does not reach it.
     */
    private void bindPlayerData(CommunityPlayerViewHolder viewHolder, CommunityListBaseData data) {
        CommunityMemberListAdapter adapter = new CommunityMemberListAdapter(mContext, false, pageName);
        Gson gson = new Gson();
        List<RecommendUserBean> bannerList = gson.fromJson(data.getData(), new TypeToken<List<RecommendUserBean>>() {
        }.getType());
        adapter.refreshData(bannerList);
        viewHolder.rl_player.setAdapter(adapter);
    }

    /**
     * Builds a new topic adapter on each bind and keeps it in topicAdapter, then fills it from the
     * item's JSON array of topics.
     */
    private void bindTopicData(CommunityTopicViewHolder viewHolder, CommunityListBaseData data) {
        topicAdapter = new CommunityTopicAdapter(mContext, communityName, pageName);
        viewHolder.rl_topic.setAdapter(topicAdapter);
        Gson gson = new Gson();
        List<TopicsBean> bannerList = gson.fromJson(data.getData(), new TypeToken<List<TopicsBean>>() {
        }.getType());
        topicAdapter.refreshData(bannerList);
    }

    /**
     * The core-column adapter gets the screen width minus 127 dp as its width; on a 1080 px screen
     * where 127 dp converts to 381 px, that is 699 px.
     */
    private void bindCoreData(CommunityCoreViewHolder viewHolder, CommunityListBaseData data) {
        int coldWidth = parentWidth - AutoSizeUtils.dp2px(mContext, 127);
        coredapter = new CommunityCoreColumnAdapter(mContext, coldWidth, communityName, pageName);
        Gson gson = new Gson();
        List<CoreColumn> bannerList = gson.fromJson(data.getData(), new TypeToken<List<CoreColumn>>() {
        }.getType());
        coredapter.refreshData(bannerList);
        viewHolder.cl_core_column.setAdapter(coredapter);
    }

    private void bindBannerData(CommunityBannerViewHolder viewHolder, CommunityListBaseData data) {
        // Banner height keeps a 343:90 ratio over the width left after 32 dp of margin: with a
        // 1080 px width and 32 dp converting to 96 px, (1080 - 96) * 90 / 343 = 258 px after
        // integer division. Multiplying before dividing keeps the fraction from being lost early.
        int height = (parentWidth - AutoSizeUtils.dp2px(mContext, 32)) * 90 / 343;
        ViewGroup.LayoutParams params = viewHolder.banner.getLayoutParams();
        params.height = height;
        viewHolder.banner.setLayoutParams(params);
        // Only each banner's image URL is copied into BannerItem; the redirect data stays in
        // bannerList, which the click handler indexes by the same position.
        List<BannerItem> list = new ArrayList<>();
        Gson gson = new Gson();
        List<CommunityBannerBean> bannerList = gson.fromJson(data.getData(), new TypeToken<List<CommunityBannerBean>>() {
        }.getType());
        for (CommunityBannerBean bannerBean : bannerList) {
            BannerItem item = new BannerItem();
            item.setImg(bannerBean.getImg());
            list.add(item);
        }
        viewHolder.banner.setImages(list);
        viewHolder.banner.setDelayTime(3000);
        viewHolder.banner.setImageLoader(new MyLoader());
        viewHolder.banner.start(false, new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                CommunityBannerBean bannerBean = bannerList.get(position);
                // Statistics take a 1-based position, so the first banner is reported as 1, before
                // the jump to the redirect target with the source label community_banner.
                StatisticsManager.getInstance().onClickCommunityBanner(pageName, communityName, position + 1, bannerBean.getRedirect_type(), bannerBean.getRedirect_params());
                PageJumpUtils.getInstance().jump2OtherPage(mContext, bannerBean.getRedirect_type(), bannerBean.getRedirect_params(), "community_banner");
            }

            @Override
            public void OnBannerSelect(int position) {

            }
        });
    }


    /**
     * Parses the item's JSON into a VideoInfo on every bind, fills author, date, title, ad label,
     * counters, avatar, praise and follow state, and picks the playback URL. The VideoInfo is
     * stored on the praise icon under tag_video_info and the position on the player under
     * video_item_position, so code holding those views can read them back.
     */
    private void bindVideoData(CommunityVideoViewHolder viewHolder, CommunityListBaseData data, int i) {
        Gson gson = new Gson();
        VideoInfo videoInfo = gson.fromJson(data.getData(), VideoInfo.class);
        viewHolder.iv_video_praise.setTag(R.id.tag_video_info, videoInfo);
        viewHolder.video_player.setTag(R.id.video_item_position, i);
        GlideUtil.loadImageWithErrorBg(mContext, videoInfo.getCover(), viewHolder.iv_video_cover);
        viewHolder.tv_video_name.setText(videoInfo.getMember().getNickName());
        long time = videoInfo.getCreated_at();
        // A created_at of zero or less hides the date instead of formatting it.
        if (time > 0) {
            viewHolder.tv_video_date.setVisibility(View.VISIBLE);
            viewHolder.tv_video_date.setText(DateUtil.getBulletShowTime(time));
        } else {
            viewHolder.tv_video_date.setVisibility(View.GONE);
        }
        setVideoTitle(viewHolder, videoInfo, data);
        // A non-null advertisement shows the label bar with the ad title; otherwise the bar is
        // hidden, so a recycled row does not keep an old label.
        if (videoInfo.getAdvertisement() != null) {
            viewHolder.cl_lable.setVisibility(View.VISIBLE);
            viewHolder.tv_label_name.setText(videoInfo.getAdvertisement().getTitle());
        } else {
            viewHolder.cl_lable.setVisibility(View.GONE);
        }

        // The mute preference defaults to true when it was never written; onVideoLoading reads the
        // same key again.
        boolean is_mute = SharedPreferencesUtil.getBoolean("is_video_mute", true);
        viewHolder.iv_mute.setImageResource(is_mute ? R.drawable.icon_mute : R.drawable.icon_no_mute);

        int share = videoInfo.getShares();
        viewHolder.tv_video_share_count.setText(NumUtils.calculation(share));
        int commentCount = videoInfo.getComments();
        viewHolder.tv_video_comment_count.setText(NumUtils.calculation(commentCount));

        String url;
        // URL choice: with permission, a locally cached file is preferred, then getVideoURL4Play,
        // then the raw video field if that play URL is empty; without permission only the raw
        // field is used. This unproxied choice is kept as the origin path, which
        // onVideoBufferingProgressChanged checks for null.
        if (TopGameApplication.isHasPermission) {
            url = VideoInfoUtils.checkCacheExists(mContext, videoInfo);
            if (url == null) {
                url = videoInfo.getVideoURL4Play();
            }
            if (TextUtils.isEmpty(url)) {
                url = videoInfo.getVideo();
            }
        } else {
            url = videoInfo.getVideo();
        }
        String proxyUrl = TopGameApplication.getProxyURL(mContext, url);
        //当存在videoCache时，判断文件夹是否存在，不存在时使用原链接
        String playUrl = TopGameApplication.isVideoCacheParentFileExits(mContext) ? proxyUrl : url;
        viewHolder.video_player.setOriginVideoPath(url);
        viewHolder.video_player.setVideoPath(playUrl);
        // The plain tag is separate from the keyed video_item_position tag set above. When it is
        // null or empty, the row shows the cover and play icon and hides progress and mute; any
        // other text shows the playing layout.
        if (TextUtils.isEmpty((String) viewHolder.video_player.getTag())) {
            viewHolder.iv_video_cover.setVisibility(View.VISIBLE);
            viewHolder.iv_play.setVisibility(View.VISIBLE);
            viewHolder.fl_video_progress.setVisibility(View.GONE);
            viewHolder.iv_mute.setVisibility(View.GONE);
        } else {
            viewHolder.iv_video_cover.setVisibility(View.GONE);
            viewHolder.iv_play.setVisibility(View.GONE);
            viewHolder.fl_video_progress.setVisibility(View.VISIBLE);
            viewHolder.iv_mute.setVisibility(View.VISIBLE);
        }
        GlideUtil.loadCircleImageView(mContext, videoInfo.getMember().getAvatar(), viewHolder.iv_avatar);
        // The widget image is cleared with resource 0 before the view is hidden, so a recycled row
        // does not keep the previous user's widget.
        if (!TextUtil.isEmpty(videoInfo.getMember().getAvatarWidget())) {
            viewHolder.iv_avatar_weight.setVisibility(View.VISIBLE);
            GlideUtil.loadImageNoCompress(mContext, videoInfo.getMember().getAvatarWidget(), viewHolder.iv_avatar_weight);
        } else {
            viewHolder.iv_avatar_weight.setImageResource(0);
            viewHolder.iv_avatar_weight.setVisibility(View.GONE);
        }

        int praise = videoInfo.getPraises();
        viewHolder.tv_video_praise_count.setText(NumUtils.calculation(praise));
        viewHolder.iv_video_praise.setImageResource(videoInfo.isPraise() ? R.drawable.icon_community_new_praise_c : R.drawable.icon_community_new_praise_n);

        // isAttentionNow shows the followed state only once: the stored JSON is rewritten with the
        // flag set to false, so the next bind of this item falls to the other branches. Follow
        // status "0" shows 已关注 and "1" shows 互相关注, both at 0.2 alpha with the attention icon
        // hidden.
        if (videoInfo.isAttentionNow()) {
            JSONObject jsonObject = JSON.parseObject(data.getData());
            jsonObject.put("isAttentionNow", false);
            data.setData(jsonObject.toString());
            viewHolder.tv_attention.setVisibility(View.VISIBLE);
            if ("0".equals(videoInfo.getFollowStatus())) {
                viewHolder.tv_attention.setText("已关注");
            } else if ("1".equals(videoInfo.getFollowStatus())) {
                viewHolder.tv_attention.setText("互相关注");
            }
            viewHolder.tv_attention.setAlpha(0.2f);
            viewHolder.iv_attention.setVisibility(View.GONE);
        } else if (mDataType != 1 && UserInfo.getInstance().getId() != videoInfo.getMember().getId() && TextUtils.isEmpty(videoInfo.getFollowStatus())) {
            viewHolder.tv_attention.setVisibility(View.VISIBLE);
            viewHolder.tv_attention.setText("关注");
            viewHolder.tv_attention.setAlpha(0.6f);
            viewHolder.iv_attention.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_attention.setVisibility(View.GONE);
            viewHolder.tv_attention.setVisibility(View.GONE);
        }
    }

    /**
     * Routes the player's state callbacks to this adapter's view helpers for the given holder.
     * Completion and auto-completion do nothing, pause and buffering end both hide the loading
     * line, and play progress goes straight to the play SeekBar.
     */
    public void setVideoPlayListener(CommunityVideoViewHolder viewHolder) {
        viewHolder.video_player.setOnPlayInfoListener(new MyVideoPlayer.OnPlayInfoListener() {
            @Override
            public void onCompletion() {
            }

            @Override
            public void onLoading() {
                onVideoLoading(viewHolder);
            }

            @Override
            public void onPlaying() {
                onVideoPlaying(viewHolder);
            }

            @Override
            public void onPauseing() {
                hideLoading(viewHolder);
            }

            @Override
            public void onPlayProgressChanged(int progress) {
                viewHolder.video_progress_seekbar.setProgress(progress);
            }

            @Override
            public void onBufferingProgressChanged(int progress) {
                onVideoBufferingProgressChanged(progress, viewHolder);
            }

            @Override
            public void onBufferingStart() {
                showLoading(viewHolder);
            }

            @Override
            public void onBufferingEnd() {
                hideLoading(viewHolder);
            }

            @Override
            public void onAutoCompletion() {

            }
        });
    }

    /**
     * Builds the title from the video's title text, adding @-mention spans when getAts is
     * non-empty, and sets the topic tag and the title's visibility. Data type 3 puts the example
     * or pinned badge in front of the title and never shows the topic tag.
     */
    private void setVideoTitle(CommunityVideoViewHolder viewHolder, VideoInfo videoInfo, CommunityListBaseData data) {
        SpannableStringBuilder mSpannableString;
        List<SpannableStringBuilder> spanners = new ArrayList<>();

        String title = videoInfo.getTitle();
        if (!TextUtils.isEmpty(title)) {
            List<AtBulletBean> tos = videoInfo.getAts();
            if (tos != null && !tos.isEmpty()) { //有@样式
                mSpannableString = KeywordUtil.getAtTextSpanString(title, tos, new KeywordUtil.PartOnClickListener() {
                    @Override
                    public void onPartClick(AtBulletBean atBean) {
                        // Tapping an @-mention of the signed-in user opens AccountActivity; a
                        // mention of anyone else opens UserCenterActivity with that id passed as a
                        // string extra named userId.
                        if (UserInfo.getInstance().getId() == atBean.getTo()) {
                            Intent intent = new Intent(mContext, AccountActivity.class);
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, UserCenterActivity.class);
                            intent.putExtra("userId", String.valueOf(atBean.getTo()));
                            mContext.startActivity(intent);
                        }
                    }
                });
                if (mDataType == 3) {
                    setTopTips(mSpannableString, data);
                }
                spanners.add(mSpannableString);

            } else { //普通样式
                SpannableStringBuilder mSpannableString1 = new SpannableStringBuilder(title);
                if (mDataType == 3) {
                    setTopTips(mSpannableString1, data);
                }
                spanners.add(mSpannableString1);
            }
        }
        if (mDataType != 3 && videoInfo.getTopics() != null && !videoInfo.getTopics().isEmpty()) {
            VideoInfo.TopicBean bean = videoInfo.getTopics().get(0);
            if (!TextUtils.isEmpty(bean.getTitle())) {
                viewHolder.tv_topic.setVisibility(View.VISIBLE);
                // Only the first topic is shown, wrapped in # signs, for example #Season 5#.
                viewHolder.tv_topic.setText("#" + bean.getTitle() + "#");
            } else {
                viewHolder.tv_topic.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tv_topic.setVisibility(View.GONE);
        }


        // The spanners list holds at most one builder, so this loop copies the title, or nothing
        // when the title is empty.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        for (SpannableStringBuilder item : spanners) {
            spannableStringBuilder.append(item);
        }
        viewHolder.tv_video_title.setText(spannableStringBuilder);

        // An empty result hides the title view; the custom MovementMethod is installed only when
        // there is text to carry the mention spans.
        if (TextUtils.isEmpty(viewHolder.tv_video_title.getText().toString())) {
            viewHolder.tv_video_title.setVisibility(View.GONE);
        } else {
            viewHolder.tv_video_title.setVisibility(View.VISIBLE);
            MovementMethod movementMethod = new MovementMethod();
            viewHolder.tv_video_title.setMovementMethod(movementMethod);
        }
    }

    /**
     * Puts a badge in front of the text by inserting one space at index 0 and covering it with an
     * image span. The example badge wins over the pinned badge when both flags are set, and with
     * neither flag the text is left unchanged.
     */
    private void setTopTips(SpannableStringBuilder ssb, CommunityListBaseData data) {
        if (data.isIs_example()) {
            ssb.insert(0, " ");
            ssb.setSpan(new CustomImageSpan(getTopBitmap(0)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (data.isIs_top()) {
            ssb.insert(0, " ");
            ssb.setSpan(new CustomImageSpan(getTopBitmap(1)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Renders the badge layout to a bitmap: type 0 gives the 示例 example badge with its background,
     * and any other value gives the 置顶 pinned badge.
     */
    private BitmapDrawable getTopBitmap(int type) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_topic_top_view, null);
        TextView tvTop = (TextView) view.findViewById(R.id.tv_top);
        if (type == 0) { //示例
            tvTop.setText("示例");
            tvTop.setBackgroundResource(R.drawable.shape_video_example_bg);
        } else {  //置顶
            tvTop.setText("置顶");
            tvTop.setBackgroundResource(R.drawable.shape_video_top_bg);
        }

        view.setDrawingCacheEnabled(true);
        //开始进行绘图缓存
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // The inflated view has no parent, so it is measured with UNSPECIFIED to take its natural
        // size and then laid out at that size; without these steps its size would be zero and the
        // drawing cache would have nothing to capture.
        view.measure(measureSpec, measureSpec);
        view.layout(0, 0, view.getMeasuredWidth(),
                view.getMeasuredHeight());
        view.buildDrawingCache();
        //把此View中的绘图缓存转化为Bitmap
        Bitmap bitmap = view.getDrawingCache();
        BitmapDrawable bitmapDrawable = new BitmapDrawable(mContext.getResources(), bitmap);
        // Setting the bounds to the intrinsic size lets the image span draw the badge at the size
        // it was rendered.
        bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());

        return bitmapDrawable;
    }

    /**
     * Parses the item's JSON into a PostInfo on every bind and fills the topic tag, up to three
     * image covers, author, date, title with optional badge, plain-text content, counters, avatar,
     * praise and follow state.
     */
    private void bindPostData(CommunityPostViewHolder viewHolder, CommunityListBaseData data) {
        Gson gson = new Gson();
        PostInfo postInfo = gson.fromJson(data.getData(), PostInfo.class);

        // The parsed PostInfo is stored on the praise icon under tag_post_info, so it can be read
        // back from that view.
        viewHolder.iv_post_praise.setTag(R.id.tag_post_info, postInfo);

        if (mDataType != 3 && postInfo.getTopics() != null && !postInfo.getTopics().isEmpty()) {
            TopicBean bean = postInfo.getTopics().get(0);
            if (!TextUtils.isEmpty(bean.getTitle())) {
                viewHolder.tv_post_topic.setVisibility(View.VISIBLE);
                viewHolder.tv_post_topic.setText("#" + bean.getTitle() + "#");
            } else {
                viewHolder.tv_post_topic.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tv_post_topic.setVisibility(View.GONE);
        }

        List<String> images = postInfo.getImages();
        // For post type 1 the first image is dropped before layout; the list comes from a fresh
        // parse, so the removal never touches the stored JSON and does not pile up on rebind.
        if (postInfo.getType() == 1 && (images != null && images.size() > 0)) {
            images.remove(0); //类型为1时去掉第一张图片
        }
        // Cover layout by the count left after that removal: 1 image fills the first slot, 2 fill
        // two, and 3 or more fill all three, with a counter such as 共5张 for 5 images shown only
        // above 3. Unused slots are INVISIBLE rather than GONE, so the filled covers keep their
        // positions.
        if (images != null && images.size() > 0) {
            viewHolder.cl_parent_post.setVisibility(View.VISIBLE);
            if (images.size() == 1) {
                viewHolder.iv_post_cover1.setVisibility(View.VISIBLE);
                viewHolder.iv_post_cover2.setVisibility(View.INVISIBLE);
                viewHolder.iv_post_cover3.setVisibility(View.INVISIBLE);
                viewHolder.tv_post_imgs_count.setVisibility(View.GONE);
                GlideUtil.loadRadiusCornerImage(mContext, images.get(0), 3, viewHolder.iv_post_cover1);
            } else if (images.size() == 2) {
                viewHolder.iv_post_cover1.setVisibility(View.VISIBLE);
                viewHolder.iv_post_cover2.setVisibility(View.VISIBLE);
                viewHolder.iv_post_cover3.setVisibility(View.INVISIBLE);
                viewHolder.tv_post_imgs_count.setVisibility(View.GONE);
                GlideUtil.loadRadiusCornerImage(mContext, images.get(0), 3, viewHolder.iv_post_cover1);
                GlideUtil.loadRadiusCornerImage(mContext, images.get(1), 3, viewHolder.iv_post_cover2);
            } else {
                viewHolder.iv_post_cover1.setVisibility(View.VISIBLE);
                viewHolder.iv_post_cover2.setVisibility(View.VISIBLE);
                viewHolder.iv_post_cover3.setVisibility(View.VISIBLE);
                if (images.size() > 3) {
                    viewHolder.tv_post_imgs_count.setVisibility(View.VISIBLE);
                    viewHolder.tv_post_imgs_count.setText("共" + images.size() + "张");
                } else {
                    viewHolder.tv_post_imgs_count.setVisibility(View.GONE);
                }
                GlideUtil.loadRadiusCornerImage(mContext, images.get(0), 3, viewHolder.iv_post_cover1);
                GlideUtil.loadRadiusCornerImage(mContext, images.get(1), 3, viewHolder.iv_post_cover2);
                GlideUtil.loadRadiusCornerImage(mContext, images.get(2), 3, viewHolder.iv_post_cover3);
            }
        } else {
            viewHolder.cl_parent_post.setVisibility(View.GONE);
        }


        viewHolder.tv_post_name.setText(postInfo.getMember().getNickName());
        long time = postInfo.getCreated_at();
        if (time > 0) {
            viewHolder.tv_date.setVisibility(View.VISIBLE);
            viewHolder.tv_date.setText(DateUtil.getBulletShowTime(time));
        } else {
            viewHolder.tv_date.setVisibility(View.GONE);
        }

        SpannableStringBuilder spannableString = new SpannableStringBuilder(postInfo.getTitle());

        if (mDataType == 3) {
            setTopTips(spannableString, data);
        }

        viewHolder.tv_post_title.setText(spannableString);
        // HTML is stripped and newlines are removed before trimming, so content made only of
        // markup or blank lines hides the content view.
        String txt = StringUitls.filterHtmlStr(postInfo.getContent()).replaceAll("\n", "").trim();
        if (TextUtils.isEmpty(txt)) {
            viewHolder.tv_post_content.setVisibility(View.GONE);
        } else {
            viewHolder.tv_post_content.setVisibility(View.VISIBLE);
            viewHolder.tv_post_content.setText(txt);
        }
        int share = postInfo.getShares();
        viewHolder.tv_post_share_count.setText(NumUtils.calculation(share));
        GlideUtil.loadCircleImageView(mContext, postInfo.getMember().getAvatar(), viewHolder.iv_post_avatar);
        if (!TextUtil.isEmpty(postInfo.getMember().getAvatarWidget())) {
            viewHolder.iv_post_avatar_weight.setVisibility(View.VISIBLE);
            GlideUtil.loadImageNoCompress(mContext, postInfo.getMember().getAvatarWidget(), viewHolder.iv_post_avatar_weight);
        } else {
            viewHolder.iv_post_avatar_weight.setImageResource(0);
            viewHolder.iv_post_avatar_weight.setVisibility(View.GONE);
        }

        int commentCount = postInfo.getComments();
        viewHolder.tv_post_comment_count.setText(NumUtils.calculation(commentCount));
        int praise = postInfo.getLikes();
        viewHolder.tv_post_praise_count.setText(NumUtils.calculation(praise));
        viewHolder.iv_post_praise.setImageResource(postInfo.isLiked() ? R.drawable.icon_community_new_praise_c : R.drawable.icon_community_new_praise_n);

        // Same follow rule as video rows, but posts have no just-followed state, so any non-empty
        // follow status hides the button.
        if (mDataType != 1 && TextUtils.isEmpty(postInfo.getFollowStatus()) && UserInfo.getInstance().getId() != postInfo.getMember().getId()) {
            viewHolder.tv_post_attention.setVisibility(View.VISIBLE);
            viewHolder.tv_post_attention.setText("关注");
            viewHolder.tv_post_attention.setAlpha(0.6f);
            viewHolder.iv_post_attention.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_post_attention.setVisibility(View.GONE);
            viewHolder.tv_post_attention.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * A null data argument is ignored. With isRefresh false the new items are appended, and only
     * the range starting at the old size is notified as inserted.
     */
    public void refreshList(List<CommunityListBaseData> data, boolean isRefresh) {
        if (data == null) {
            return;
        }
        if (isRefresh) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        } else {
            mData.addAll(data);
            // Example: with 10 items, appending 5 notifies positions 10 to 14 as inserted, and
            // mLastIndex then becomes 15.
            notifyItemRangeInserted(mLastIndex, data.size());
        }
        mLastIndex = mData.size();
    }

    public List<CommunityListBaseData> getDataList() {
        return mData;
    }

    public void clearList() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * One start time and one measured duration are shared by all video rows, so when two rows load
     * at the same time the later onLoading overwrites the start time.
     */
    private long videoStartTime;
    private long mVideoLoadingTime;

    /**
     * Called from the player's loading callback: records the start time, hides the play icon,
     * shows the mute icon and progress bar, and starts the loading line.
     */
    public void onVideoLoading(CommunityVideoViewHolder viewHolder) {
        videoStartTime = System.currentTimeMillis();
        viewHolder.iv_play.setVisibility(View.GONE);
        boolean is_mute = SharedPreferencesUtil.getBoolean("is_video_mute", true);
        viewHolder.iv_mute.setImageResource(is_mute ? R.drawable.icon_mute : R.drawable.icon_no_mute);
        viewHolder.iv_mute.setVisibility(View.VISIBLE);
        viewHolder.fl_video_progress.setVisibility(View.VISIBLE);
        showLoading(viewHolder);
    }

    public void onVideoPlaying(CommunityVideoViewHolder viewHolder) {
        // Example: loading at 1000 ms and playing at 1850 ms stores 850, which getVideoLoadingTime
        // returns. The cover is hidden only here, once playback has begun, so it stays visible
        // while the video loads.
        mVideoLoadingTime = System.currentTimeMillis() - videoStartTime;
        viewHolder.iv_video_cover.setVisibility(View.GONE);
        hideLoading(viewHolder);
        if (onClickItemListener != null) {
            onClickItemListener.onVideoPlayingListener();
        }

    }

    public void onVideoBufferingProgressChanged(int progress, CommunityVideoViewHolder viewHolder) {
        if (viewHolder.video_player == null || viewHolder.video_player.getOriginVideoPath() == null) {
            return;
        }
        // Buffer progress above 95 snaps to 100, so 96 shows as full while 95 stays 95; the update
        // is skipped while the player has no origin path.
        int progressTemp = progress > 95 ? 100 : progress;
        viewHolder.video_buffering_seekbar.setProgress(progressTemp);
    }

    /**
     * Shows the loading line and starts its animation; hideLoading reverses both, stopping the
     * animation first.
     */
    public void showLoading(CommunityVideoViewHolder viewHolder) {
        viewHolder.video_loading_view.setVisibility(View.VISIBLE);
        viewHolder.video_loading_view.startAnimation();
    }

    private void hideLoading(CommunityVideoViewHolder viewHolder) {
        viewHolder.video_loading_view.stopAnimation();
        viewHolder.video_loading_view.setVisibility(View.GONE);
    }
}
