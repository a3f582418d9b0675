/*
 * Shows the combined ("all") search results tab. A query goes through getNetworkData to the
 * presenter, which calls back one of three methods: refreshSearchData, showSearchEmptyView or
 * showErrorView. refreshSearchData fills a community banner and up to four frame slots in a fixed
 * order: videos, posts, challenges, then members. Each non-empty category takes the next free
 * slot, so empty categories leave no gaps, and unused slots are hidden. Clicks on the inflated
 * rows go to onClick, which reads the stored results by index to open detail screens, follow users
 * or switch the host SearchActivity tab. The keyword and community id are remembered, so a query
 * made before the view exists runs once onCreateView builds it.
 */
package com.renrovan.topgamers.search.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.activity.bean.VideoPlayListInfo;
import com.renrovan.topgamers.commen.entity.CompositeSearchBean;
import com.renrovan.topgamers.commen.entity.SearchChallengesBean;
import com.renrovan.topgamers.commen.entity.SearchUserBean;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.KeywordUtil;
import com.renrovan.topgamers.commen.utils.NumUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.commen.view.CommonAttentionButton;
import com.renrovan.topgamers.community.bean.CommunityInfo;
import com.renrovan.topgamers.community.view.CommunityActivity;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibHideMenuDialog;
import com.renrovan.topgamers.media.utils.StringUtil;
import com.renrovan.topgamers.post.api.PostInfo;
import com.renrovan.topgamers.post.view.PostDetailActivity;
import com.renrovan.topgamers.presenter.CompositeSearchPresenter;
import com.renrovan.topgamers.presenter.ICompositeSearchPresenter;
import com.renrovan.topgamers.presenter.interfaces.ICompositeSearchView;
import com.renrovan.topgamers.topic.view.TopicDetailActivity;
import com.renrovan.topgamers.user.view.AccountActivity;
import com.renrovan.topgamers.user.view.UserCenterActivity;
import com.renrovan.topgamers.videoplay.view.VideoPlaylistActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p/>
 * 综合搜索的fragment
 * </p>
 */

public class SearchAllFragments extends Fragment implements View.OnClickListener, ICompositeSearchView {

    /**
     * The four result slots, filled in list order by refreshSearchData. Which category lands in
     * which slot depends on which categories are non-empty; for example, with no videos, posts go
     * into this first slot.
     */
    @BindView(R.id.fl_first_place)
    FrameLayout fl_first_place;
    @BindView(R.id.fl_second_place)
    FrameLayout fl_second_place;
    @BindView(R.id.fl_third_place)
    FrameLayout fl_third_place;
    @BindView(R.id.fl_forth_place)
    FrameLayout fl_forth_place;

    /**
     * Holds the four slots in fixed order, built in initView. refreshSearchData walks it with an
     * iterator, and the empty and error views clear every entry.
     */
    private List<FrameLayout> mFrameLayouts;
    /**
     * Community banner, shown only when the latest results contain at least one game zone.
     */
    @BindView(R.id.fl_prefectrure)
    View fl_prefectrure;
    @BindView(R.id.iv_prefecture)
    ImageView iv_prefecture;//圈子的image
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;  // 圈子头像的图片
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_prefecture_entry)
    TextView iv_prefecture_entry;

    //没有结果时
    @BindView(R.id.view_no_data)
    View view_no_data;
    /**
     * The view that takes the retry click; its sibling rl_error_net below is the one whose
     * visibility the error and result callbacks toggle.
     */
    @BindView(R.id.cl_error_net)
    View cl_error_net;  //网络出错时的界面
    @BindView(R.id.rl_error_net)
    View rl_error_net;

    /**
     * First game zone of the latest results. It is only assigned when zones are present, so the
     * banner click handler returns early while it is still null.
     */
    private CompositeSearchBean.GameZone gameZone;

    /**
     * Comes from the one-argument constructor or, if that was not used, from onAttach.
     */
    private Context mContext;
    private ICompositeSearchPresenter mPresenter;
    /**
     * Latest results; the skip2 methods and onClickAttention read their entries by index 0 or 1,
     * matching the two cards each row shows.
     */
    private CompositeSearchBean mBean;
    private AccountApi mAccountApi;
    private UiLibHideMenuDialog mLoadingDialog;
    private View mRootView;
    /**
     * Null until the first getNetworkData call. Besides deduplicating queries, it is split into
     * characters for keyword highlighting in every row.
     */
    private String mLastSearchWord;
    String mPageName = "SearchAllFragments";
    /**
     * Community filter sent to the presenter and passed on to the video playlist screen.
     */
    private int mCommunityId;

    public SearchAllFragments() {
    }

    /**
     * A context given here takes precedence, since onAttach only fills mContext when it is still
     * null.
     */
    public SearchAllFragments(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps any context set by the constructor and only falls back to the attach context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mContext == null) {
            mContext = context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached, so a later call reuses it without rebinding ButterKnife or
        // creating a new presenter.
        if (mRootView != null) {
            return mRootView;
        }
        // Inflated with no parent; the framework attaches the returned view itself.
        mRootView = inflater.inflate(R.layout.fragment_search_challenge, null, false);
        ButterKnife.bind(this, mRootView);
        mPresenter = new CompositeSearchPresenter(this);
        initView();
        initListener();
        // Replays a query stored by getNetworkData while the view did not exist yet;
        // getNetworkData saves the keyword and returns early in that case.
        if (!StringUtil.isEmpt((mLastSearchWord))) {
            getNetworkData(mLastSearchWord, true, mCommunityId);
        }
        return mRootView;
    }

    /**
     * The order of adds sets the slot order that refreshSearchData fills first to last.
     */
    private void initView() {
        mFrameLayouts = new ArrayList<>();
        mFrameLayouts.add(fl_first_place);
        mFrameLayouts.add(fl_second_place);
        mFrameLayouts.add(fl_third_place);
        mFrameLayouts.add(fl_forth_place);
    }

    /**
     * Wires the retry view and the community banner; result rows get their listeners later, when
     * refreshSearchData inflates them.
     */
    private void initListener() {
        //点击事件
        cl_error_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries only when a keyword is known, showing the loading dialog and forcing a
                // refresh so the dedupe check in getNetworkData does not skip it.
                if (!StringUtil.isEmpt(mLastSearchWord)) {
                    showLoading();
                    getNetworkData(mLastSearchWord, true, mCommunityId);
                }
            }
        });

        fl_prefectrure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gameZone == null) {
                    return;
                }
                StatisticsManager.getInstance().onSearchSkip("community");
                CommunityInfo info = new CommunityInfo();
                info.setId(gameZone.getId());
                info.setName(gameZone.getName());
                // Opens the community screen with only the zone's id and name copied into a fresh
                // CommunityInfo, flagged as a single community.
                Intent intent = new Intent(mContext, CommunityActivity.class);
                intent.putExtra("community_info", info);
                intent.putExtra("community_is_single", true);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 显示弹窗
     */
    public void showLoading() {
        // The dialog is built once and reused. Its frame animation is started only here, at
        // creation; later calls just show the same dialog again.
        if (mLoadingDialog == null) {
            mLoadingDialog = new UiLibHideMenuDialog(mContext, R.style.MyDialogStyleBottom);
            View contentView = View.inflate(mContext, R.layout.layout_data_loading, null);
            mLoadingDialog.setContentView(contentView);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            ImageView iv_loading = contentView.findViewById(R.id.iv_loading);
            AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading.getDrawable();
            animationDrawable.start();
        }
        mLoadingDialog.show();
    }

    /**
     * 结束动画
     */
    public void dismissLoading() {
        // Safe to call before any loading was shown, since nothing happens while the dialog is
        // null.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing for analytics under mPageName, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    /**
     * Success callback from the presenter. It clears the no-data and error states, stores the
     * results for later clicks, then rebuilds the banner and slots.
     */
    @Override
    public void refreshSearchData(CompositeSearchBean bean) {
        dismissLoading();
        view_no_data.setVisibility(View.GONE);
        rl_error_net.setVisibility(View.GONE);
        this.mBean = bean;
        // Only the first game zone is shown in the banner.
        if (bean.getGameZones() != null && bean.getGameZones().size() > 0) {
            this.gameZone = bean.getGameZones().get(0);
            fl_prefectrure.setVisibility(View.VISIBLE); // 添加圈子
            // The zone logo sits dimmed to 0.2 alpha behind the name and the rounded icon.
            iv_prefecture.setAlpha(0.2f);
            GlideUtil.loadCommentBitmap(mContext, gameZone.getLogo(), iv_prefecture); //圈子的图片
            tv_name.setText(gameZone.getName()); //圈子的名字
            GlideUtil.loadRadiusCornerImage(mContext, gameZone.getIcon(), 7, iv_avatar); //圈子的头像
        } else {
            fl_prefectrure.setVisibility(View.GONE);
        }

        // Each non-empty category below calls next() once. There are four categories and four
        // slots, so next() cannot run past the list.
        Iterator<FrameLayout> iterator = mFrameLayouts.iterator();

        //video 视频
        if (bean.getVideos() != null && bean.getVideos().size() > 0) {
            // The slot is emptied before a newly inflated row is added, so a repeated search
            // replaces the old row instead of stacking a second one.
            FrameLayout layout = iterator.next();
            layout.removeAllViews(); // 确保空布局 进行添加
            layout.setVisibility(View.VISIBLE);
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_search_video_item, null);
            View iv_first_place = view.findViewById(R.id.iv_first_place);
            ImageView iv_first_cover = view.findViewById(R.id.iv_first_cover);
            TextView tv_first_title = view.findViewById(R.id.tv_first_title);
            TextView tv_first_user_name = view.findViewById(R.id.tv_first_user_name);
            TextView tv_first_place = view.findViewById(R.id.tv_first_place);
            View iv_second_place = view.findViewById(R.id.iv_second_place);
            ImageView iv_second_cover = view.findViewById(R.id.iv_second_cover);
            TextView tv_second_title = view.findViewById(R.id.tv_second_title);
            TextView tv_second_user_name = view.findViewById(R.id.tv_second_user_name);
            TextView tv_second_place = view.findViewById(R.id.tv_second_place);
            ImageView iv_video_more = view.findViewById(R.id.iv_video_more);
            TextView tv_video_more = view.findViewById(R.id.tv_video_more);

            VideoInfo videoInfo = bean.getVideos().get(0);
            // split("") breaks the keyword into one-character strings, so matcherSearchTitle
            // receives each character as a term along with the colour "#00FFDF".
            tv_first_title.setText(KeywordUtil.matcherSearchTitle("#00FFDF", videoInfo.getTitle(), mLastSearchWord.split(""))); // 第一个video的标题
            tv_first_user_name.setText(videoInfo.getMember().getNickName());
            GlideUtil.loadImage(mContext, videoInfo.getCover(), iv_first_cover);
            // The like count on the first card is the video's praises value shown as plain text.
            tv_first_place.setText(String.valueOf(videoInfo.getPraises()));
            // Opens the playlist at index 0; the second card opens it at index 1.
            iv_first_place.setOnClickListener(this);

            // The second card is filled only with two or more videos. Otherwise it is made
            // INVISIBLE, which keeps its space in the row.
            if (bean.getVideos().size() > 1) { // 当视频的个数有多个的时候
                VideoInfo videoInfo1 = bean.getVideos().get(1);
                GlideUtil.loadImage(mContext, videoInfo1.getCover(), iv_second_cover);
                tv_second_place.setText(String.valueOf(videoInfo1.getPraises()));
                tv_second_title.setText(KeywordUtil.matcherSearchTitle("#00FFDF", videoInfo1.getTitle(), mLastSearchWord.split("")));
                tv_second_user_name.setText(videoInfo1.getMember().getNickName());
                iv_second_place.setOnClickListener(this);
                iv_second_place.setVisibility(View.VISIBLE);
                tv_second_place.setVisibility(View.VISIBLE);
            } else {
                iv_second_place.setVisibility(View.INVISIBLE);
                tv_second_place.setVisibility(View.INVISIBLE);
            }

            // Both "more" views switch SearchActivity to tab 1 through onClick.
            iv_video_more.setOnClickListener(this);
            iv_video_more.setVisibility(View.VISIBLE);
            tv_video_more.setOnClickListener(this);
            tv_video_more.setVisibility(View.VISIBLE);

            layout.addView(view);
        }


        //Post 文章
        if (bean.getPosts() != null && bean.getPosts().size() > 0) {
            // Posts take the next free slot: the first slot if there were no videos, otherwise the
            // second.
            FrameLayout layout = iterator.next(); // 搜索的条件模块 ：文章
            layout.removeAllViews();
            layout.setVisibility(View.VISIBLE);
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_search_post_item, null);
            View iv_post_more = view.findViewById(R.id.iv_post_more);
            View iv_post_more_num = view.findViewById(R.id.tv_post_more);
            View iv_post_first_place = view.findViewById(R.id.iv_post_first_place);
            View iv_post_second_place = view.findViewById(R.id.iv_post_second_place);

            //第一个文章
            PostInfo postInfo = bean.getPosts().get(0);
            ImageView iv_post_first_cover = view.findViewById(R.id.iv_post_first_cover);
            TextView tv_post_first_title = view.findViewById(R.id.tv_post_first_title);
            TextView tv_post_first_user_name = view.findViewById(R.id.tv_post_first_user_name);
            TextView tv_post_first_count = view.findViewById(R.id.tv_post_first_count);
            // 封面是否为空
            if (postInfo.getImages() != null && postInfo.getImages().size() > 0) {
                GlideUtil.loadImage(mContext, postInfo.getImages().get(0), iv_post_first_cover);
            } else {
                iv_post_first_cover.setImageResource(R.drawable.icon_post_default_cover);
            }
            tv_post_first_title.setText(KeywordUtil.matcherSearchTitle("#00FFDF", postInfo.getTitle(), mLastSearchWord.split("")));
            tv_post_first_user_name.setText(postInfo.getMember().getNickName());
            // Likes are turned into text by concatenating with an empty string.
            tv_post_first_count.setText(postInfo.getLikes() + "");


            // With only one post, the second card is made INVISIBLE. The click listener set on it
            // below then has no effect, because invisible views receive no touches.
            if (bean.getPosts().size() > 1) {
                PostInfo postInfo1 = bean.getPosts().get(1);
                iv_post_second_place.setVisibility(View.VISIBLE);
                ImageView iv_post_second_cover = view.findViewById(R.id.iv_post_second_cover);
                TextView tv_post_second_title = view.findViewById(R.id.tv_post_second_title);
                TextView tv_post_second_user_name = view.findViewById(R.id.tv_post_second_user_name);
                TextView tv_post_second_count = view.findViewById(R.id.tv_post_second_count);
                // 封面是否为空
                if (postInfo1.getImages() != null && postInfo1.getImages().size() > 0) {
                    GlideUtil.loadImage(mContext, postInfo1.getImages().get(0), iv_post_second_cover);
                } else {
                    iv_post_second_cover.setImageResource(R.drawable.icon_post_default_cover);
                }
                tv_post_second_title.setText(KeywordUtil.matcherSearchTitle("#00FFDF", postInfo1.getTitle(), mLastSearchWord.split("")));
                tv_post_second_user_name.setText(postInfo1.getMember().getNickName());
                tv_post_second_count.setText(postInfo1.getLikes() + "");
            } else {
                iv_post_second_place.setVisibility(View.INVISIBLE);
            }

            iv_post_more.setOnClickListener(this);
            iv_post_more_num.setOnClickListener(this);
            iv_post_first_place.setOnClickListener(this);
            iv_post_second_place.setOnClickListener(this);
            layout.addView(view);
        }

        //Challenge 挑战
        if (bean.getChallenges() != null && bean.getChallenges().size() > 0) {
            // Challenges take the next free slot after videos and posts.
            FrameLayout layout = iterator.next();
            layout.removeAllViews();
            layout.setVisibility(View.VISIBLE);
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_search_challenge_item, null);
            TextView tv_first_challenge_name = view.findViewById(R.id.tv_first_challenge_name);
            TextView tv_second_challenge_name = view.findViewById(R.id.tv_second_challenge_name);
            ImageView tv_second_icon = view.findViewById(R.id.tv_second_icon);

            TextView tv_first_person_num = view.findViewById(R.id.tv_first_person_num);
            TextView tv_second_person_num = view.findViewById(R.id.tv_second_person_num);

            ImageView iv_channelenge_more = view.findViewById(R.id.iv_challenge_more);
            TextView iv_channelenge_more_num = view.findViewById(R.id.tv_challenge_more);

            //第一个挑战的话题
            tv_first_challenge_name.setOnClickListener(this);
            tv_first_challenge_name.setText(KeywordUtil.matcherSearchTitle("#00FFDF", bean.getChallenges().get(0).getTitle(), mLastSearchWord.split("")));
            // The first challenge's opus value is formatted by NumUtils.calculation and followed
            // by the "能量值" label.
            tv_first_person_num.setText(NumUtils.calculation(bean.getChallenges().get(0).getOpus()) + "能量值");
            if (bean.getChallenges().size() > 1) {
                tv_second_challenge_name.setText(KeywordUtil.matcherSearchTitle("#00FFDF", bean.getChallenges().get(1).getTitle(), mLastSearchWord.split("")));
                tv_second_person_num.setText(NumUtils.calculation(bean.getChallenges().get(1).getOpus()) + "能量值");
                tv_second_challenge_name.setOnClickListener(this);
                tv_second_challenge_name.setVisibility(View.VISIBLE);
                tv_second_person_num.setVisibility(View.VISIBLE);
            } else {
                // Unlike the video and post rows, a lone challenge hides the second entry with
                // GONE, so the row collapses to one line.
                tv_second_icon.setVisibility(View.GONE);
                tv_second_challenge_name.setVisibility(View.GONE);
                tv_second_person_num.setVisibility(View.GONE);
            }
            iv_channelenge_more.setOnClickListener(this);
            iv_channelenge_more.setVisibility(View.VISIBLE);
            iv_channelenge_more_num.setOnClickListener(this);
            iv_channelenge_more_num.setVisibility(View.VISIBLE);

            layout.addView(view);
        }

        //Member 玩家
        if (bean.getMembers() != null && bean.getMembers().size() > 0) {
            // Members take whatever slot remains after the three categories before them.
            FrameLayout layout = iterator.next();
            layout.removeAllViews();
            layout.setVisibility(View.VISIBLE);
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_search_user_item, null);
            ImageView iv_first_user_avator = view.findViewById(R.id.iv_first_user_avator);
            TextView tv_first_user_name = view.findViewById(R.id.tv_first_user_name);
            TextView tv_first_user_id = view.findViewById(R.id.tv_first_user_id);
            CommonAttentionButton tv_first_attention = view.findViewById(R.id.tv_first_attention);
            // The first follow button is dimmed through setAttentionAlpha, while the second uses
            // plain setAlpha.
            tv_first_attention.setAttentionAlpha(0.5f);
            View view_click_first = view.findViewById(R.id.view_click_first);
            View view_click_second = view.findViewById(R.id.view_click_second);
            view_click_first.setOnClickListener(this);
            ImageView iv_user_more = view.findViewById(R.id.iv_user_more);
            TextView iv_user_more_num = view.findViewById(R.id.tv_user_more);
            TextView tv_first_content = view.findViewById(R.id.tv_first_content);
            TextView tv_second_content = view.findViewById(R.id.tv_second_content);
            ImageView iv_first_rank = view.findViewById(R.id.iv_first_rank);
            ImageView iv_second_rank = view.findViewById(R.id.iv_second_rank);
            View cl_second_user = view.findViewById(R.id.cl_second_user);
            TextView tv_first_user_flower = view.findViewById(R.id.tv_first_user_flower);
            TextView tv_second_user_flower = view.findViewById(R.id.tv_second_user_flower);
            //第一个用户
            GlideUtil.loadCircleImageView(mContext, bean.getMembers().get(0).getAvatar(), iv_first_user_avator);
            // Shows the member's userId as the visible ID, while the own-account check below
            // compares against getId.
            tv_first_user_name.setText(KeywordUtil.matcherSearchTitle("#00FFDF", bean.getMembers().get(0).getNickName(), mLastSearchWord.split("")));
            tv_first_user_id.setText("ID: " + String.valueOf(bean.getMembers().get(0).getUserId()));
            tv_first_user_flower.setText("粉丝: " + String.valueOf(bean.getMembers().get(0).getFollower()));

            String sign = bean.getMembers().get(0).getSelfIntroduction();
            if (TextUtils.isEmpty(sign)) {
                tv_first_content.setVisibility(View.GONE);
            } else {
                tv_first_content.setVisibility(View.VISIBLE);
                tv_first_content.setText(sign);
            }
            // The follow button is hidden when the member is the logged-in account, so a user
            // cannot follow themselves.
            if (AccountInfo.getInstance().getUserId() == bean.getMembers().get(0).getId()) {  // 自己不显示关注按钮
                tv_first_attention.setVisibility(View.GONE);
            } else {
                tv_first_attention.setVisibility(View.VISIBLE); // 关注
                // The button takes the member's mutual-follow state; its click goes to
                // onClickAttention with index 0.
                tv_first_attention.setMutualFollowValue(bean.getMembers().get(0).getIsMutualFollow());
                tv_first_attention.setOnClickListener(this);
            }
            // The rank badge is shown only when the member has level data; otherwise it is removed
            // with GONE.
            if (bean.getMembers().get(0).getLevelBean() != null) {
                iv_first_rank.setVisibility(View.VISIBLE);
                GlideUtil.loadImageNoCompress(mContext, bean.getMembers().get(0).getLevelBean().getLevelImg(), iv_first_rank);
            } else {
                iv_first_rank.setVisibility(View.GONE);
            }


            ImageView iv_second_user_avator = view.findViewById(R.id.iv_second_user_avator);
            TextView tv_second_user_name = view.findViewById(R.id.tv_second_user_name);
            TextView tv_second_user_id = view.findViewById(R.id.tv_second_user_id);
            CommonAttentionButton tv_second_attention = view.findViewById(R.id.tv_second_attention);
            tv_second_attention.setAlpha(0.5f);
            // The second user block is shown only with two or more members. Its click target and
            // follow listener are bound only in that case.
            if (bean.getMembers().size() > 1) {
                cl_second_user.setVisibility(View.VISIBLE);  //用户的View
                GlideUtil.loadCircleImageView(mContext, bean.getMembers().get(1).getAvatar(), iv_second_user_avator);
                tv_second_user_name.setText(KeywordUtil.matcherSearchTitle("#00FFDF", bean.getMembers().get(1).getNickName(), mLastSearchWord.split("")));
                tv_second_user_id.setText("ID: " + String.valueOf(bean.getMembers().get(1).getUserId()));
                tv_second_user_flower.setText("粉丝: " + String.valueOf(bean.getMembers().get(1).getFollower()));
                String sign1 = bean.getMembers().get(1).getSelfIntroduction();
                if (TextUtils.isEmpty(sign1)) {
                    tv_second_content.setVisibility(View.GONE);
                } else {
                    tv_second_content.setVisibility(View.VISIBLE);
                    tv_second_content.setText(sign1);
                }
                if (bean.getMembers().get(1).getLevelBean() != null) { // 等级图片的显示
                    iv_second_rank.setVisibility(View.VISIBLE);
                    GlideUtil.loadImageNoCompress(mContext, bean.getMembers().get(1).getLevelBean().getLevelImg(), iv_second_rank);
                } else {
                    iv_second_rank.setVisibility(View.GONE);
                }


                if (AccountInfo.getInstance().getUserId() == bean.getMembers().get(1).getId()) {
                    tv_second_attention.setVisibility(View.GONE);
                } else {
                    tv_second_attention.setVisibility(View.VISIBLE);
                    tv_second_attention.setMutualFollowValue(bean.getMembers().get(1).getIsMutualFollow());
                    tv_second_attention.setOnClickListener(this);
                }
                view_click_second.setOnClickListener(this);
            } else {
                cl_second_user.setVisibility(View.GONE);
            }

            iv_user_more.setOnClickListener(this);
            iv_user_more.setVisibility(View.VISIBLE);
            iv_user_more_num.setOnClickListener(this);
            iv_user_more_num.setVisibility(View.VISIBLE);

            layout.addView(view);
        }

        // Hides every slot not taken above. For example, results with only posts and members fill
        // slots one and two, and slots three and four are cleared and set to GONE.
        while (iterator.hasNext()) {
            FrameLayout layout = iterator.next();
            layout.removeAllViews();
            layout.setVisibility(View.GONE);
        }
    }


    /**
     * No-result callback: it hides the banner, error view and all four slots, then shows the
     * no-data view.
     */
    @Override
    public void showSearchEmptyView() {
        dismissLoading();
        rl_error_net.setVisibility(View.GONE);
        fl_prefectrure.setVisibility(View.GONE);
        for (FrameLayout layout : mFrameLayouts) {
            layout.removeAllViews();
            layout.setVisibility(View.GONE);
        }
        view_no_data.setVisibility(View.VISIBLE);
    }

    /**
     * Failure callback: it shows the retry view and clears every slot and the banner. Its click
     * listener, set in initListener, can repeat the last query.
     */
    @Override
    public void showErrorView() {
        dismissLoading();
        rl_error_net.setVisibility(View.VISIBLE);
        fl_prefectrure.setVisibility(View.GONE);
        view_no_data.setVisibility(View.GONE);
        for (FrameLayout layout : mFrameLayouts) {
            layout.removeAllViews();
            layout.setVisibility(View.GONE);
        }
    }


    /**
     * 关注的点击事件
     *
     * @param view
     * @param index
     */
    private void onClickAttention(View view, int index) {
        if (!isLogin()) {
            if (mAccountApi == null) {
                mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
            }
            mAccountApi.startLoginView(mContext, "05,01", "collect", "搜索结果-综合");
        } else {
            // The presenter performs the follow request and receives the clicked button so it can
            // update it.
            mPresenter.attentionUser(mContext, mBean.getMembers().get(index), view);
        }
    }

    /**
     * 检查是否已经登录，
     *
     * @return true 表示登陆 反之已经未登陆
     */
    protected boolean isLogin() {
        // A non-zero user id in AccountInfo counts as logged in.
        return AccountInfo.getInstance() != null && AccountInfo.getInstance().getUserId() != 0;
    }


    /**
     * 获得搜索结果keyword
     */
    public void getNetworkData(String keyword, boolean isRefresh, int community) {

        // The first call never returns early. A later call is skipped only when the keyword and
        // community are unchanged and isRefresh is false; for example, "abc" followed by "abc"
        // with isRefresh false and the same community is dropped.
        if (mLastSearchWord == null) {
            mLastSearchWord = keyword;
        } else if (mLastSearchWord.equals(keyword) && !isRefresh && mCommunityId == community) {
            //keyword一样，且非刷新列表，则不去掉接口
            return;
        }
        mLastSearchWord = keyword;
        mCommunityId = community;
        // The keyword and community are stored before this check, so onCreateView can replay a
        // query that arrives before the view exists.
        if (mRootView == null) {
            return;
        }
        StatisticsManager.getInstance().onSearchListLoad("all");
        StatisticsManager.getInstance().onPageLoaded("搜索结果-综合",0);
        // Results come back asynchronously through refreshSearchData, showSearchEmptyView or
        // showErrorView.
        mPresenter.searchCompositeKeyword(mContext, keyword, mCommunityId);
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        // The "more" views switch the host's tabs (1 for videos, 2 for posts, 3 for challenges, 4
        // for members), but only when the context is a SearchActivity.
        switch (v.getId()) {
            case R.id.iv_first_place://第一个视频
                skip2VideoPlayListActivity(0);
                break;
            case R.id.iv_second_place://第二个视频
                skip2VideoPlayListActivity(1);
                break;
            case R.id.iv_video_more://视频更多
            case R.id.tv_video_more:
                if(mContext instanceof SearchActivity) {
                    ((SearchActivity) mContext).setCurrentItem(1);
                }
                break;
            case R.id.tv_first_attention:// 第一个用户的关注
                onClickAttention(v, 0);
                break;
            case R.id.iv_user_more://玩家更多
            case R.id.tv_user_more:
                if(mContext instanceof SearchActivity) {
                    ((SearchActivity) mContext).setCurrentItem(4);
                }
                break;
            case R.id.view_click_first:
                skip2UserActivity(0);
                break;
            case R.id.view_click_second:
                skip2UserActivity(1);
                break;
            case R.id.tv_second_attention:
                onClickAttention(v, 1);
                break;
            case R.id.tv_first_challenge_name:
                skip2ChallengeActivity(0);
                break;
            case R.id.tv_second_challenge_name:
                skip2ChallengeActivity(1);
                break;
            case R.id.iv_challenge_more: // 点击更多
            case R.id.tv_challenge_more: // 点击更多
                if(mContext instanceof SearchActivity) {
                    ((SearchActivity) mContext).setCurrentItem(3);
                }
                break;
            case R.id.iv_post_more:// 文章更多
            case R.id.tv_post_more:
                if(mContext instanceof SearchActivity) {
                    ((SearchActivity) mContext).setCurrentItem(2);
                }
                break;
            case R.id.iv_post_first_place:
                skip2PostDetailActivity(0);
                break;
            case R.id.iv_post_second_place:
                skip2PostDetailActivity(1);
                break;
        }
    }


    /**
     * 进入相关对应视频页面
     *
     * @param index
     */
    private void skip2VideoPlayListActivity(int index) {
        // Passes the whole video list of the results, serialised with fastjson and stored in
        // VideoPlayListInfo under "datajson", rather than as an intent extra.
        StatisticsManager.getInstance().onSearchSkip("video");
        List<VideoInfo> searchVideoBeans = mBean.getVideos();
        Intent intent = new Intent(mContext, VideoPlaylistActivity.class);
        String obJson = JSON.toJSONString(searchVideoBeans);
        // The playlist opens only when serialisation gave a non-empty string. The intent then
        // carries the tapped position, paging values, community filter, list type and keyword.
        if (!TextUtils.isEmpty(obJson)) {
            VideoPlayListInfo.getInstance().saveData("datajson", obJson);
            intent.putExtra("position", index);
            intent.putExtra("pageNum", 2);
            intent.putExtra("pageSize", 10);
            intent.putExtra("search_community", mCommunityId);
            intent.putExtra("intent_video_list_type", 1);
            intent.putExtra("intent_key_keywords", mLastSearchWord);
            startActivity(intent);
        }
    }

    /**
     * 进入相关的post页面
     *
     * @param index
     */
    private void skip2PostDetailActivity(int index) {
        StatisticsManager.getInstance().onSearchSkip("article");
        // Only the post id is passed; the detail screen receives it under "postId".
        int selectPostId = mBean.getPosts().get(index).getId();
        Intent intent = new Intent();
        // Uses getActivity() rather than mContext as the launching context.
        intent.setClass(getActivity(), PostDetailActivity.class);
        intent.putExtra("postId", selectPostId);
        startActivity(intent);
    }


    /**
     * 进入相关的个人页面
     *
     * @param index
     */
    private void skip2UserActivity(int index) {
        StatisticsManager.getInstance().onSearchSkip("personal");
        SearchUserBean searchUserBean = mBean.getMembers().get(index);
        long userId = searchUserBean.getId();
        // The current user's own entry opens AccountActivity. Anyone else opens
        // UserCenterActivity, with the id passed as a string.
        if (UserInfo.getInstance().getId() == userId) {
            Intent intent = new Intent(mContext, AccountActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, UserCenterActivity.class);
            intent.putExtra("input_type", "he_center");
            intent.putExtra("userId", String.valueOf(userId));
            startActivity(intent);
        }
    }

    /**
     * 进入到挑战页面
     *
     * @param index
     */
    private void skip2ChallengeActivity(int index) {
        // The challenge id is passed under the "videoId" extra, with the source marked as
        // "search_result".
        StatisticsManager.getInstance().onSearchSkip("topic");
        SearchChallengesBean searchChallengesBean = mBean.getChallenges().get(index);
        long challengeId = searchChallengesBean.getId();
        Intent intent = new Intent();
        intent.setClass(getActivity(), TopicDetailActivity.class);
        intent.putExtra("source", "search_result");
        intent.putExtra("videoId", challengeId);
        startActivity(intent);
    }
}
