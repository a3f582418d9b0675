/*
 * Shows a feed of community videos and posts, loads it through the presenter, and plays one inline
 * video at a time. Arguments passed to newInstance are read in onActivityCreated. That step picks
 * a data type and statistics page name, builds the list and adapter, subscribes to LiveDataBus
 * events, and then tries a lazy first load, which runs only once the host has marked the fragment
 * visible through manualSetUserHint. Presenter callbacks feed rows to the adapter. After each
 * successful load and each idle scroll, the first video row whose player is more than 80% visible
 * starts playing. The fields mVideoPlayer, mItemView and curPlayPosition together track that
 * single playing row, and setLastVideoPlayStatus must run before a player is released so watch
 * time is still reported. Clicks on rows are routed by view id to detail pages, likes, follows,
 * sharing, reporting and saving videos.
 */
package com.renrovan.topgamers.community.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.account.business.NetworkChangeReceiver;
import com.renrovan.topgamers.activity.HomeActivity;
import com.renrovan.topgamers.activity.ZoomImageActivity;
import com.renrovan.topgamers.activity.bean.ReportItemBean;
import com.renrovan.topgamers.activity.bean.VideoPlayListInfo;
import com.renrovan.topgamers.activity.livedatabus.CancelCollectEvent;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.activity.livedatabus.PostInfoEvent;
import com.renrovan.topgamers.activity.livedatabus.UpdateAttentionStatusEvent;
import com.renrovan.topgamers.activity.livedatabus.VideoInfoEvent;
import com.renrovan.topgamers.activity.webview.PermissionUtil;
import com.renrovan.topgamers.commen.CopyText;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.AttentionInfo;
import com.renrovan.topgamers.commen.entity.BasePopShareRecycer;
import com.renrovan.topgamers.commen.entity.CommunityUserData;
import com.renrovan.topgamers.commen.entity.RecommendUserBean;
import com.renrovan.topgamers.commen.entity.TopicBean;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.DialogUtils;
import com.renrovan.topgamers.commen.utils.NetWorkUtils;
import com.renrovan.topgamers.commen.utils.PageJumpUtils;
import com.renrovan.topgamers.commen.utils.ScreenUtils;
import com.renrovan.topgamers.commen.utils.ShareUtils;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.commen.utils.StringUitls;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.video.VideoSaveUtils;
import com.renrovan.topgamers.commen.view.CustomSmartRefreshLayout;
import com.renrovan.topgamers.commen.view.ViewAttr;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.community.bean.CommunityInfo;
import com.renrovan.topgamers.community.bean.CommunityListBaseData;
import com.renrovan.topgamers.community.bean.CommunityListBean;
import com.renrovan.topgamers.community.bean.CommunityNavInfo;
import com.renrovan.topgamers.community.bean.CommunityRequestParam;
import com.renrovan.topgamers.community.bean.StrategyCategoryBean;
import com.renrovan.topgamers.community.bean.TagBean;
import com.renrovan.topgamers.community.contract.ICommunityListContract;
import com.renrovan.topgamers.community.model.CommunityListModel;
import com.renrovan.topgamers.community.presenter.CommunityListPresenter;
import com.renrovan.topgamers.community.view.adapter.CommunityListAdapter;
import com.renrovan.topgamers.community.view.adapter.CommunityRecommendUserAdapter;
import com.renrovan.topgamers.floatserver.utils.Utils;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibHideMenuDialog;
import com.renrovan.topgamers.modules.videoplay.player.BaseVideoPlayer;
import com.renrovan.topgamers.modules.videoplay.player.MyVideoPlayer;
import com.renrovan.topgamers.modules.videoplay.utils.VideoInfoUtils;
import com.renrovan.topgamers.post.api.PostInfo;
import com.renrovan.topgamers.post.view.PostDetailActivity;
import com.renrovan.topgamers.template.bean.TemplateVideoData;
import com.renrovan.topgamers.topic.bean.TopicListInfo;
import com.renrovan.topgamers.topic.view.MusicDetailActivity;
import com.renrovan.topgamers.topic.view.TopicDetailActivity;
import com.renrovan.topgamers.user.view.AccountActivity;
import com.renrovan.topgamers.user.view.UserCenterActivity;
import com.renrovan.topgamers.videoplay.view.VideoPlayFragment;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Acts as the contract view for the presenter, the click listener for its own retry and login
 * buttons, the listener for the bottom share menu and permission dialog, the adapter's pre-load
 * hook, and an observer of network changes.
 */
public class CommunityListFragment extends BaseFragment<CommunityListPresenter, CommunityListModel>
        implements ICommunityListContract.View, View.OnClickListener, DialogUtils.OnClickBottomMenuListener, OnPreLoadMoreListener, DialogUtils.OnClickDialogButtonListener,
        NetworkChangeReceiver.NetStateChangeObserver {

    /**
     * Main pull-to-refresh container around the feed; both refresh and load-more are enabled in
     * initBasicView and both are switched off by showNoLoginView.
     */
    @BindView(R.id.smartRefresh)
    CustomSmartRefreshLayout smartRefreshLayout;

    /**
     * Panel shown in place of the feed when the follow feed comes back empty; it only supports
     * pull-to-refresh, which reloads the main feed rather than the panel.
     */
    @BindView(R.id.cl_recommend_user)
    SmartRefreshLayout cl_recommend_user;

    /**
     * Holds the recommended users; refreshRecommendUserList gives it a new layout manager and
     * adapter on every call.
     */
    @BindView(R.id.rc_recommend_user)
    RecyclerView rc_recommend_user;

    /**
     * Button inside the no-login panel; onClick opens the login page for the follow list.
     */
    @BindView(R.id.iv_home_no_login_go_login)
    View iv_home_no_login_go_login;

    /**
     * Panel shown instead of the feed when the follow feed is opened without a login; refreshData
     * hides it again on every call that passes the login check.
     */
    @BindView(R.id.include_attention_no_login)
    View include_attention_no_login;

    /**
     * Empty-state view for non-topic feeds, and also shown when the recommended-user request
     * fails.
     */
    @BindView(R.id.rl_nodata)
    View rl_nodata;

    /**
     * Clickable area of the network error view; clicking it shows the loading view and reloads
     * page one.
     */
    @BindView(R.id.cl_error_net)
    View cl_error_net;

    /**
     * Network error view made visible only when a load fails while the adapter holds no rows.
     */
    @BindView(R.id.rl_error_net)
    View rl_error_net;

    /**
     * Error view used instead of rl_error_net when the feed is a topic list (dataType 3).
     */
    @BindView(R.id.topic_error_view)
    View topic_error_view;


    /**
     * Shown only for topic lists whose loaded data is empty.
     */
    @BindView(R.id.topic_empty_view)
    View topic_empty_view;
    /**
     * Retry button of the topic error view; handled by onClick exactly like cl_error_net.
     */
    @BindView(R.id.topic_error_net)
    View topic_error_net;

    /**
     * Spacer that is visible only for the follow feed; its height is set in initBasicView.
     */
    @BindView(R.id.top_margin_view)
    View top_margin_view;
    /**
     * Created in initBasicView before lazyLoad, so refreshData, which checks login through it,
     * must not run before then.
     */
    private AccountApi mAccountApi;

    @BindView(R.id.rl_content)
    RecyclerView rl_content;

    /**
     * Set only by manualSetUserHint and cleared after a lazy load; it gates lazyLoad together with
     * isViewCreated and isLoaded.
     */
    private boolean isUIVisible;
    /**
     * Set when a lazy load starts and reset in onDestroyView.
     */
    private boolean isLoaded;
    /**
     * Becomes true at the end of view setup and is cleared by the first lazy load, so a second
     * lazy load needs initBasicView to run again.
     */
    private boolean isViewCreated;
    /**
     * Read from the "is_single_community" argument; when true it forces dataType 4 ahead of all
     * other arguments.
     */
    private boolean isSingleCommunity;

    /**
     * Holds the rows as raw JSON strings with a type code; every lookup by position in this class
     * goes through its data list.
     */
    private CommunityListAdapter contentAdapter;

    /**
     * Built lazily by setRequestParam and handed to the video play page so it can request the same
     * feed.
     */
    private CommunityRequestParam requestParam;
    /**
     * Community passed in the "community_info" argument; when present, the feed requests that
     * community's content for the given tag.
     */
    private CommunityInfo singleInfo;
    private CommunityNavInfo navInfo;
    private TopicListInfo topicListInfo;
    private TagBean tagBean;
    private String communityName;
    /**
     * Kept so visible positions can be read for autoplay and exposure reporting.
     */
    private CustomLinearLayoutManager mLayoutManager;

    private int lastId;
    /**
     * Besides the two values above, initDataType assigns 2 for a navigation entry of type 2, 3 for
     * a topic list and 4 for the single-community page.
     */
    private int dataType = 0;//0:给单个社区；1:关注
    /**
     * Loaded from preferences with a default of true, so videos start muted until the user toggles
     * the mute button.
     */
    private boolean isVideoMute;

    private ShareUtils mShareUtils;

    /**
     * Statistics page name built in initDataType and rebuilt by setCommunityName; passed to login
     * prompts and every statistics call.
     */
    private String pageName;
    /**
     * Created on the first download and reused afterwards, with its progress reset each time it is
     * shown again.
     */
    private UiLibDialog mDownLoadingDialog;

    //上下拉刷新加载用
    private boolean isLoading;

    /**
     * Container, player and holder of the last clicked video row, recorded by skipVideoPlay so the
     * player can be reattached or rebuilt when the video page closes.
     */
    private ConstraintLayout mVideoContainer;
    private MyVideoPlayer mClickPlayer;
    private CommunityListAdapter.CommunityVideoViewHolder mClickHolder;
    /**
     * Parsed from the clicked row in onClickContent; only replaced when a video row is clicked, so
     * it can still describe an earlier click.
     */
    private VideoInfo curVideoInfo;
    /**
     * Parsed from the clicked row when it is a post; like curVideoInfo it keeps its old value when
     * a different row type is clicked.
     */
    private PostInfo curPostInfo;
    /**
     * True while the host has paused the list; the adapter's playing callback pauses the video
     * again for as long as this flag is set.
     */
    private boolean isParentPause;
    /**
     * True between onPause and onResume; while set, initVideoPlayer refuses to start a new video.
     */
    private boolean isPause;

    /**
     * Row under the last click; the share menu, praise and report handlers branch on its type.
     */
    private CommunityListBaseData data;

    /**
     * Adapter position of the last click; statistics report it as a 1-based position.
     */
    private int curClickIndex;


    private void skipSingleCommunity() {
    }

    /**
     * The bundle keys read in initBasicView must be present here; initialisation reads
     * getArguments unconditionally.
     */
    public static CommunityListFragment newInstance(Bundle bundle) {
        CommunityListFragment fragment = new CommunityListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Connects the presenter to this view and the model so that the list, praise, follow and
     * download callbacks below are delivered here.
     */
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_community_list;
    }


    /**
     * Only the three buttons handled by onClick are registered here; row clicks come through the
     * adapter's item listener.
     */
    @Override
    protected void initListener() {
        super.initListener();
        iv_home_no_login_go_login.setOnClickListener(this);
        cl_error_net.setOnClickListener(this);
        topic_error_net.setOnClickListener(this);
    }

    private int mVisibleCount;
    /**
     * Left empty; all view setup runs from onActivityCreated through initBasicView.
     */
    @Override
    protected void initView() {}

    @Override
    protected void initData() {}

    /**
     * Order matters: arguments are read first, initDataType then fixes dataType and pageName,
     * which the adapter constructor in initRecylerView needs, and mAccountApi and isViewCreated
     * are set before lazyLoad, which may call refreshData.
     */
    private void initBasicView() {
        navInfo = (CommunityNavInfo) getArguments().getSerializable("community_nav_info");
        singleInfo = (CommunityInfo) getArguments().getSerializable("community_info");
        tagBean = (TagBean) getArguments().getSerializable("community_tag_info");
        topicListInfo = (TopicListInfo) getArguments().getSerializable("community_topic_info");
        // A missing preference counts as muted.
        isVideoMute = SharedPreferencesUtil.getBoolean("is_video_mute", true);
        isSingleCommunity = getArguments().getBoolean("is_single_community", false);
        communityName = getArguments().getString("community_name");
        initDataType();
        initRecylerView();
        registLiveBus();
        mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
        isViewCreated = true;

        // For the follow feed the spacer height is 40 dp plus the status bar; for example, 40 dp
        // converting to 120 px with a 72 px status bar gives 192 px.
        if (dataType == 1) {
            top_margin_view.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) top_margin_view.getLayoutParams();
            layoutParams.height = (int) (AutoSizeUtils.dp2px(mContext, 40) + ScreenUtils.getStatusBarHeight(mContext));
            top_margin_view.setLayoutParams(layoutParams);
        } else {
            top_margin_view.setVisibility(View.GONE);
        }
        // Loads only if the host has already marked this fragment visible; otherwise the first
        // load waits for manualSetUserHint, onResume or onHiddenChanged.
        lazyLoad();

        // Blocks touches on the list while a refresh runs.
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull  RefreshLayout refreshLayout) {
                // Skips load-more while a request is outstanding; isLoading is cleared only by the
                // success and failure callbacks.
                if (!isLoading) {
                    refreshData(false);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The playing video is released first so that its watch time is reported before
                // the rows it belongs to are replaced.
                releaseVideo();
                refreshData(true);
            }
        });
        // An empty follow feed hides the main list, so this panel's pull gesture reloads the feed;
        // if the feed is still empty, the success callback requests recommended users again.
        cl_recommend_user.setEnableLoadMore(false);
        cl_recommend_user.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                releaseVideo();
                refreshData(true);
            }
        });
    }

    /**
     * All initialisation happens here rather than in initView, after the host activity exists, so
     * mContext and arguments are available.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initBasicView();
    }

    /**
     * Precedence is the single-community flag, then a community argument, then a navigation entry,
     * then a topic; a navigation entry of a type other than 1 or 2 leaves dataType at 0. An
     * explicit "community_name" argument wins over the name carried by the community or navigation
     * entry; for example, a navigation entry of type 2 named "A" with no name argument gives
     * dataType 2 and communityName "A".
     */
    private void initDataType() {
        if (isSingleCommunity) {
            dataType = 4;
        } else {
            if (singleInfo != null) {
                dataType = 0;
                communityName = communityName != null ? communityName : singleInfo.getName();
            } else {
                if (navInfo != null) {
                    communityName = communityName != null ? communityName : navInfo.getName();
                    if (navInfo.getType() == 1) {
                        dataType = 1;
                    } else if (navInfo.getType() == 2) {
                        dataType = 2;
                    }
                } else {
                    if (topicListInfo != null) {
                        dataType = 3;
                    }
                }
            }
        }

        // A missing tag contributes an empty segment, so the page name still has its trailing
        // hyphen.
        String tagName = tagBean == null ? "" : tagBean.getName();

        // Names are joined with hyphens after a fixed prefix; community "A" with tag "B" gives
        // "游戏-A-B". Only dataType 0 and 4 also send a community-open statistics event, with
        // different source labels.
        if (dataType == 0) {
            pageName = "游戏-" + communityName + "-" + tagName;
            //-------统计需求----------------------------------
            StatisticsManager.getInstance().onOpenCommunityDetail(pageName, communityName, "tab_page");
        } else if (dataType == 1) {
            pageName = "关注";
        } else if (dataType == 2) {
            pageName = "广场";
        } else if (dataType == 3) {
            pageName = topicListInfo.getPageName();
        } else if (dataType == 4) {
            pageName = "社区详情-" + communityName + "-" + tagName;
            StatisticsManager.getInstance().onOpenCommunityDetail(pageName, communityName, "single_page");
        }
    }

    //开启视频播放
    public void startVideo() {
        if (VideoPlayFragment.isVideoPlayFragmentShowing) {
            return;
        }
        registNetWorkListener();
        isParentPause = false;

        // Re-reads the mute preference because the video page may have changed it.
        resetVideoVlume();
        curPlayPosition = -1;
        if (mVideoPlayer != null) {
            mVideoPlayer.releaseProgressTimer();
        }

        initPlayVideo();
    }

    /**
     * The volume is a static setting on the player class and is applied only when some inline
     * player is current.
     */
    private void resetVideoVlume() {
        isVideoMute = SharedPreferencesUtil.getBoolean("is_video_mute", true);
        if (mVideoPlayer != null) {
            MyVideoPlayer.setVolume(isVideoMute ? 0f : 1f);
        }
    }

    /**
     * Called when the video page closes. If autoplay is allowed and a restore is requested for the
     * row that was playing, the shared player is moved back into the row when its video id equals
     * clickIndex; any other allowed case rebuilds the row's player. If autoplay is not allowed,
     * the list is paused instead.
     */
    public void startPlayWhenVideoPlayFragmentDismiss(int clickIndex, boolean isNeedRestore) {
        isParentPause = false;
        if (checkPlayStatus()) {
            if (isNeedRestore
                    && this.curPlayPosition == this.curClickIndex
                    && mVideoContainer != null
                    && JZVideoPlayerManager.getCurrentJzvd() != null) {
                // clickIndex is compared with the id of the last clicked video, not with a list
                // position.
                if (curVideoInfo.getId() == clickIndex) {
                    // Clears any vertical offset the player picked up elsewhere before it is put
                    // back into the row.
                    mClickPlayer.setY(0);
                    ((MyVideoPlayer) JZVideoPlayerManager.getCurrentJzvd()).attachToContainer(mVideoContainer);
                    // Registers the row player as the library's first-floor player so later pause
                    // and resume calls act on it.
                    JZVideoPlayerManager.setFirstFloor(mClickPlayer);
                    resetVideoVlume();
                    contentAdapter.setVideoPlayListener(mClickHolder);
                    mClickPlayer.initUpdateProgressTimerTask();
                    // Resumes or restarts playback depending on the player's current state.
                    resetCurVideoPlayState(mClickPlayer);
                } else {
                    resetVideoPlayer();
                }
            } else {
                resetVideoPlayer();
            }

        } else {
            pauseVideo();
        }

    }

    /**
     * Relies on mVideoContainer, mClickHolder and curVideoInfo from the last skipVideoPlay. It
     * releases all playback, empties the row container, builds a fresh player with the clicked
     * video's path, makes the holder and the library point to it, reattaches it and lets the
     * delayed autoplay start it.
     */
    private void resetVideoPlayer() {
        releaseVideo();
        mVideoContainer.removeAllViews();
        MyVideoPlayer newPlayer = new MyVideoPlayer(mContext);
        setNewPalyerVideoPath(newPlayer);
        mClickHolder.video_player = newPlayer;
        JZVideoPlayerManager.setFirstFloor(newPlayer);
        ((MyVideoPlayer) JZVideoPlayerManager.getCurrentJzvd()).attachToContainer(mVideoContainer);
        contentAdapter.setVideoPlayListener(mClickHolder);
        resetVideoVlume();
        initPlayVideo();
    }

    /**
     * With storage permission the local cache path is preferred, then the play URL, then the raw
     * video field; without permission only the raw video field is used. The proxy URL is used for
     * playback only when the cache directory exists, while the unproxied path is kept as the
     * origin path.
     */
    private void setNewPalyerVideoPath(MyVideoPlayer videoPlayer) {
        String originPath;
        if(TopGameApplication.isHasPermission){
            originPath = VideoInfoUtils.checkCacheExists(mContext,curVideoInfo);
            // checkCacheExists returns null when nothing is cached, and the play URL may itself be
            // empty, hence the two fallbacks.
            if(originPath == null) {
                originPath = curVideoInfo.getVideoURL4Play();
            }
            if(TextUtils.isEmpty(originPath)) {
                originPath = curVideoInfo.getVideo();
            }
        }else {
            originPath = curVideoInfo.getVideo();
        }


        String cachePath = TopGameApplication.getProxyURL(mContext,originPath);
        String playUrl = TopGameApplication.isVideoCacheParentFileExits(mContext) ? cachePath : originPath;
        videoPlayer.setOriginVideoPath(originPath);
        videoPlayer.setVideoPath(playUrl);
    }

    /**
     * For a paused or playing player the shared player is resumed. For any other state it is started
     * again from zero. If resuming throws, the list falls back to the normal delayed autoplay.
     */
    private void resetCurVideoPlayState(MyVideoPlayer videoPlayer) {
        if (videoPlayer.getPlayingState() == JZVideoPlayer.CURRENT_STATE_PAUSE
                || videoPlayer.getPlayingState() == JZVideoPlayer.CURRENT_STATE_PLAYING) {
            try {
                JZVideoPlayer.goOnPlayOnResume();
            } catch (Exception e) {
                e.printStackTrace();
                initPlayVideo();
            }
            // A video that was in its last second when paused shows the row's loading overlay
            // after resuming.
            if (videoPlayer.getVideoState() == BaseVideoPlayer.VIDEO_STATE_LAST_SECOND) {
                contentAdapter.showLoading(mClickHolder);
            }
        }else {
            videoPlayer.resetProgress();
            videoPlayer.start();
        }
        // If no inline player is current, the resumed one is adopted, tagged as playing and its
        // row refreshed.
        if (mVideoPlayer == null) {
            mVideoPlayer = videoPlayer;
            mVideoPlayer.setTag("true");
            contentAdapter.notifyItemChanged(curPlayPosition);
        }
    }

    /**
     * Autoplay is delayed by 800 ms so rows are laid out before visibility is measured; with an
     * empty list the current player is forgotten instead. Returns when the list view no longer
     * exists.
     */
    private void initPlayVideo() {
        if(rl_content == null) {
            return;
        }
        rl_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (contentAdapter.getDataList().size() == 0) {
                    if (mVideoPlayer != null) {
                        mVideoPlayer.setTag(null);
                        mVideoPlayer = null;
                    }
                } else {
                    autoPlayVideo();
                }
            }
        }, 800);
    }

    /**
     * Clears the playing tag, refreshes the row, reports the end of autoplay, then pauses the
     * library player and stops the progress timer. mVideoPlayer and curPlayPosition are kept, so
     * resumePlayVideo can continue the same video.
     */
    public void pauseVideo() {
        if (mVideoPlayer != null) {
            mVideoPlayer.setTag(null);
            if (mItemView != null) {
                // The adapter position is stored as a tag on the row view.
                int position = ((Integer) mItemView.getTag(R.id.tag_item_position)).intValue();
                contentAdapter.notifyItemChanged(position);
                onVideoPlayEnd();
            }
        }
        JZVideoPlayer.goOnPlayOnPause();
        if (mVideoPlayer != null) {
            mVideoPlayer.releaseProgressTimer();

        }
    }

    /**
     * Resumes the paused inline player if there is one, otherwise runs the delayed autoplay; if
     * resuming throws, it also falls back to autoplay.
     */
    public void resumePlayVideo() {
        try {
            if (mVideoPlayer != null) {
                mVideoPlayer.initUpdateProgressTimerTask();
                JZVideoPlayer.goOnPlayOnResume();
            } else {
                initPlayVideo();
            }
        } catch (Exception e) {
            e.printStackTrace();
            initPlayVideo();
        }
    }

    /**
     * Used by the host when the list goes out of view: the flag keeps the adapter callback from
     * letting playback continue, and network changes are no longer observed.
     */
    public void pauseListVideo() {
        isParentPause = true;
        pauseVideo();
        unregistNetWorkListener();
    }

    /**
     * Pauses playback without clearing the playing tag or sending an autoplay end report, unlike
     * pauseVideo.
     */
    public void justPauseVideo() {
        JZVideoPlayer.goOnPlayOnPause();
        if (mVideoPlayer != null) {
            mVideoPlayer.releaseProgressTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // isPause is set before pausing so that a delayed autoplay firing later cannot start a
        // video.
        isPause = true;
        pauseVideo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Allows a later view to load again, although lazyLoad also needs isViewCreated, which
        // only initBasicView sets.
        isLoaded = false;
        unregistNetWorkListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Does not call the superclass, so nothing is written to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Needs dataType, communityName and pageName already set, because the adapter takes them in
     * its constructor.
     */
    private void initRecylerView() {
        mLayoutManager = new CustomLinearLayoutManager(mContext, CustomLinearLayoutManager.VERTICAL, false);
        contentAdapter = new CommunityListAdapter(mContext, dataType, communityName, pageName);
        rl_content.setLayoutManager(mLayoutManager);
        rl_content.setAdapter(contentAdapter);
        rl_content.setHasFixedSize(true);
        contentAdapter.setOnPreLoadListener(this);
        ((DefaultItemAnimator) rl_content.getItemAnimator()).setSupportsChangeAnimations(false);

        contentAdapter.setOnClickItemListener(new CommunityListAdapter.OnClickContentItemListener() {
            @Override
            public void onClickContentItem(View item, int index, ConstraintLayout cl_clickContent, MyVideoPlayer videoPlayer, CommunityListAdapter.CommunityVideoViewHolder holder) {
                onClickContent(item, index, cl_clickContent, videoPlayer, holder);
            }

            @Override
            public void onVideoPlayingListener() {
                // The adapter reports each playing video; while the host has paused the list,
                // playback is stopped again at once.
                if(isParentPause) {
                    pauseVideo();
                }
            }
        });
        rl_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Autoplay and exposure reporting run only when scrolling settles, not on every
                // scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //停止滑动，自动播放视频
                    autoPlayVideo();
                    //上报曝光
                    onScrollEnd();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Scrolling releases the playing video once it leaves the screen.
                onListScroll();
            }
        });
    }

    /**
     * Sends one exposure event for each visible video row (type 4) and post row (type 5); other
     * row types are skipped. Positions are reported 1-based, so row 2 is reported as 3. Any
     * exception, such as a row that fails to parse, ends the whole pass without reporting the
     * remaining rows.
     */
    private void onScrollEnd() {
        try {
            if(contentAdapter != null && contentAdapter.getDataList().size() > 0) {
                List<CommunityListBaseData> dataList = contentAdapter.getDataList();
                int firstIndex = mLayoutManager.findFirstVisibleItemPosition();
                int lastIndex = mLayoutManager.findLastVisibleItemPosition();
                // The layout manager returns -1 when no rows are laid out.
                if(firstIndex < 0 || lastIndex < 0) {
                    return;
                }
                for (int i = firstIndex; i <= lastIndex; i++) {
                    CommunityListBaseData baseData = dataList.get(i);
                    if (baseData.getType() == 4) {
                        VideoInfo videoInfo = new Gson().fromJson(baseData.getData(), VideoInfo.class);
                        String topicName = videoInfo.getTopics() == null || videoInfo.getTopics().isEmpty() ? "" : videoInfo.getTopics().get(0).getTitle();
                        List<String> specialTagList = videoInfo.getTags();
                        String gameZoneName = videoInfo.getGame_zone() == null ? "" : videoInfo.getGame_zone().getName();
                        reportData("video", topicName, "exposure", "", 0, "", 0, null, specialTagList, gameZoneName, videoInfo.getId(), videoInfo.getMember().getUserId(), videoInfo.getMember().getNickName(), i);
                    } else if (baseData.getType() == 5) {
                        PostInfo postInfo = new Gson().fromJson(baseData.getData(), PostInfo.class);
                        String topicName = postInfo.getTopics() != null && postInfo.getTopics().size() > 0 ? postInfo.getTopics().get(0).getTitle() : "";
                        String communityName = postInfo.getGame_community() == null ? "" : postInfo.getGame_community().getName();
                        reportData("article", topicName, "exposure", "", 0, "", 0, null, null, communityName, postInfo.getId(), postInfo.getMember().getUserId(), postInfo.getMember().getNickName(), i);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getLocalVisibleRect returns false once no part of the player is on screen, and only then is
     * the video released.
     */
    private void onListScroll() {
        if (mVideoPlayer != null) {
            Rect rect = new Rect();
            boolean isVisible = mVideoPlayer.getLocalVisibleRect(rect);
            if (!isVisible) {
                releaseVideo();
            }
        }
    }

    /**
     * The "video_play_type" preference decides autoplay: 2 never plays, 1 always plays, and any
     * other value plays only when the network type check returns 1.
     */
    private  boolean checkPlayStatus(){
        int videoPlayType = SharedPreferencesUtil.getInt("video_play_type", 0);
        if(videoPlayType == 2) {
            return  false;
        }else if(videoPlayType == 1){
            return true;
        }else {
            return NetWorkUtils.getAPNType(mContext) == 1;
        }
    }

    /**
     * 条件：播放器可见面积大于其高度的80%
     */
    private void autoPlayVideo() {
        // Does nothing unless the fragment's user-visible hint is set and autoplay is allowed;
        // these early returns leave any current player untouched.
        if(!getUserVisibleHint()) {
            return;
        }

        if(!checkPlayStatus()){
            return;
        }

        if (mLayoutManager != null && rl_content != null) {
            //找到屏幕内所有的item
            int firstVisiableItemPos = mLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPos = mLayoutManager.findLastVisibleItemPosition();
            // Scans visible rows from the top and starts the first video row that qualifies, so
            // two qualifying videos never play together.
            for (int i = firstVisiableItemPos; i <= lastVisibleItemPos; i++) {
                //获得item
                RecyclerView.ViewHolder viewHolder = rl_content.findViewHolderForLayoutPosition(i);
                if (viewHolder == null) {
                    continue;
                }
                if (viewHolder instanceof CommunityListAdapter.CommunityVideoViewHolder) {
                    CommunityListAdapter.CommunityVideoViewHolder videoHolder = (CommunityListAdapter.CommunityVideoViewHolder) viewHolder;
                    View item = viewHolder.itemView;
                    if (videoHolder.video_player != null) {

                        videoHolder.video_player.setScreenOritation(JZVideoPlayer.SCREEN_WINDOW_LIST);
                        //判断可见面积是否大于播放器的80%
                        Rect rect = new Rect();
                        boolean isVisible = videoHolder.video_player.getLocalVisibleRect(rect);
                        // Skips players that are not measured yet, which also avoids dividing by
                        // zero below.
                        if (videoHolder.video_player.getMeasuredHeight() == 0){
                            continue;
                        }
                        // Visibility is an integer percentage of the player's height; 500 visible
                        // pixels of a 600 px player give 83 and start it, while 480 give 80, which
                        // is not above the threshold.
                        int visibleScale = rect.height() * 100 / videoHolder.video_player.getMeasuredHeight();

                        if (isVisible && visibleScale > 80) {
                            initVideoPlayer(videoHolder, item);
                            return;
                        }

                    }
                }
            }
        }
        // No row qualified: the previous video is reported and released, and the play state
        // cleared.
        if (mVideoPlayer != null) {
            mVideoPlayer.releaseProgressTimer();
        }
        setLastVideoPlayStatus();
        mVideoPlayer = null;
        JZVideoPlayer.releaseAllVideos();
        curPlayPosition = -1;
    }

    /**
     * 释放视频
     */
    private void releaseVideo() {
        // Reporting has to come before release and before mVideoPlayer is cleared, because it
        // reads the player's duration and progress.
        setLastVideoPlayStatus();
        JZVideoPlayer.releaseAllVideos();
        if (mVideoPlayer != null) {
            mVideoPlayer.releaseProgressTimer();
        }
        mVideoPlayer = null;
        curPlayPosition = -1;
    }

    /**
     * The one inline player treated as current; its view tag is the string "true" while it is
     * playing.
     */
    private MyVideoPlayer mVideoPlayer;

    /**
     * Adapter position of the playing row, or -1 when nothing is playing.
     */
    private int curPlayPosition = -1;
    /**
     * Row view of the playing video; its position tag is read by the reporting methods.
     */
    private View mItemView;

    /**
     * 初始化视频播放器信息
     *
     * @param videoHolder
     * @param item
     */
    private void initVideoPlayer(CommunityListAdapter.CommunityVideoViewHolder videoHolder, View item) {
        // Fragment is paused, so no video is started.
        if(isPause) {
            return;
        }
        int position = ((Integer) item.getTag(R.id.tag_item_position)).intValue();
        // The row is already the current one, so playback is not restarted.
        if (curPlayPosition == position) {
            return;
        }
        if (mVideoPlayer != null) {
            mVideoPlayer.releaseProgressTimer();
        }
        // The previous video's watch time is reported before every player is released.
        setLastVideoPlayStatus();
        JZVideoPlayer.releaseAllVideos();
        //初始化视频信息
        mVideoPlayer = videoHolder.video_player;
        MyVideoPlayer.setVolume(isVideoMute ? 0f : 1f);
        mVideoPlayer.setTag("true");

        mItemView = item;
        // Inline autoplay loops until the row is released.
        mVideoPlayer.setLooping(true);
        //开始自动播放
        mVideoPlayer.resetProgress();
        mVideoPlayer.setScreenOritation(JZVideoPlayer.SCREEN_WINDOW_LIST);
        mVideoPlayer.start();
        curPlayPosition = position;
        // Start time of this autoplay, used by onVideoPlayEnd to compute watched seconds.
        videoPlayStartTime = System.currentTimeMillis();
        contentAdapter.notifyItemChanged(curPlayPosition);
        int apnType = NetWorkUtils.getAPNType(mContext);
        // The tip about mobile data is shown when the network type is neither 1 nor 0, and only
        // until the static flag has been set.
        if (!HomeActivity.isClicked4G
                && apnType != 1
                && apnType != 0) {
            showTipsUser4GDialog();
        }

        // Read again from the row tag; it equals position above.
        int realPosition = ((Integer) mItemView.getTag(R.id.tag_item_position)).intValue();
        CommunityListBaseData baseData = contentAdapter.getDataList().get(realPosition);

        if (baseData.getType() == 4) {
            VideoInfo videoInfo = new Gson().fromJson(baseData.getData(), VideoInfo.class);
            // Sends a play-start record with state 0 and the adapter's loading time in seconds, so
            // 1500 ms becomes "1.5".
            mPresenter.sendVideoTime(mContext, videoInfo.getId(), 0, 0d, 0d, videoInfo.getFrom(), videoInfo.getRecommendParam(), String.valueOf(contentAdapter.getVideoLoadingTime() / 1000.0f), TopGameApplication.netType);
            String topicName = videoInfo.getTopics() == null || videoInfo.getTopics().isEmpty() ? "" : videoInfo.getTopics().get(0).getTitle();
            String communityName = videoInfo.getGame_zone() == null ? "" : videoInfo.getGame_zone().getName();
            reportData("video", topicName, "autoplay", "start", 0, "", 0, "", videoInfo.getTags(), communityName, videoInfo.getId(), videoInfo.getMember().getUserId(), videoInfo.getMember().getNickName(), realPosition);
        }

    }

    /**
     * Forwards to the statistics manager with the page name, converting the 0-based position to
     * 1-based.
     */
    private void reportData(String contentType, String tagName, String action, String actionType, int playDuration, String playDurationSoect, double playPercentage, String clickPosition, List<String> specialTagList, String gameZoneName, long contentId, long authorId, String authorNickName, int position) {
        StatisticsManager.getInstance().onPlayOrClickContent(pageName, contentType, tagName, action, actionType, playDuration, playDurationSoect, playPercentage, clickPosition, specialTagList, gameZoneName, contentId, authorId, authorNickName, position + 1);

    }

    /**
     * Setting the static flag means the tip appears at most once while the flag stays set.
     */
    public void showTipsUser4GDialog() {
         new UiLibDialog.Builder(mContext, 0).setTitle("Warning Level 5!").setMessage("监测到当前为非wifi环境，请注意流量使用!").
                                                                                                                                             setRightButton("我知道了").setRightButtonTextColor(R.color.challenge_color).setRightButtonTextSize(14)
                                                                                                                                             .create().show();
        HomeActivity.isClicked4G = true;
    }

    /**
     * 列表刷新数据
     */
    public void autoRefeshListData() {
        releaseVideo();
        rl_content.scrollToPosition(0);
        smartRefreshLayout.autoRefresh();
        refreshData(true);
    }

    public String getPageName() {
        return pageName;
    }

    /**
     * Reports the end of autoplay, then, if the playing row still exists, clears its playing tag
     * and sends a watch record with state 1. The seconds watched are duration in ms times play
     * percent over 1000; with 20000 ms and 0.5 that is 10.0.
     */
    private void setLastVideoPlayStatus() {
        onVideoPlayEnd();
        if (mItemView != null && mVideoPlayer != null) {
            int position = ((Integer) mItemView.getTag(R.id.tag_item_position)).intValue();
            // A refresh can shrink the list, so a stale position would otherwise be out of range.
            if (contentAdapter.getDataList().size() <= position)//防止数据发生变化
            {
                return;
            }
            CommunityListBaseData baseData = contentAdapter.getDataList().get(position);

            mVideoPlayer.setTag(null);
            if (baseData.getType() == 4) {
                VideoInfo videoInfo = new Gson().fromJson(baseData.getData(), VideoInfo.class);

                final int fromId = videoInfo.getFrom();
                mPresenter.sendVideoTime(mContext, videoInfo.getId(), 1,
                        mVideoPlayer.getDuration() * mVideoPlayer.getPlayPercent() / 1000.0, mVideoPlayer.getPlayPercent(),
                        fromId, videoInfo.getRecommendParam(), String.valueOf(contentAdapter.getVideoLoadingTime() / 1000.0f), TopGameApplication.netType);
            }
            contentAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Clears the playing tag and forgets the player without releasing it, so the next autoplay
     * treats no video as current.
     */
    private void showPauseView() {
        if (mItemView != null && mVideoPlayer != null) {
            int position = ((Integer) mItemView.getTag(R.id.tag_item_position)).intValue();
            if (contentAdapter.getDataList().size() <= position)//防止数据发生变化
            {
                return;
            }
            mVideoPlayer.setTag(null);
            contentAdapter.notifyItemChanged(position);
            mVideoPlayer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the pause flag first so the lazy load and later autoplay are allowed.
        isPause = false;
        lazyLoad();
    }

    /**
     * Host-driven visibility; it is the only place that sets isUIVisible, and network changes are
     * observed only while the fragment is visible.
     */
    public void manualSetUserHint(boolean isVisible) {
        isUIVisible = isVisible;
        if(isUIVisible) {
            registNetWorkListener();
        }else {
            unregistNetWorkListener();
        }
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible, the lazy load runs before autoplay is scheduled.
        if (isVisibleToUser) {
            lazyLoad();
            startVideo();
        } else {
            pauseVideo();
        }
    }

    private void lazyLoad() {
        //懒加载,要求View已经初始化完毕
        //isUIVisible - 一个BaseFragment对用户是否可见的标记
        //isviewCreated - View已经初始化完毕了
        //isLoaded - 是否已触发加载标记

        if (!isViewCreated || !isUIVisible || isLoaded) {
            return;
        }
        // Marked loaded before the requests are sent, so repeated visibility calls do not start
        // duplicate loads.
        isLoaded = true;
        //做自己想做的工作，比如加载数据
        pauseVideo();
        showCustomLoadingView();
        refreshData(true);
        // Loads the report reasons for videos (1) and posts (5), which updateReportList stores for
        // showReportView.
        mPresenter.getReportListData(1);
        mPresenter.getReportListData(5);

        // Both gates are cleared, so this view loads lazily only once; later loads come from
        // refresh, retry or events.
        isViewCreated = false;
        isUIVisible = false;
    }

    /**
     * The follow feed without a login clears the rows, hides the recommendation panel and disables
     * both gestures so the login prompt is all that remains.
     */
    private void showNoLoginView() {
        contentAdapter.clearList();
        cl_recommend_user.setVisibility(View.GONE);
        include_attention_no_login.setVisibility(View.VISIBLE);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
        dissmissCustomLoadingView();
    }

    /**
     * Chooses the request from the arguments: a community uses the community list with its tag, a
     * topic uses the topic list with flag 1 unless the topic type is 2, a navigation entry of type
     * 1 uses the follow list, and type 2 uses the community list with the recommend flag. The
     * community and type-2 branches read tagBean, so those arguments need a tag.
     */
    public void refreshData(boolean isRefresh) {
        if (navInfo != null && navInfo.getType() == 1 && !mAccountApi.isLogin()) {
            showNoLoginView();
            return;
        } else {
            include_attention_no_login.setVisibility(View.GONE);
        }
        if (singleInfo != null) {
            setRequestParam(3, singleInfo.getId(), tagBean.getTag_id(), tagBean.getType(), 0, 0);
            mPresenter.getNewCommunityList(3, singleInfo.getId(), tagBean.getTag_id(), tagBean.getType(), 0, isRefresh, false);
        } else {
            if (topicListInfo != null) {
                mPresenter.getTopicList(topicListInfo.getTopicId(), topicListInfo.getType() != 2 ? 1 : 0, isRefresh);
            } else {
                if (navInfo != null) {
                    if (navInfo.getType() == 1) {
                        setRequestParam(navInfo.getType(), navInfo.getGame_community_id(), 0, 0, 0, 0);
                        mPresenter.getFollowList(isRefresh);
                    } else if (navInfo.getType() == 2) {
                        setRequestParam(3, navInfo.getGame_community_id(), tagBean.getTag_id(), tagBean.getType(), 0, 0);
                        mPresenter.getNewCommunityList(3, navInfo.getGame_community_id(), tagBean.getTag_id(), tagBean.getType(), 0, isRefresh, dataType == 2);
                    }
                }
            }
        }
        // Set even when no branch sent a request; the success and failure callbacks clear it.
        isLoading = true;
    }

    /**
     * Reuses one parameter object; the auto_read flag is true only for the follow feed, and every
     * caller here passes 0 for lastId and parentId.
     */
    private void setRequestParam(int type, int gameCommunityId, int tagId, int tagType, int lastId, int parentId) {
        if (requestParam == null) {
            requestParam = new CommunityRequestParam();
        }
        requestParam.setType(type);
        requestParam.setGame_community_id(gameCommunityId);
        requestParam.setTag_id(tagId);
        requestParam.setTagType(tagType);
        requestParam.setLastId(lastId);
        requestParam.setParentId(parentId);
        requestParam.setAuto_read(dataType == 1);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again retries the lazy load, which does nothing once the load has
        // run.
        if (!hidden) {
            lazyLoad();
        }
    }

    /**
     * The parameter shadows the field, so only pageName and the adapter receive the new name;
     * dataType stays as set by initDataType and no community-open event is sent.
     */
    public void setCommunityName(String communityName) {
        String tagName = tagBean == null ? "" : tagBean.getName();

        if (dataType == 0) {
            pageName = "游戏-" + communityName + "-" + tagName;
        } else if (dataType == 1) {
            pageName = "关注";
        } else if (dataType == 2) {
            pageName = "广场";
        } else if (dataType == 3) {
            pageName = topicListInfo.getPageName();
        } else if (dataType == 4) {
            pageName = "社区详情-" + communityName + "-" + tagName;
        }

        if (contentAdapter != null) {
            contentAdapter.setCommunityName(pageName, communityName);
        }
    }

    @Override
    public void getCommunityListSuccess(List<CommunityListBean> baseDatas, boolean isRefresh, boolean hasNext) {

    }

    /**
     * Guards against registering the receiver and observer twice.
     */
    private boolean isRegistedNetWorkListener;

    private void registNetWorkListener(){
        if(!isRegistedNetWorkListener && mContext != null) {
            isRegistedNetWorkListener = true;
            NetworkChangeReceiver.registerReceiver(mContext);
            NetworkChangeReceiver.registerObserver(this);

        }
    }

    /**
     * Exceptions while unregistering are ignored, and the flag stays true if one is thrown.
     */
    private void unregistNetWorkListener() {
        try{
            if (isRegistedNetWorkListener && mContext != null) {
                NetworkChangeReceiver.unRegisterObserver(this);
                NetworkChangeReceiver.unRegisterReceiver(mContext);
                isRegistedNetWorkListener = false;
            }
        }catch (Exception e){}

    }

    @Override
    public void getNewCommunityListSuccess(List<CommunityListBaseData> baseDatas, boolean isRefresh) {
        isLoading = false;
        // Both indicators are finished because the same callback serves refresh and load-more.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // An empty page marks the end of the feed; a null list skips this check.
        if (baseDatas != null && baseDatas.size() == 0) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        rl_error_net.setVisibility(View.GONE);
        topic_error_view.setVisibility(View.GONE);
        smartRefreshLayout.setVisibility(View.VISIBLE);
        // The adapter either replaces or appends the rows depending on isRefresh, and the checks
        // below look at the whole resulting list.
        contentAdapter.refreshList(baseDatas, isRefresh);
        if (contentAdapter.getDataList().size() == 0) {
            pauseVideo();

            // An empty result shows the topic empty view for topic lists, switches the follow feed
            // to recommended users, and shows the no-data view otherwise.
            if (dataType == 3) {
                topic_empty_view.setVisibility(View.VISIBLE);
            } else {
                if (navInfo != null && navInfo.getType() == 1) {
                    smartRefreshLayout.setVisibility(View.GONE);
                    mPresenter.getRecommendUserListFromNet(mContext, 0L);
                } else {
                    cl_recommend_user.setVisibility(View.GONE);
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    rl_nodata.setVisibility(View.VISIBLE);
                }
            }
        } else {

            if (this.smartRefreshLayout.getVisibility() != View.VISIBLE) {
                this.smartRefreshLayout.setVisibility(View.VISIBLE);
            }

            rl_nodata.setVisibility(View.GONE);
            topic_empty_view.setVisibility(View.GONE);
            cl_recommend_user.setVisibility(View.GONE);
            // The video-only list is rebuilt so the video page gets the current videos.
            composeVideoList();
            // Waits 600 ms for layout before choosing a video to play and reporting exposures.
            rl_content.postDelayed(new Runnable() {
                @Override
                public void run() {
                    autoPlayVideo();
                    onScrollEnd();
                }
            }, 600);
        }
    }

    /**
     * Parsed copies of every video row in list order; skipVideoPlay serializes it for the video
     * page, and getFilterVideoCount maps list positions into it.
     */
    private List<VideoInfo> mVideoList = new ArrayList<>();

    /**
     * Parses each type-4 row with Gson; the result has as many entries as getVideoListSize
     * reports.
     */
    private void composeVideoList() {
        mVideoList.clear();
        for (CommunityListBaseData baseData : contentAdapter.getDataList()) {
            if (baseData.getType() == 4) {
                VideoInfo videoInfo = new Gson().fromJson(baseData.getData(), VideoInfo.class);
                mVideoList.add(videoInfo);
            }
        }

    }

    /**
     * The row keeps raw JSON, so the praise state and count are written into that string with
     * fastjson and the row rebound; the statistics event uses the last clicked position, 1-based.
     */
    @Override
    public void praiseVideoSuccess(VideoInfo videoInfo, int position) {
        CommunityListBaseData baseData = contentAdapter.getDataList().get(position);
        JSONObject jsonObject = JSON.parseObject(baseData.getData());
        jsonObject.put("isPraise", videoInfo.isPraise());
        jsonObject.put("praises", videoInfo.getPraises());
        baseData.setData(jsonObject.toString());
        contentAdapter.notifyItemChanged(position);
        String topicName = videoInfo.getTopics() == null || videoInfo.getTopics().isEmpty() ? "" : videoInfo.getTopics().get(0).getTitle();
        StatisticsManager.getInstance().onlikeSuc(pageName, "video", videoInfo.isPraise() ? 1 : 0, videoInfo.getId(), videoInfo.getTags(), videoInfo.getGame_zone() != null ? videoInfo.getGame_zone().getName() : "", topicName, videoInfo.getMember().getUserId(), curClickIndex + 1);
    }

    /**
     * Same as the video case but writes the post fields isLiked and likes.
     */
    @Override
    public void praisePostSuccess(PostInfo postInfo, int position) {
        CommunityListBaseData baseData = contentAdapter.getDataList().get(position);
        JSONObject jsonObject = JSON.parseObject(baseData.getData());
        jsonObject.put("isLiked", postInfo.isLiked());
        jsonObject.put("likes", postInfo.getLikes());
        baseData.setData(jsonObject.toString());
        contentAdapter.notifyItemChanged(position);
        String topicName = postInfo.getTopics() != null && postInfo.getTopics().size() > 0 ? postInfo.getTopics().get(0).getTitle() : "";
        StatisticsManager.getInstance().onlikeSuc(pageName, "article", postInfo.isLiked() ? 1 : 0, postInfo.getId(), null, postInfo.getGame_community() != null ? postInfo.getGame_community().getName() : "", topicName, postInfo.getMember().getUserId(), curClickIndex + 1);
    }

    @Override
    public void getCommunityListFailed(boolean isRefresh, String msg) {
        isLoading = false;
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();

        // The error view replaces the feed only when there is nothing to show; otherwise the
        // existing rows stay and only the indicators stop.
        if (contentAdapter == null || contentAdapter.getDataList().size() == 0) {
            smartRefreshLayout.setVisibility(View.GONE);
            if (dataType == 3) {
                topic_error_view.setVisibility(View.VISIBLE);
            } else {
                rl_error_net.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void updateAttentionUser(AttentionInfo attentionInfo, long id, int pos) {

        // Updates every row by this author and marks video rows as followed right now.
        updateUserStatus(attentionInfo.getIsMutualFollow(), id,true);

        // The statistics event uses the last clicked row's type to choose between the video and
        // post details.
        if (data != null) {
            if (data.getType() == 4 && curVideoInfo != null) {
                StatisticsManager.getInstance().onFollowUser(pageName, attentionInfo.isFollowed() ? 1 : 0, "video", curVideoInfo.getTags(), curVideoInfo.getId(), curVideoInfo.getMember().getUserId());
            } else if (data.getType() == 5 && curPostInfo != null) {
                StatisticsManager.getInstance().onFollowUser(pageName, attentionInfo.isFollowed() ? 1 : 0, "article", null, curPostInfo.getId(), curPostInfo.getMember().getUserId());
            }
        }
    }

    @Override
    public void getMemberListSuccess(List<RecommendUserBean> result) {

    }

    /**
     * Each call builds a new adapter and wraps the whole user list in a single row object.
     */
    @Override
    public void refreshRecommendUserList(List<RecommendUserBean> lists) {
        cl_recommend_user.setVisibility(View.VISIBLE);
        cl_recommend_user.finishRefresh();
        rc_recommend_user.setLayoutManager(new CustomLinearLayoutManager(mContext, CustomLinearLayoutManager.VERTICAL, false));
        CommunityRecommendUserAdapter mContentAdapter = new CommunityRecommendUserAdapter(mContext);
        List<CommunityUserData> tmpList = new ArrayList<>();
        CommunityUserData tmpData = new CommunityUserData();
        tmpData.setData(lists);
        tmpList.add(tmpData);
        mContentAdapter.refreshData(tmpList);
        rc_recommend_user.setAdapter(mContentAdapter);
    }

    @Override
    public void getRecommendUserListFailed() {
        rl_nodata.setVisibility(View.VISIBLE);
    }


    /**
     * Filled by updateReportList and shown by showReportView; both start empty until the presenter
     * responds.
     */
    private List<ReportItemBean> videoReportList = new ArrayList<>();
    private List<ReportItemBean> postReportList = new ArrayList<>();

    @Override
    public void getTemplateSuccess(List<TemplateVideoData> templateVideoData) {

    }

    @Override
    public void updateReportList(List<ReportItemBean> reportList, int type) {
        // Type 1 replaces the video reasons and type 5 the post reasons; other types are ignored.
        if (type == 1) {
            videoReportList.clear();
            videoReportList.addAll(reportList);
        }
        if (type == 5) {
            postReportList.clear();
            postReportList.addAll(reportList);
        }
    }

    /**
     * Sends the report statistics for the last clicked video (type 1) or post (type 5) and shows
     * the toast 200 ms later.
     */
    @Override
    public void submitSuccess(int type, String reasonId) {
        if (type == 1 && curVideoInfo != null) {
            String topicName = curVideoInfo.getTopics() == null || curVideoInfo.getTopics().isEmpty() ? "" : curVideoInfo.getTopics().get(0).getTitle();
            StatisticsManager.getInstance().onSendReport(pageName, "video", curVideoInfo.getTags(), curVideoInfo.getGame_zone() == null ? "" : curVideoInfo.getGame_zone().getName(), topicName, curVideoInfo.getId(), curVideoInfo.getMember().getUserId(), reasonId);
        }
        if (type == 5 && curPostInfo != null) {
            String topicName = curPostInfo.getTopics() != null && curPostInfo.getTopics().size() > 0 ? curPostInfo.getTopics().get(0).getTitle() : "";
            StatisticsManager.getInstance().onSendReport(pageName, "article", null, curPostInfo.getGame_community() != null ? curPostInfo.getGame_community().getName() : "", topicName, curPostInfo.getId(), curPostInfo.getMember().getUserId(), reasonId);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast("提交成功");
            }
        }, 200);
    }

    /**
     * Removes the disliked row, rebuilds the video list and reschedules autoplay; when fewer than
     * 5 video rows remain, for example 4, the next page is requested.
     */
    @Override
    public void noLikeVideoSuccess(VideoInfo videoInfo, int position) {
        contentAdapter.getDataList().remove(position);
        contentAdapter.notifyItemRemoved(position);
        composeVideoList();
        startVideo();
        if (getVideoListSize() < 5) {
            refreshData(false);
        }
    }

    @Override
    public void showDownloadDialog() {
        // The dialog is built once; later downloads reset its progress to 1 before showing it
        // again.
        if (mDownLoadingDialog == null) {
            mDownLoadingDialog = new UiLibDialog.Builder(mContext, 3).setLoadingAnim(R.anim.anim_die).create();
            mDownLoadingDialog.show();
        } else {
            mDownLoadingDialog.updateProgress(1);
            mDownLoadingDialog.show();
        }
    }

    @Override
    public void updateDownloadProgress(int progress) {
        if (mDownLoadingDialog != null) {
            mDownLoadingDialog.updateProgress(progress);
        }
    }

    @Override
    public void showDownloadComplete(String savePath) {
        if (mDownLoadingDialog != null) {
            mDownLoadingDialog.dismiss();
        }
        ToastUtils.showToast("保存成功");
        // Passes the saved file to VideoSaveUtils after the success toast.
        VideoSaveUtils.updateVideo(savePath, mContext);
    }

    @Override
    public void showDownloadError() {
        if (mDownLoadingDialog != null) {
            mDownLoadingDialog.dismiss();
        }
        ToastUtils.showToast("保存失败");
    }

    @Override
    public void showCustomLoadingView() {
        showLoading();
    }

    @Override
    public void dissmissCustomLoadingView() {
        dismissLoading();
    }

    /**
     * Counts the type-4 rows currently in the adapter.
     */
    private int getVideoListSize() {
        int videoListSize = 0;
        for (CommunityListBaseData baseData : contentAdapter.getDataList()) {
            if (baseData.getType() == 4) {
                videoListSize++;
            }
        }
        return videoListSize;
    }

    /**
     * Writes the new follow status into every video and post row whose author id matches. Video
     * rows also get isAttentionNow, which is true only when the caller passes true and the status
     * is "0" or "1"; bus events pass false.
     */
    private void updateUserStatus(String attentionInfo, long userId, boolean isAttentionNow) {
        List<CommunityListBaseData> baseDatas = contentAdapter.getDataList();
        if (baseDatas == null || baseDatas.isEmpty()) {
            return;
        }

        for (int i = 0; i < baseDatas.size(); i++) {
            CommunityListBaseData baseData = baseDatas.get(i);
            if (baseData.getType() == 4) {
                VideoInfo videoInfo = new Gson().fromJson(baseData.getData(), VideoInfo.class);
                if (videoInfo.getMember().getId() == userId) {
                    JSONObject jsonObject = JSON.parseObject(baseData.getData());
                    jsonObject.put("followStatus", attentionInfo);
                    jsonObject.put("isAttentionNow", isAttentionNow && isFollow(attentionInfo));
                    baseData.setData(jsonObject.toString());
                    contentAdapter.notifyItemChanged(i);
                }
            } else if (baseDatas.get(i).getType() == 5) {
                PostInfo postInfo = new Gson().fromJson(baseData.getData(), PostInfo.class);
                if (postInfo.getMember().getId() == userId) {
                    JSONObject jsonObject = JSON.parseObject(baseData.getData());
                    jsonObject.put("followStatus", attentionInfo);
                    baseData.setData(jsonObject.toString());
                    contentAdapter.notifyItemChanged(i);
                }
            }
        }
    }


    /**
     * Negative positions are ignored. The clicked row is stored and parsed into curVideoInfo or
     * curPostInfo before dispatching on the clicked view's id; for other row types both keep their
     * previous values.
     */
    private void onClickContent(View item, int index, ConstraintLayout mContainerLayout, MyVideoPlayer videoPlayer, CommunityListAdapter.CommunityVideoViewHolder videoHolder) {
        if (index < 0) {
            return;
        }
        curClickIndex = index;
        data = contentAdapter.getDataList().get(index);
        if (data == null) {
            return;
        }
        if (data.getType() == 4) {
            curVideoInfo = new Gson().fromJson(data.getData(), VideoInfo.class);
            if (curVideoInfo == null) {
                return;
            }
        } else if (data.getType() == 5) {
            curPostInfo = new Gson().fromJson(data.getData(), PostInfo.class);
            if (curPostInfo == null) {
                return;
            }
        }
        switch (item.getId()) {
            case R.id.cl_item:
                analysisClickEvent(data, index, false, "empty", mContainerLayout, videoPlayer, videoHolder);
                break;
            case R.id.cl_lable:
                // A label on a video with an advertisement jumps to the advertised page; without
                // one the click does nothing.
                if (data.getType() == 4 && curVideoInfo.getAdvertisement() != null) {
                    PageJumpUtils.getInstance().jump2OtherPage(mContext, curVideoInfo.getAdvertisement().getRedirect_type_vertical(), curVideoInfo.getAdvertisement().getRedirect_params_vertical(), "none");
                    return;
                }
                break;
            case R.id.tv_attention:
            case R.id.iv_attention:
            case R.id.tv_post_attention:
            case R.id.iv_post_attention:
                // Following needs a login; without one the login page opens with the follow
                // source.
                if (mAccountApi.isLogin()) {
                    attentionUser(data, index);
                } else {
                    mAccountApi.startLoginView(mContext, "22,23", "follow", pageName);
                }
                break;
            case R.id.tv_video_name:
            case R.id.rl_video_circle_avatar:
            case R.id.tv_post_name:
            case R.id.rl_post_circle_avatar:
            case R.id.tv_post_date:
                skipUserCenter(data);
                break;
            case R.id.tv_video_title:
            case R.id.tv_post_title:
                analysisClickEvent(data, index, false, "title", mContainerLayout, videoPlayer, videoHolder);
                break;
            case R.id.iv_video_share:
            case R.id.tv_video_share_count:

            case R.id.iv_post_share:
            case R.id.tv_post_share_count:
                onClickShare(index);
                break;
            case R.id.iv_video_praise:
            case R.id.tv_video_praise_count:

            case R.id.tv_post_praise_count:
            case R.id.iv_post_praise:
                onClickPraise(index);
                break;
            // A click on the player opens the video page with "cover" as the click position.
            case R.id.video_player:
                skipVideoPlay(index, false, "cover", mContainerLayout, videoPlayer, videoHolder);

                break;
            // Comment buttons open the detail page with its comments shown.
            case R.id.tv_video_comment_count:
            case R.id.iv_comment_count:
                analysisClickEvent(data, index, true, "empty", mContainerLayout, videoPlayer, videoHolder);
                break;
            case R.id.tv_post_comment_count:
            case R.id.iv_post_comment_count:
                analysisClickEvent(data, index, true, "empty", mContainerLayout, videoPlayer, videoHolder);
                break;
            case R.id.tv_topic:
                // Opens the first topic of the video; a video with no topics does nothing.
                if (curVideoInfo != null && curVideoInfo.getTopics() != null && !curVideoInfo.getTopics().isEmpty()) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, TopicDetailActivity.class);
                    intent.putExtra("source", "community_content_list");
                    intent.putExtra("videoId", curVideoInfo.getTopics().get(0).getId());
                    mContext.startActivity(intent);
                }

                break;
            case R.id.tv_strategy_see_more:
            case R.id.iv_strategy_see_more:
                skipStrategyDetail(data);
                break;

            case R.id.tv_post_topic:
                if (curPostInfo != null && curPostInfo.getTopics() != null && !curPostInfo.getTopics().isEmpty()) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, TopicDetailActivity.class);
                    intent.putExtra("source", "community_content_list");
                    intent.putExtra("videoId", curPostInfo.getTopics().get(0).getId());
                    mContext.startActivity(intent);
                }

                break;
            // Toggles and saves the mute flag, applies it to the current player, and rebinds the
            // row so its icon changes.
            case R.id.iv_mute:
                isVideoMute = !isVideoMute;
                SharedPreferencesUtil.saveBoolean("is_video_mute", isVideoMute);
                if (mVideoPlayer != null) {
                    MyVideoPlayer.setVolume(isVideoMute ? 0f : 1f);
                }
                contentAdapter.notifyItemChanged(index);
                break;

            // Covers 1 to 3 open the image viewer at index 0 to 2.
            case R.id.iv_post_cover1:
                openPostImage(0);
                // 图片1
                break;
            case R.id.iv_post_cover2:
                openPostImage(1);

                // 图片2
                break;
            case R.id.iv_post_cover3:
                openPostImage(2);

                break;
        }
    }

    /**
     * Copies the post's images; for posts of type 1 the first image is dropped while the index is
     * passed unchanged. For example, a type-1 post with images a, b and c, tapped at index 1,
     * sends index 1 with the list b, c. An empty list returns without opening anything.
     */
    private void openPostImage(int index) {
        Intent imageIntent = new Intent(mContext, ZoomImageActivity.class);
        imageIntent.putExtra("position", index);
        List<String> nImageList = curPostInfo.getImages();
        if (nImageList.isEmpty()) {
            return;
        }
        List<String> newImageList = new ArrayList<>();
        newImageList.addAll(nImageList);
        if (curPostInfo.getType() == 1) {
            newImageList.remove(0);
        }
        imageIntent.putExtra("urlList", (Serializable) newImageList);
        startActivity(imageIntent);
        getActivity().overridePendingTransition(R.anim.in_zoom_in, R.anim.in_zoom_out);

    }

    /**
     * The share utility is created on first use. The menu is built by the presenter from the row
     * type, the feed type and, for videos only, the collect status.
     */
    private void onClickShare(int index) {
        if (mShareUtils == null) {
            mShareUtils = new ShareUtils(mContext);
        }

        int type = data.getType();
        if (type == 4) {
            StatisticsManager.getInstance().onClickCommunityShare(mContext, "video", curVideoInfo.getId(), TAG, index + 1);
        } else if (type == 5) {
            StatisticsManager.getInstance().onClickCommunityShare(mContext, "article", curPostInfo.getId(), TAG, index + 1);
        }
        List<List<BasePopShareRecycer>> menuDataList = mPresenter.getBottomMenuArray(type, dataType, type == 4 ? curVideoInfo.getCollectStatus() : false);

        DialogUtils.getInstance().showBottomMoreView(mContext, mRootView, menuDataList, this, 5.5);
    }

    /**
     * Parses the row as a strategy category and opens its detail page with the community and page
     * names.
     */
    private void skipStrategyDetail(CommunityListBaseData data) {
        StrategyCategoryBean.Categoriy categoriy = new Gson().fromJson(data.getData(), StrategyCategoryBean.Categoriy.class);
        Intent intent = new Intent(mContext, StrategySingleDetailActivity.class);
        intent.putExtra("category_id", categoriy.getId());
        intent.putExtra("communityId", categoriy.getGame_community_id());
        intent.putExtra("name", categoriy.getName());
        intent.putExtra("commmunityName", communityName);
        intent.putExtra("communityPageName", pageName);
        mContext.startActivity(intent);
    }

    /**
     * A follow request is sent only when the row's follow status is empty; in that case isFollow
     * returns false, so the request asks to follow.
     */
    private void attentionUser(CommunityListBaseData data, int index) {
        if (data.getType() == 4) {
            if (TextUtils.isEmpty(curVideoInfo.getFollowStatus())) {
                mPresenter.attentionUser(curVideoInfo.getMember().getId(), !isFollow(curVideoInfo.getFollowStatus()), "video", index);
            }

        } else if (data.getType() == 5) {
            if (TextUtils.isEmpty(curPostInfo.getFollowStatus())) {
                mPresenter.attentionUser(curPostInfo.getMember().getId(), !isFollow(curPostInfo.getFollowStatus()), "video", index);
            }
        }
    }

    /**
     * "0" and "1" count as following; any other value, including null, does not.
     */
    public boolean isFollow(String attentionInfo) {
        if ("0".equals(attentionInfo) || "1".equals(attentionInfo)) {
            return true;
        }
        return false;
    }

    /**
     * Opens the user's own account page when the author id equals the logged-in user's id,
     * otherwise that author's user center.
     */
    private void skipUserCenter(CommunityListBaseData data) {


        if (data.getType() == 4) {
            if (UserInfo.getInstance().getId() == curVideoInfo.getMember().getId()) {

                jumpActivity(new Intent(mContext, AccountActivity.class));
            } else {
                Intent intent = new Intent(mContext, UserCenterActivity.class);
                intent.putExtra("userId", String.valueOf(curVideoInfo.getMember().getId()));

                jumpActivity(intent);
            }


        } else if (data.getType() == 5) {
            if (UserInfo.getInstance().getId() == curPostInfo.getMember().getId()) {

                jumpActivity(new Intent(mContext, AccountActivity.class));
            } else {
                Intent intent = new Intent(mContext, UserCenterActivity.class);
                intent.putExtra("userId", String.valueOf(curPostInfo.getMember().getId()));
                jumpActivity(intent);
            }


        }
    }

    /**
     * Uses the row type stored in data by onClickContent.
     */
    private void onClickPraise(int index) {
        if (data.getType() == 4) {


            praiseVideo(index);
        } else if (data.getType() == 5) {
            praisePost(index);
        }

    }


    /**
     * Video rows open the video page and post rows the post detail; other row types do nothing.
     */
    private void analysisClickEvent(CommunityListBaseData data, int index, boolean isComment, String position, ConstraintLayout mContainerLayout, MyVideoPlayer videoPlayer, CommunityListAdapter.CommunityVideoViewHolder videoHolder) {
        if (data.getType() == 4) {
            skipVideoPlay(index, isComment, position, mContainerLayout, videoPlayer, videoHolder);
        } else if (data.getType() == 5) {
            skipPostDetail(isComment, index, position);

        }
    }


    /**
     * 点赞
     *
     * @param pos
     */
    private void praiseVideo(int pos) {
        if (!mAccountApi.isLogin()) {
            mAccountApi.startLoginView(mContext, "10,10", "thumbs_up", pageName);
        } else {
            if (curVideoInfo.isPraise()) {
                mPresenter.praiseVideo(curVideoInfo, false, pos);
                StatisticsManager.getInstance().onHandleLikeVideo(mContext, "video", "unlike", curVideoInfo.getId(), TAG, pos + 1);
            } else {
                mPresenter.praiseVideo(curVideoInfo, true, pos);
                StatisticsManager.getInstance().onHandleLikeVideo(mContext, "video", "like", curVideoInfo.getId(), TAG, pos + 1);
            }
        }


    }

    /**
     * 帖子点赞
     *
     * @param pos
     */
    private void praisePost(int pos) {
        if (!mAccountApi.isLogin()) {
            mAccountApi.startLoginView(mContext, "10,11", "thumbs_up", pageName);
        } else {
            if (curPostInfo.isLiked()) {
                mPresenter.praisePost(curPostInfo, false, pos);
                StatisticsManager.getInstance().onHandleLikeVideo(mContext, "article", "unlike", curPostInfo.getId(), TAG, pos + 1);
            } else {
                mPresenter.praisePost(curPostInfo, true, pos);
                StatisticsManager.getInstance().onHandleLikeVideo(mContext, "article", "like", curPostInfo.getId(), TAG, pos + 1);
            }
        }


    }


    /**
     * Topic lists send a topic click event; other feeds report the end of autoplay, send a click
     * event and pass the row index. The playing video is then detached without release before the
     * detail page opens.
     */
    private void skipPostDetail(boolean isComment, int index, String skipPostDetail) {
        Intent intent = new Intent(mContext, PostDetailActivity.class);
        if (dataType == 3) {
            reportTopicData(index);
        } else {
            onVideoPlayEnd();
            String communityName = curPostInfo.getGame_community() == null ? "" : curPostInfo.getGame_community().getName();
            String topicName = curPostInfo.getTopics() == null || curPostInfo.getTopics().isEmpty() ? "" : curPostInfo.getTopics().get(0).getTitle();
            reportData("article", topicName, "click", "", 0, "", 0, skipPostDetail, null, communityName, curPostInfo.getId(), curPostInfo.getMember().getUserId(), curPostInfo.getMember().getNickName(), curClickIndex);
            intent.putExtra("indexInCommunity", index);
        }
        showPauseView();

        intent.putExtra("postDetailData", curPostInfo);

        intent.putExtra("postId", curPostInfo.getId());
        intent.putExtra("isShowComment", isComment);
        jumpActivity(intent);

    }

    //根据视频位置求帖子数量
    private int getFilterVideoCount(int index) {
        int filterPosition = 0;
        List<CommunityListBaseData> list = contentAdapter.getDataList();
        for (int i = 0; i < list.size(); i++) {
            if (i >= index) {
                break;
            }
            if (list.get(i).getType() != 4) {
                filterPosition++;
            }
        }
        return filterPosition;
    }

    /**
     * Reports the end of autoplay for the current video row. Seconds are rounded from the start
     * time; 10,000 ms to 24,600 ms gives 14.6, so 15, grouped as "10~30". The play percent is
     * rounded half-up to two places, so 0.456 becomes 0.46; a start time of 0 reports 0 seconds.
     */
    private void onVideoPlayEnd() {
        if (mItemView != null && mVideoPlayer != null) {
            int position = ((Integer) mItemView.getTag(R.id.tag_item_position)).intValue();
            if (contentAdapter.getDataList().size() <= position)//防止数据发生变化
            {
                return;
            }
            CommunityListBaseData baseData = contentAdapter.getDataList().get(position);


            if (baseData.getType() == 4) {
                VideoInfo videoInfo = new Gson().fromJson(baseData.getData(), VideoInfo.class);
                String topicName = videoInfo.getTopics() == null || videoInfo.getTopics().isEmpty() ? "" : videoInfo.getTopics().get(0).getTitle();
                String communityName = videoInfo.getGame_zone() == null ? "" : videoInfo.getGame_zone().getName();
                long endTime = System.currentTimeMillis();
                long startTime = videoPlayStartTime;
                int duration = videoPlayStartTime != 0 ? Math.round((endTime - startTime) / 1000F) : 0;
                String durationScope = getPlayGrade(duration);
                double playPercent = mVideoPlayer.getPlayPercent();
                double playPercentage = playPercent > 0 ? new BigDecimal(playPercent).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() : playPercent;
                reportData("video", topicName, "autoplay", "end", duration, durationScope, playPercentage, null, videoInfo.getTags(), communityName, videoInfo.getId(), videoInfo.getMember().getUserId(), videoInfo.getMember().getNickName(), position);
            }
        }
    }

    /**
     * Each bucket includes its lower bound and excludes its upper one, so exactly 10 seconds falls
     * in "10~30".
     */
    private String getPlayGrade(long seconds) {
        if (seconds < 10) {
            return "0~10";
        } else if (seconds < 30) {
            return "10~30";
        } else if (seconds < 180) {
            return "30~180";
        } else if (seconds < 600) {
            return "180~600";
        } else {
            return "600~∞";
        }
    }
    /**
     * Zero until the first autoplay starts.
     */
    private long videoPlayStartTime = 0;
    /**
     * Stores the clicked row's container, player and holder for restoring later and hides the
     * row's loading view. It keeps the video playing only when the clicked row is the playing one,
     * saves the video list for the video page and builds the extras, whose position counts videos
     * only. The host listener opens the page; this method starts nothing by itself.
     */
    private void skipVideoPlay(int index, boolean isComment, String clickPosition, ConstraintLayout mContainerLayout, MyVideoPlayer videoPlayer, CommunityListAdapter.CommunityVideoViewHolder videoHolder) {
        mVideoContainer = mContainerLayout;
        mClickPlayer = videoPlayer;
        mClickHolder = videoHolder;
        int filterPosition = getFilterVideoCount(index);
        if (mClickHolder.video_loading_view != null) {
            mClickHolder.video_loading_view.setVisibility(View.GONE);
        }
        isCurPlay = false;
        if (curClickIndex == curPlayPosition) {
            isCurPlay = true;
        } else {
            // A different video was clicked, so the playing one is reported and released.
            setLastVideoPlayStatus();
            JZVideoPlayer.releaseAllVideos();
        }
        VideoPlayListInfo.getInstance().saveData("datajson", new Gson().toJson(mVideoList));

        Bundle intentExtra = new Bundle();
        intentExtra.putInt("position", index - filterPosition);
        intentExtra.putInt("pageNum", mPresenter.getPageNum());
        intentExtra.putBoolean("video_is_show_comment", isComment);
        intentExtra.putBoolean("is_curplay", isCurPlay);
        intentExtra.putInt("pageSize", mPresenter.getPageSize());

        // Passes the current player's position and duration so the video page can continue from
        // there.
        if (mVideoPlayer != null) {
            intentExtra.putLong("video_seek_position", mVideoPlayer.getCurrentPositionWhenPlaying());
            intentExtra.putLong("video_duration", mVideoPlayer.getDuration());
        }
        // Topic lists open the video page as list type 4 with the topic id and sort; other feeds
        // use type 15 with the request parameters, the recommend flag, the list index and, for the
        // follow feed, the presenter's last follow id.
        if (dataType == 3) {
            reportTopicData(index);
            intentExtra.putInt("intent_video_list_type", 4);
            intentExtra.putLong("id", topicListInfo.getTopicId());
            intentExtra.putInt("INTENT_KEY_TOPIC_TYPE", topicListInfo.getType() == 2 ? 0 : 1);
        } else {
            onVideoPlayEnd();
            String topicName = curVideoInfo.getTopics() == null || curVideoInfo.getTopics().isEmpty() ? "" : curVideoInfo.getTopics().get(0).getTitle();
            String communityName = curVideoInfo.getGame_zone() == null ? "" : curVideoInfo.getGame_zone().getName();
            reportData("video", topicName, "click", "", 0, "", 0, clickPosition, curVideoInfo.getTags(), communityName, curVideoInfo.getId(), curVideoInfo.getMember().getUserId(), curVideoInfo.getMember().getNickName(), curClickIndex);
            intentExtra.putInt("intent_video_list_type", 15);
            intentExtra.putSerializable("community_request_info", requestParam);
            intentExtra.putBoolean("is_recommond", dataType == 2);
            intentExtra.putInt("index_in_community", index);
            if (dataType == 1) {
                intentExtra.putInt("follow_last_id", mPresenter.getFollowLastId());
            }
        }
        if (mOnClickVideoItemListener != null) {
            mOnClickVideoItemListener.OnClickVideo(index, curVideoInfo, null, intentExtra);
        }

    }

    /**
     * Whether the clicked video was the one already playing; passed to the video page as
     * "is_curplay".
     */
    private boolean isCurPlay;

    //上报
    private void reportTopicData(int index) {
        CommunityListBaseData curData = contentAdapter.getDataList().get(index);
        String sortValue = "";
        if (topicListInfo.getType() == 2) {
            sortValue = "recommend";
        } else if (topicListInfo.getType() == 3) {
            sortValue = "newest";
        }
        if (curData.getType() == 4) {
            VideoInfo videoInfo = new Gson().fromJson(curData.getData(), VideoInfo.class);
            String topicName = videoInfo.getTopics() == null || videoInfo.getTopics().isEmpty() ? "" : videoInfo.getTopics().get(0).getTitle();
            StatisticsManager.getInstance().onClickTopicDetailList(topicListInfo.getPageName(), topicName, sortValue, "video", videoInfo.getGame_zone() == null ? "" : videoInfo.getGame_zone().getName(), index + 1, videoInfo.getTags(), videoInfo.getId(), videoInfo.getMember().getUserId());
        } else if (curData.getType() == 5) {
            PostInfo videoInfo = new Gson().fromJson(curData.getData(), PostInfo.class);
            String topicName = videoInfo.getTopics() != null && videoInfo.getTopics().size() > 0 ? videoInfo.getTopics().get(0).getTitle() : "";
            StatisticsManager.getInstance().onClickTopicDetailList(topicListInfo.getPageName(), topicName, sortValue, "article", videoInfo.getGame_community() == null ? "" : videoInfo.getGame_community().getName(), index + 1, null, videoInfo.getId(), videoInfo.getMember().getUserId());
        }
    }


    /**
     * 更新视频信息
     *
     * @param video
     */
    private void updateVideoInfo(VideoInfoEvent video) {
        List<CommunityListBaseData> baseDatas = contentAdapter.getDataList();
        for (int i = 0; i < baseDatas.size(); i++) {
            CommunityListBaseData baseData = baseDatas.get(i);
            if (baseData.getType() == 4) {
                VideoInfo videoInfo = new Gson().fromJson(baseData.getData(), VideoInfo.class);
                if (videoInfo.getId() == video.getVideoInfo().getId()) {
                    JSONObject jsonObject = JSON.parseObject(baseData.getData());
                    jsonObject.put("isPraise", video.getVideoInfo().isPraise());
                    jsonObject.put("praises", video.getVideoInfo().getPraises());
                    baseData.setData(jsonObject.toString());
                    contentAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Updates the like fields of the first post row with the event's id.
     */
    private void updatePostInfo(PostInfoEvent postEvent) {
        List<CommunityListBaseData> baseDatas = contentAdapter.getDataList();
        for (int i = 0; i < baseDatas.size(); i++) {
            CommunityListBaseData baseData = baseDatas.get(i);
            if (baseData.getType() == 5) {
                PostInfo postInfo = new Gson().fromJson(baseData.getData(), PostInfo.class);
                if (postInfo.getId() == postEvent.getPostInfo().getId()) {
                    JSONObject jsonObject = JSON.parseObject(baseData.getData());
                    jsonObject.put("isLiked", postEvent.getPostInfo().isLiked());
                    jsonObject.put("likes", postEvent.getPostInfo().getLikes());
                    baseData.setData(jsonObject.toString());
                    contentAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * 更新收藏状态
     *
     * @param cancelCollectEvent
     */
    private void updateVideoCollectStatus(CancelCollectEvent cancelCollectEvent) {
        List<CommunityListBaseData> baseDatas = contentAdapter.getDataList();
        for (int i = 0; i < baseDatas.size(); i++) {
            CommunityListBaseData baseData = baseDatas.get(i);
            if (baseData.getType() == 4) {
                VideoInfo videoInfo = new Gson().fromJson(baseData.getData(), VideoInfo.class);
                if (cancelCollectEvent.getSet().contains(videoInfo.getId())) {
                    JSONObject jsonObject = JSON.parseObject(baseData.getData());
                    jsonObject.put("collectStatus", cancelCollectEvent.isCollected());
                    baseData.setData(jsonObject.toString());
                    contentAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
        composeVideoList();

    }

    private boolean isLiveBusRegisted;

    /**
     * Registers once per fragment instance; observers are bound to the fragment's lifecycle, so
     * events arrive only while it is active. Login and logout reload the feed, and follow events
     * update rows without marking them as followed right now.
     */
    private void registLiveBus() {
        if (isLiveBusRegisted) {
            return;
        }
        isLiveBusRegisted = true;
        LiveDataBus.get().with("videoInfoEvent", VideoInfoEvent.class).observe(this, new Observer<VideoInfoEvent>() {
            @Override
            public void onChanged(VideoInfoEvent videoInfoEvent) {
                if (contentAdapter != null && !contentAdapter.getDataList().isEmpty()) {
                    updateVideoInfo(videoInfoEvent);

                }
            }
        });
        LiveDataBus.get().with("praisePostEvent", PostInfoEvent.class).observe(this, new Observer<PostInfoEvent>() {
            @Override
            public void onChanged(PostInfoEvent postInfoEvent) {
                if (contentAdapter != null && !contentAdapter.getDataList().isEmpty()) {
                    updatePostInfo(postInfoEvent);
                }
            }
        });
        LiveDataBus.get().with("updateAttentionStatusEvent", UpdateAttentionStatusEvent.class).observe(this, new Observer<UpdateAttentionStatusEvent>() {
            @Override
            public void onChanged(UpdateAttentionStatusEvent updateAttentionStatusEvent) {
                updateUserStatus(updateAttentionStatusEvent.getIsMutualFollow(), updateAttentionStatusEvent.getId(),false);

            }
        });
        LiveDataBus.get().with("cancelCollectEvent", CancelCollectEvent.class).observe(this, new Observer<CancelCollectEvent>() {
            @Override
            public void onChanged(CancelCollectEvent cancelCollectEvent) {
                updateVideoCollectStatus(cancelCollectEvent);
            }
        });

        LiveDataBus.get().with("loginSuccessEvent", DefaultLiveDataBusEvent.class).observe(this, new Observer<DefaultLiveDataBusEvent>() {
            @Override
            public void onChanged(DefaultLiveDataBusEvent defaultLiveDataBusEvent) {

                refreshData(true);
            }
        });
        LiveDataBus.get().with("loginOutEvent", DefaultLiveDataBusEvent.class).observe(this, new Observer<DefaultLiveDataBusEvent>() {
            @Override
            public void onChanged(DefaultLiveDataBusEvent defaultLiveDataBusEvent) {
                refreshData(true);
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_home_no_login_go_login) {
            mAccountApi.startLoginView(mContext, "12", "follow_list", pageName);
        } else if (id == R.id.cl_error_net || id == R.id.topic_error_net) {
            if (!Utils.isFastClick(500)) {
                showCustomLoadingView();
                refreshData(true);
            }
        }

    }

    /**
     * Acts on the menu item's text for the row stored in data. The video branch checks that the
     * target app is installed before sharing, while the post branch shares without that check.
     * "不感兴趣" needs a login, pauses playback and leaves removal of the row to noLikeVideoSuccess.
     */
    @Override
    public void onClickBottomMenuItem(List<BasePopShareRecycer> menuList, int position) {
        String itemName = menuList.get(position).getTextData();
        if (data == null) {
            return;
        }

        if (data.getType() == 4) {

            VideoInfo videoInfo = new Gson().fromJson(data.getData(), VideoInfo.class);
            switch (itemName) {
                case "复制链接":
                    shareAppVideoByType(5, videoInfo);
                    break;
                case "微信好友":
                    if (TopGameApplication.api.isWXAppInstalled()) {
                        shareAppVideoByType(1, videoInfo);
                    } else {
                        ToastUtils.showToast("请先安装微信后重试!");
                    }
                    break;
                case "朋友圈":
                    if (TopGameApplication.api.isWXAppInstalled()) {
                        shareAppVideoByType(0, videoInfo);

                    } else {
                        ToastUtils.showToast("请先安装微信后重试!");
                    }
                    break;
                case "QQ好友":
                    if (TopGameApplication.mTencent.isQQInstalled(mContext)) {
                        shareAppVideoByType(2, videoInfo);
                    } else {
                        ToastUtils.showToast("请先安装qq后重试!");
                    }
                    break;
                case "QQ空间":
                    if (TopGameApplication.mTencent.isQQInstalled(mContext)) {
                        shareAppVideoByType(3, videoInfo);
                    } else {
                        ToastUtils.showToast("请先安装qq后重试!");
                    }
                    break;
                case "微博":
                    //分享到微博
                    if (TopGameApplication.mWBAPI != null && TopGameApplication.mWBAPI.isWBAppInstalled()) {
                        shareAppVideoByType(4, videoInfo);
                    } else {
                        ToastUtils.showToast("请先安装微博后重试!");
                    }
                    break;
                case "不感兴趣":
                    if (!mAccountApi.isLogin()) {
                        mAccountApi.startLoginView(mContext, "13", "dislike", pageName);
                    } else {
                        pauseVideo();
                        mPresenter.noLikeVideo(mContext, curVideoInfo, curClickIndex);
                    }


                    break;
                case "收藏":
                case "已收藏":
                    collectVideo();
                    break;
                case "存至相册":
                    downloadVideo();
                    break;
                case "分享至NGA":
                    shareAppVideoByType(6, videoInfo);
                    break;
                case "查看音乐":
                    Intent intent = new Intent();
                    if (videoInfo.getMusic() != null && videoInfo.getMusic().getId() != 0) {
                        intent.setClass(mContext, MusicDetailActivity.class);
                        intent.putExtra("music_id", videoInfo.getMusic().getId());
                        jumpActivity(intent);
                    }
                    break;
                case "举报":
                    showReportView();
                    break;
            }

        } else if (data.getType() == 5) {
            PostInfo postInfo = new Gson().fromJson(data.getData(), PostInfo.class);
            switch (itemName) {
                case "复制链接":
                    shareAppPostByType(5, postInfo);
                    break;
                case "微信好友":
                    shareAppPostByType(1, postInfo);

                    break;
                case "朋友圈":
                    shareAppPostByType(0, postInfo);
                    break;
                case "举报":
                    showReportView();

                    break;
                case "QQ好友":
                    shareAppPostByType(2, postInfo);
                    break;
                case "QQ空间":
                    shareAppPostByType(3, postInfo);
                    break;
                case "微博":
                    shareAppPostByType(4, postInfo);
                    break;
            }

        }

    }

    /**
     * Needs a login; the presenter switches the collect state and the bus event updates the row.
     */
    private void collectVideo() {

        if (!mAccountApi.isLogin()) {
            mAccountApi.startLoginView(mContext, "01,05", "collect", pageName);

            return;
        }
        mPresenter.changeVideoCollectStatus(mContext, curVideoInfo);
    }

    /**
     * With storage permission the file is named after the last path segment of the video URL, with
     * ".mp4" removed and then added back, so ".../abc.mp4" is saved as "abc.mp4" under the system
     * camera folder. Without permission a request is started, and a grant calls this method again.
     */
    private void downloadVideo() {

        if (TopGameApplication.isHasPermission) {
            String save_url = curVideoInfo.getVideo();
            String fileName = "";
            if (!TextUtils.isEmpty(save_url)) {
                fileName = save_url.substring(save_url.lastIndexOf("/") + 1, save_url.length()).replace(".mp4", "");
            }else {
                fileName = save_url;
            }
            File saveFile = new File(Config.SYSTEM_DCIM + fileName + ".mp4");
            mPresenter.downoadMp4(curVideoInfo, saveFile.getPath());
        } else {
            PermissionUtil.checkStoragePermission(mContext, null,this);
        }
    }

    /**
     * Shares a post's title and filtered text on the chosen channel code, using the app logo as
     * thumbnail and an empty URL when none is set. Code 5 copies the link instead, and an unknown
     * code sends a share event with an empty channel name.
     */
    private void shareAppPostByType(int position, PostInfo postInfo) {

        String small_text = postInfo.getTitle();
        String middle_text = StringUitls.filterHtmlStr(postInfo.getContent());

        String url = postInfo.getShare_url();
        if (url == null) {
            url = "";
        }

        Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo);
        String channelName = "";
        switch (position) {
            case 1:
                //wx
                mShareUtils.sendToWeiXin(small_text, url, middle_text, thumb, 0);
                channelName = "wechat";
                break;
            case 0:
                //wx_timeline
                mShareUtils.sendToWeiXin(small_text, url, middle_text, thumb, 1);
                channelName = "wechat_timeline";
                break;
            case 2:
                //qq
                mShareUtils.shareToQQ(small_text, middle_text, url, "https://cdn.example/icon.png", 2);
                channelName = "qq";
                break;
            case 3:
                //qzone
                mShareUtils.shareToQQ(small_text, middle_text, url, "https://cdn.example/icon.png", 1);
                channelName = "qzone";
                break;
            case 4:
                //weibo
                mShareUtils.shareToSina(getActivity(), small_text,middle_text,url, "https://cdn.example/icon.png");
                channelName = "sina";
                break;
            case 5:
                //复制链接
                CopyText.copyText(mContext, url);
                ToastUtils.showToast("复制成功");
                channelName = "copy";
                break;
        }
        String topicName = postInfo.getTopics() != null && postInfo.getTopics().size() > 0 ? postInfo.getTopics().get(0).getTitle() : "";
        StatisticsManager.getInstance().onGlobalShare("", "article", channelName, postInfo.getId(), null, postInfo.getGame_community() != null ? postInfo.getGame_community().getName() : "", topicName, postInfo.getMember().getUserId(), curClickIndex + 1, url);


    }

    /**
     * Builds the video share title from the title, else the game name, else a fixed text. For
     * example, a title "Ace" becomes "Ace | 高能时刻". The URL is created from the video's share id
     * and the cover falls back to the index image.
     */
    private void shareAppVideoByType(int position, VideoInfo videoInfo) {
        String small_text = "";
        if (!TextUtils.isEmpty(videoInfo.getTitle())) {
            small_text = videoInfo.getTitle() + " | 高能时刻";
        } else {
            if (!TextUtils.isEmpty(videoInfo.getName())) {
                small_text = "《" + videoInfo.getName() + "》精彩视频 | 高能时刻";
            } else {
                small_text = "精彩视频 | 高能时刻";
            }

        }
        String small_id = videoInfo.getShare_id();
        String url = ShareUtils.createShareUrl("1", small_id);
        String middle_text = "一个有文化的游戏社区，游戏深度爱好者聚集地";
        String thumb = TextUtils.isEmpty(videoInfo.getCover()) ? videoInfo.getIndexImage() : videoInfo.getCover();
        String shareChanel = "";
        JsonObject jsonObject = new JsonObject();

        switch (position) {
            case 1:
                //wx
                mShareUtils.sendToWeiXin(small_text, url, middle_text, thumb, 0);
                jsonObject.addProperty("channelType", 1);
                shareChanel = "wechat";
                break;
            case 0:
                //wx_timeline
                mShareUtils.sendToWeiXin(small_text, url, middle_text, thumb, 1);
                jsonObject.addProperty("channelType", 2);
                shareChanel = "wechat_timeline";
                break;
            case 2:
                //qq
                mShareUtils.shareToQQ(small_text, middle_text, url, thumb, 2);
                jsonObject.addProperty("channelType", 4);
                shareChanel = "qq";
                break;
            case 3:
                //qzone
                mShareUtils.shareToQQ(small_text, middle_text, url, thumb, 1);
                jsonObject.addProperty("channelType", 3);
                shareChanel = "qzone";
                break;
            case 4:
                //weibo
                mShareUtils.shareToSina(getActivity(), small_text, middle_text, url, thumb);
                jsonObject.addProperty("channelType", 5);
                shareChanel = "sina";
                break;
            case 5:
                //复制链接
                CopyText.copyText(mContext, url);
                ToastUtils.showToast("复制成功");
                shareChanel = "copy";
                break;
            // Copies the share URL wrapped in a flash tag; no channel name is set for this code.
            case 6:  //分享到NGA
                String content = String.format("[flash]%1$s[/flash]", ShareUtils.createShareUrl("1", small_id));
                CopyText.copyText(mContext, content);
                ToastUtils.showToast("链接复制成功，NGA发帖时直接粘贴即可");
                break;
        }
        // Only logged-in users send the share-frequency event; the generated share id is kept in a
        // static field of ShareUtils and parsed back to a long for the event.
        if (mAccountApi.isLogin()) {
            ShareUtils.shareId = System.currentTimeMillis() + UserInfo.getInstance().getUserId() + "";
            jsonObject.addProperty("id", Long.valueOf(ShareUtils.shareId));
            jsonObject.addProperty("extendId", videoInfo.getId());
            jsonObject.addProperty("type", 1);
            StatisticsManager.getInstance().shareFrequencyStatistice(jsonObject.toString());

        }

        String topicName = videoInfo.getTopics() == null || videoInfo.getTopics().isEmpty() ? "" : videoInfo.getTopics().get(0).getTitle();
        String communityName = videoInfo.getGame_zone() == null ? "" : videoInfo.getGame_zone().getName();

        StatisticsManager.getInstance().onGlobalShare("", "video", shareChanel, videoInfo.getId(), videoInfo.getTags(), communityName, topicName, videoInfo.getMember().getUserId(), curClickIndex + 1, url);

    }

    /**
     * 显示举报界面
     */
    private void showReportView() {
        if (mAccountApi.isLogin()) {
            if (data.getType() == 4) {
                DialogUtils.getInstance().showReportView(mContext, mRootView, videoReportList, new DialogUtils.OnClickReportCommitListener() {
                    @Override
                    public void onClickCommit(ReportItemBean reportItemBean) {
                        mPresenter.submitReport(curVideoInfo.getId(), reportItemBean, 1);
                    }
                });
            } else if (data.getType() == 5) {
                DialogUtils.getInstance().showReportView(mContext, mRootView, postReportList, new DialogUtils.OnClickReportCommitListener() {
                    @Override
                    public void onClickCommit(ReportItemBean reportItemBean) {
                        mPresenter.submitReport(curPostInfo.getId(), reportItemBean, 5);

                    }
                });
            }

        } else {
            mAccountApi.startLoginView(mContext, "20", "report", pageName);
        }
    }


    /**
     * Called by the adapter before the end of the list is reached; it skips while a load is
     * outstanding.
     */
    @Override
    public void onPreLoadMore() {
        if (!isLoading) {
            refreshData(false);
        }
    }

    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    /**
     * A grant of every permission sets the global flag and retries the download; an empty result
     * also counts as granted. On any denial the flag is cleared, a denial that no longer shows a
     * rationale is saved to preferences, and the permission dialog opens; the flag is saved in
     * both cases.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionUtil.MY_PERMISSION_REQUEST_CODE) {
            boolean isAllGranted = true;
            // 是否全部权限已授权
            for (int i = 0; i < grantResults.length; i++) {
                if(grantResults[i] != PackageManager.PERMISSION_GRANTED){
                    isAllGranted = false;
                }
            }
            if(!isAllGranted){

                TopGameApplication.isHasPermission = false;
                for(int i = 0; i < grantResults.length; i++){
                    if(grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (!shouldShowRequestPermissionRationale(permissions[i])) {
                            SharedPreferencesUtil.saveBoolean("shouldShowRequestPermissionRationale", true);
                            break;
                        }
                    }
                }

                DialogUtils.getInstance().showPermissionDialog(mContext,this);
            }else{
                TopGameApplication.isHasPermission = true;
                downloadVideo();
            }
            SharedPreferencesUtil.saveBoolean("isHasPermission", TopGameApplication.isHasPermission);
        }

    }

    /**
     * The permission dialog's confirm button starts the storage permission flow.
     */
    @Override
    public void onClickSubmit(Object sender) {
        PermissionUtil.startForStoragePermission(mContext);

    }

    @Override
    public void onClickCancel(UiLibHideMenuDialog dialog, TextView titleView, TextView messageView, TextView buttonView) {
        // The dialog has to be made dismissable before dismissing it.
        dialog.setDilogNoDissmiss(false);
        dialog.dismiss();
    }


    /**
     * When autoplay is allowed on the new connection, the current player is tagged as playing, its
     * row rebound, and playback resumed or restarted.
     */
    @Override
    public void onWifiConnect() {
        if(checkPlayStatus()) {
            if(mVideoPlayer != null) {
                mVideoPlayer.setTag("true");
                if(contentAdapter != null) {
                    contentAdapter.notifyItemChanged(curPlayPosition);
                }

            }
            resumePlayVideo();
        }

    }

    @Override
    public void onMobileConnect() {
        // Pauses only a player tagged as playing, and only when the play setting forbids playback
        // on this network.
        if(mVideoPlayer != null && mVideoPlayer.getTag() != null ) {
            if(!checkPlayStatus()) {
                pauseVideo();
            }
        }

    }

    @Override
    public void onDisconnect() {
    }

    /**
     * Implemented by the host, which opens the video page; this fragment always passes null for
     * the view attributes.
     */
    public interface OnClickVideoItemListener {
        void OnClickVideo(int position, VideoInfo videoInfo, ViewAttr viewAttr, Bundle bundle);
    }

    private OnClickVideoItemListener mOnClickVideoItemListener;

    public void setOnClickVideoItemListener(OnClickVideoItemListener mOnClickVideoItemListener) {
        this.mOnClickVideoItemListener = mOnClickVideoItemListener;
    }

}
