package com.renrovan.topgamers.videoplay.view;
import android.os.Handler;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.danikula.videocache.OnPreloadVideoListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.account.view.adapter.ReportAdapter;
import com.renrovan.topgamers.activity.adapter.AdapterHomeComment;
import com.renrovan.topgamers.activity.bean.ReportItemBean;
import com.renrovan.topgamers.activity.model.ReplyInfoDetail;
import com.renrovan.topgamers.activity.tab.VerticalBulletAdapter;
import com.renrovan.topgamers.attention.api.IAttentionApi;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.network.ConnectionClassManager;
import com.renrovan.topgamers.commen.network.ConnectionQuality;
import com.renrovan.topgamers.commen.utils.DialogUtils;
import com.renrovan.topgamers.commen.utils.ShareUtils;
import com.renrovan.topgamers.commen.view.CustomLinearLayout;
import com.renrovan.topgamers.commen.view.GoodView;
import com.renrovan.topgamers.commen.view.HandDriggerRelativeLayout;
import com.renrovan.topgamers.community.bean.CommunityRequestParam;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.modules.videoplay.adapter.BulletAdapter;
import com.renrovan.topgamers.modules.videoplay.adapter.VideoPlayRecyclerViewAdapter;
import com.renrovan.topgamers.modules.videoplay.adapter.VideoSecondCommentAdapter;
import com.renrovan.topgamers.modules.videoplay.helper.VideoPlayLinearLayoutManager;
import com.renrovan.topgamers.modules.videoplay.player.BaseVideoPlayer;
import com.renrovan.topgamers.modules.videoplay.player.MyVideoPlayer;
import com.renrovan.topgamers.videoplay.contract.IVideoPlayContract;
import com.renrovan.topgamers.videoplay.model.VideoPlayModel;
import com.renrovan.topgamers.videoplay.presenter.VideoPlayPresenter;
import java.util.List;
import android.os.Bundle;
import android.os.Message;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.DateUtil;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.modules.videoplay.adapter.VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder;
import android.text.TextUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.activity.bean.VideoPlayListInfo;
import com.renrovan.topgamers.commen.utils.VideoInfoStatusUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.community.bean.CommunityListBean;
import com.renrovan.topgamers.prefecture.bean.PrefectureContentData;
import java.io.Serializable;
import java.util.ArrayList;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renrovan.topgamers.activity.HomeActivity;
import com.renrovan.topgamers.activity.livedatabus.CancelCollectEvent;
import com.renrovan.topgamers.activity.livedatabus.UpdateVideoListEvent;
import com.renrovan.topgamers.activity.livedatabus.VideoInfoEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.view.CustomClassicFooter;
import com.renrovan.topgamers.commen.view.CustomClassicHeader;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.framework.utils.WindowUtil;
import android.content.res.Configuration;
import com.renrovan.topgamers.commen.entity.MarqueeBean;
import com.renrovan.topgamers.commen.utils.NumUtils;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.video.VideoSaveUtils;
import com.renrovan.topgamers.framework.base.AppManager;
import com.renrovan.topgamers.videoplay.livedatabus.DeleteVideoEvent;
import com.renrovan.topgamers.activity.livedatabus.UpdateVideoPositionEvent;
import com.renrovan.topgamers.commen.utils.NetWorkUtils;
import com.renrovan.topgamers.modules.videoplay.bean.SecondLevelBulletBean;
import android.content.Context;
import android.view.ViewTreeObserver;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.ScreenUtils;
import com.renrovan.topgamers.commen.utils.file.FileUtils;
import java.io.File;
import java.math.BigDecimal;
import android.app.Activity;
import android.content.Intent;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.commen.entity.AtMemberInfo;
import com.renrovan.topgamers.commen.utils.PageJumpUtils;
import com.renrovan.topgamers.floatserver.utils.Utils;
import com.renrovan.topgamers.topic.view.TopicDetailActivity;
import com.renrovan.topgamers.user.view.AccountActivity;
import com.google.gson.JsonObject;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.renrovan.topgamers.activity.webview.PermissionUtil;
import com.renrovan.topgamers.commen.CopyText;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;
import com.renrovan.topgamers.topic.view.MusicDetailActivity;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import cn.jzvd.JZMediaManager;
import com.renrovan.topgamers.commen.utils.AlphaAnimationUtils;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.user.view.UserCenterActivity;
import me.jessyan.autosize.utils.AutoSizeUtils;
import com.renrovan.topgamers.commen.entity.BasePopShareRecycer;
import com.renrovan.topgamers.activity.livedatabus.UpdateAttentionStatusEvent;
import android.content.pm.PackageManager;
import android.widget.SeekBar;
import com.renrovan.topgamers.commen.network.DeviceBandwidthSampler;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibHideMenuDialog;
import com.renrovan.topgamers.videoplay.bean.HotCommentBean;

/**
 * The fragment implements many listener interfaces, so the adapters, the pager layout manager, the
 * root touch layout, the preload cache, the bandwidth monitor, the dialogs and the presenter all
 * call back into this one object. Registration happens in initRecyclerView, initListener and
 * initReportView, and the presenter gets this view in initPresenter.
 */
public class VideoPlayFragment extends BaseFragment<VideoPlayPresenter, VideoPlayModel> implements
        VideoPlayLinearLayoutManager.OnViewPagerListener, VideoPlayRecyclerViewAdapter.OnClickScreenListener, View.OnClickListener,
        VideoPlayRecyclerViewAdapter.OnUpdateIsUserFollow, BulletAdapter.OnClickBulletItemListener,
        VerticalBulletAdapter.OnVerticalBulletItemClickListener, SecClickListener, AdapterHomeComment.OnLongClickBulletItemListener,
        VideoSecondCommentAdapter.OnClickSecondBulletListener, VideoSecondCommentAdapter.OnLongClickSecondBulletListener,
        VideoPlayRecyclerViewAdapter.OnUpdateIsPraiseLisetener, VideoPlayRecyclerViewAdapter.OnLongClickPreviewListener, OnPreLoadMoreListener,
        HandDriggerRelativeLayout.OnHandScrollListener, IVideoPlayContract.View, VideoPlayLinearLayoutManager.OnScrollStateListener,
        VideoPlayRecyclerViewAdapter.OnDragProgressSeekBarListener, OnPreloadVideoListener,
        ConnectionClassManager.ConnectionClassStateChangeListener, ReportAdapter.OnReportItemClickListener,
        DialogUtils.OnClickBottomMenuListener, DialogUtils.OnClickDialogButtonListener {

    private final String TAG = getClass().getSimpleName();
    /**
     * Id read from the "id" argument (default -1) for list type 4 and for the default branch; for
     * type 4 it is handed to the presenter as the topic id.
     */
    private long id;
    /**
     * Owner id from the "userId" argument; the default branch of refreshDatalist and
     * loadMoreVideoData passes it to the presenter together with selectItem.
     */
    private long userId;

    /**
     * Pages the list one screen at a time and reports page selection, page release and layout
     * completion back here. Its scrolling is switched off while the comment panel is open or the
     * screen lock is on, and switched back on when either closes.
     */
    private VideoPlayLinearLayoutManager mLayoutManager;
    private AccountApi mAccountApi;
    private IAttentionApi mAttentionApi;
    /**
     * Value of the "fragment_type" argument written by newInstance. The value 2 is treated
     * specially: setCurrentPreviewPause then ignores the hidden state, realeaseVideoPosition
     * broadcasts DeleteVideoEvent, and onClickUserAmount may refuse to open a user page.
     */
    private int mType = 2;
    /**
     * Latest bandwidth class from ConnectionClassManager; onBandwidthStateChange stores and logs
     * it.
     */
    private ConnectionQuality mNetQuality = ConnectionQuality.UNKNOWN;

    /**
     * Mirrors !isVisibleToUser from setUserVisibleHint and starts as true. Until the fragment is
     * reported visible, setCurrentPreviewPause therefore keeps the player paused for any mType
     * other than 2.
     */
    private boolean mIsCurentHidden = true;
    /**
     * Lets refreshBulletAdapter pin the reply carried by mReplyInfoDetail only on its first run;
     * later comment refreshes skip the insertion and the delayed panel opening.
     */
    private boolean mIsFirstShowBulletView = true;
    /**
     * Center list kind from "intent_key_center_type" (default -1), forwarded to the presenter at
     * the end of initVideoListIntentData.
     */
    private int mCenterType = -1;

    // 视频播放控制部分变量
    private int mVerticalHeight;
    /**
     * Reply detail passed in for list type 2. refreshBulletAdapter puts its reply at the top of
     * the comment list and highlights it, and replyOneLevelBulletSuccess uses it to apply the
     * sub-reply filter again.
     */
    private ReplyInfoDetail mReplyInfoDetail;
    /**
     * Height of the portrait comment panel, rootViewHeight minus videoRealHeight. It is also the
     * distance the panel slides up from when it opens.
     */
    private int commentHeight;
    private ShareUtils mShareUtils;
    /**
     * Progress dialog created on the first download and then reused, so later downloads only reset
     * its progress and show it again.
     */
    private UiLibDialog mDownLoadingDialog;

    /**
     * The single player view, bound from the fragment layout rather than from a list item. Page
     * changes move it with setY and give it a new path instead of creating another player.
     */
    @BindView(R.id.preview)
    MyVideoPlayer mPreview;

    // 评论相关布局
    @BindView(R.id.comment_recyclerview)
    RecyclerView comment_recyclerview;
    /**
     * Mirrors the global comment-strip setting; switchScrollBulletIsShow keeps the switch and
     * TopGameApplication.isBullet in step.
     */
    @BindView(R.id.switch_bullet_is_show)
    Switch switch_bullet_is_show;
    @BindView(R.id.tv_input)
    TextView tv_input;
    @BindView(R.id.iv_comment_pop_close)
    ImageView iv_comment_pop_close;
    @BindView(R.id.comment_rl)
    View comment_rl;
    @BindView(R.id.cl_bottom_view)
    View cl_bottom_view;
    @BindView(R.id.ll_recommend_comment)
    View ll_recommend_comment;
    @BindView(R.id.title_count)
    TextView title_count;
    @BindView(R.id.comment_smartRefresh)
    SmartRefreshLayout comment_smartRefresh;
    @BindView(R.id.ll_top_back)
    View ll_top_back;
    @BindView(R.id.root_report)
    View root_report;
    @BindView(R.id.rc_report)
    RecyclerView rc_report;
    @BindView(R.id.report_view)
    View report_view;
    @BindView(R.id.report_view_bg)
    View report_view_bg;
    @BindView(R.id.ll_nodata)
    CustomLinearLayout ll_nodata;
    /**
     * Lock toggle shown over landscape playback; the SCREEN_LOCK_CHANGE message decides its
     * visibility 1.5 s after each tap.
     */
    @BindView(R.id.iv_screen_lock)
    public ImageView iv_screen_lock;

    // 横屏展示
    @BindView(R.id.tv_input_land)
    TextView tv_input_land;
    @BindView(R.id.comment_recyclerview_land)
    RecyclerView comment_recyclerview_land;
    @BindView(R.id.iv_comment_pop_close_land)
    ImageView iv_comment_pop_close_land;
    @BindView(R.id.comment_rl_land)
    View comment_rl_land;
    @BindView(R.id.cl_bottom_view_land)
    View cl_bottom_view_land;
    @BindView(R.id.ll_recommend_comment_land)
    View ll_recommend_comment_land;
    @BindView(R.id.title_count_land)
    TextView title_count_land;
    @BindView(R.id.comment_smartRefresh_land)
    SmartRefreshLayout comment_smartRefresh_land;
    @BindView(R.id.root_report_land)
    View root_report_land;
    @BindView(R.id.rc_report_land)
    RecyclerView rc_report_land;
    @BindView(R.id.report_view_land)
    View report_view_land;
    @BindView(R.id.ll_nodata_land)
    CustomLinearLayout ll_nodata_land;
    @BindView(R.id.view_hide_recommend_pop_land)
    View view_hide_recommend_pop_land;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.tv_commit_land)
    TextView tv_commit_land;

    /**
     * Report reasons for videos (type 1) and comments (type 3). updateReportList fills them after
     * initData requests both. While a list is still null, the report panel opens without
     * refreshing the adapter's contents.
     */
    private List<ReportItemBean> videoReportList;
    private List<ReportItemBean> commentReportList;
    /**
     * One adapter serves both the portrait and the landscape report list, so the reasons and the
     * selection are the same in both orientations.
     */
    private ReportAdapter mReportAdatper;
    private GoodView mGoodView;
    /**
     * Comment adapter shared by the portrait and landscape comment lists, so both show the same
     * items and one notify redraws whichever list is on screen.
     */
    private AdapterHomeComment mCommentAdapter;
    private VideoPlayRecyclerViewAdapter mAdapter;

    /**
     * Stall statistics for the current page: start time of the open stall, the id of the video it
     * began on, stall count and summed stall time. onPageSelected and onLayoutComplete zero the
     * count and the total, and onPageRelease reports them.
     */
    private long mBufferingStartTime;
    private long mBufferingVideoId;
    private int mCurrentVideoBufferingCount;
    private long mCurrentVideoBufferingTime;
    /**
     * Debounce flag for onPreloadLowSpeed. It is volatile so the write in the callback and the
     * reset in a runnable posted on the player are seen across threads.
     */
    private volatile boolean mIsActionPreloadLowSpeed;
    /**
     * Hash code of the opening list (INTENT_KEY_HASHCODE). When it is not 0, list changes and page
     * changes are posted on LiveDataBus with it so that list can follow along.
     */
    private int mLastHashCode;
    /**
     * Milliseconds from startPlayVideo to the first onPlaying. It is reported once at that point
     * and is also sent, as seconds, with every later watch-time record.
     */
    private long mVideoLoadingTime;
    private long videoStartTime = System.currentTimeMillis();
    /**
     * Start of the current watch period. reportVideoPlayDetail("end") turns now minus this into
     * whole seconds, and a value of 0 gives a play time of 0.
     */
    private long videoPlayStartTime;
    /**
     * True between onDragStart and onDragProgressSeekBar, so progress callbacks do not move the
     * seek bars while the finger holds one.
     */
    private boolean isDragProgressBar;
    /**
     * Duration and resume position in ms from the arguments (duration for types 4 and 15, position
     * for 4, 13 and 15). setLastPageVideoProgress draws them when a player handed over from
     * another screen is adopted.
     */
    private long mDuration;
    private long mSeekPosition;

    /**
     * "intent_key_is_page_end" argument; with mType 2 it stops avatar taps from opening another
     * user page.
     */
    private boolean mIsPageEnd;
    /**
     * Index of the shown page in the presenter's list, read and written through getCurrentPosition
     * and updateCurrentPosition; it is volatile so the value is seen across threads.
     */
    private volatile int mCurrentPosition;

    /**
     * Id of the user page this screen was opened from (-1 when none). For mType 2,
     * onClickUserAmount will not open that same user again, and it passes the id on to the next
     * user page.
     */
    private long mLastPersonCenterId;
    private boolean mIsShowSimplePersonVideoList;
    private boolean mIsSimplePersonFullScreen;
    private boolean mIsSimpleVideoListNoMoreData;
    private int mSimpleUserVideoPosition;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.btn_switch)
    LinearLayout btn_switch;
    @BindView(R.id.cl_error_net)
    View cl_error_net;
    @BindView(R.id.btn_comment)
    TextView btn_comment;
    @BindView(R.id.rl_video_play_root)
    HandDriggerRelativeLayout rl_video_play_root;
    @BindView(R.id.include_comment_list)
    View include_comment_list;
    @BindView(R.id.img_top_back)
    public ImageView img_top_back; // 视频列表的返回按钮
    @BindView(R.id.rl_nonet)
    RelativeLayout rl_nonet;
    @BindView(R.id.btn_refresh)
    TextView btn_refresh;
    @BindView(R.id.smart_refresh_home)
    SmartRefreshLayout smart_refresh_home;
    @BindView(R.id.video_container)
    ConstraintLayout video_container;
    @BindView(R.id.error_view)
    View error_view;

    // 横屏展示

    @BindView(R.id.btn_comment_land)
    TextView btn_comment_land;
    @BindView(R.id.cl_error_net_land)
    View cl_error_net_land;
    @BindView(R.id.error_view_land)
    View error_view_land;

    // 列表请求及状态相关变量
    private int clickedCommentPosition;
    /**
     * Which comment, and for commentType 2 which sub-reply, the pending draft answers. The reply
     * entry points set these, and the send path on the input label reads them.
     */
    private int clickedCommentSecondPosition;
    /**
     * 0 for a top-level comment, 1 for a reply to a comment, 2 for a reply to a sub-reply; the
     * tv_input click path picks the presenter call by this value.
     */
    private int commentType;
    /**
     * JSON array of list items from the "datajson" argument, or from VideoPlayListInfo when the
     * argument is empty. Its element type depends on the list type, as the parsing at the end of
     * initVideoListIntentData shows.
     */
    private String datajson;
    /**
     * For list type 15, a value other than 0 switches refresh and load more from the community
     * query to the follow list; it is also handed to the presenter as the follow list's last id.
     */
    private int followLastId;
    private int indexInCommunity;
    /**
     * "is_curplay" argument. When true and a JZ player is already current, onLayoutComplete adopts
     * that player and resumes it instead of starting over. Any refresh or load more clears it.
     */
    private boolean isCurPlay;
    /**
     * Load-more setting remembered so it can be restored when the comment panel closes or the
     * screen lock is released.
     */
    private boolean isEnableLoadMore;
    /**
     * Whether this list type allows pull-to-refresh and load more. initVideoListIntentData
     * computes it, and each place that enables refresh again also checks the position and the
     * panel state.
     */
    private boolean isEnableRefresh;
    /**
     * Set for list types 4 and 15; onPause then leaves playback running.
     */
    private boolean isFromFrament;
    /**
     * "is_recommond" argument for type 15, passed to the presenter when it builds the bottom menu.
     */
    private boolean isRecommond;
    /**
     * When true (types 4 and 15 can set it), onLayoutComplete opens the comment panel once the
     * first page is laid out.
     */
    private boolean isShowComment;
    /**
     * Cleared on every onResume; while it is false, onLayoutComplete resets hasShowActiveName.
     */
    private boolean mIsFingerScrollLayoutComplete;
    /**
     * Becomes true 200 ms after the first updateVideoList call.
     */
    private boolean mIsFirstLoadingVideoListSuccess;
    private boolean mIsHidden;
    /**
     * Set by the layout manager while a page scroll runs; praise taps are ignored during that
     * time.
     */
    private boolean mIsScrolling;
    /**
     * Set by pausePlayVideoWithRecord. While it is true, onResume leaves mPageStatus at
     * PAGE_STATUS_ON_PAUSE so playback stays stopped.
     */
    private boolean mIsShowingRecordPage;
    private boolean mIsSingleScroll;
    private String mKeyword;
    private boolean mLastRecordPauseSuccess;
    private String mMaterialId;
    private int mMemberId;
    private long mMusicId;
    private int mPageSize;
    /**
     * Player height used for vertical centring, (root height minus this) / 2. onLayoutComplete
     * sets it, and onConfigurationChanged replaces it after each rotation.
     */
    private int mPreviewMeasuredHeight;
    private long mTemplateId;
    private long mUserLikeLastId;
    private int mUserWorksLastId;
    private String mVideoId;
    private int mVideoListType;
    private String mWeeklyId;
    /**
     * Top padding added for list type 15, the status bar height. It is subtracted when
     * rootViewHeight is computed, so the layout maths ignore the padded strip.
     */
    private int paddingTopValue;
    private int recommendPage;
    /**
     * Community query for list type 15; without it that type neither refreshes nor loads more.
     */
    private CommunityRequestParam requestParam;
    /**
     * Last scroll state of the video RecyclerView. The lock button works only when it is 0
     * (SCROLL_STATE_IDLE).
     */
    private int scrollState;
    /**
     * "search_community" argument, passed with every search list request for type 1.
     */
    private int searchCommunity;

    /**
     * Root view size measured in onLayoutComplete, with the height taken without the type 15
     * padding. The comment panel uses both to size the shrunk video.
     */
    private int rootViewHeight;
    private int rootViewWidth;
    /**
     * Scale factors of the player around the comment panel. setScaleAnimation stores the targets
     * when the panel opens and animates back from them when it closes, so opening and closing use
     * the same values.
     */
    private float scaleFromX = 1.0f;
    private float scaleFromY = 1.0f;
    private float scaleToX = 1.0f;
    private float scaleToY = 1.0f;
    /**
     * These final constants are compile-time constants, so the handler can use them as case
     * labels. The same applies to the other final constants below.
     */
    private final int SCROLL_BULLET = 1004;
    private final int RELAYOUT_REFRESH = 1005;
    private final int DELAY_HIDDEN_ACTIVE_NAME = 1006; // 延迟隐藏发布人名称
    /**
     * Per-instance lock toggle flipped by the lock button. mIsScreenLock holds the same state in a
     * static field, where the sensor listener and the handler read it.
     */
    private boolean isScreenLock;

    /**
     * Static flags shared by every instance. mIsHorizontalLock is set by onSwitchScreen and keeps
     * the sensor from returning to portrait until the device is turned to about 90 or 270 degrees;
     * mIsScreenLock stops the sensor listener completely. initSensorListener clears all three.
     */
    public static boolean mIsVerticalLock; // 是否竖屏锁
    public static boolean mIsHorizontalLock; // 是否横屏锁定
    public static boolean mIsScreenLock;// 是否锁定方向
    /**
     * 记录当前页面的状态
     */
    private int mPageStatus = 1;
    /**
     * The page status values are final constants. They are meant to be compared against
     * mPageStatus, so they must stay distinct from one another.
     */
    private final int PAGE_STATUS_ON_RESUME = 0;
    /**
     * mPageStatus starts at 1, this value, so a start that happens before the first onResume is
     * paused again in onPlaying.
     */
    private final int PAGE_STATUS_ON_PAUSE = 1;
    /**
     * Set by startPlayVideo and turned into ON_RESUME by the next onPlaying, which is also where
     * the load time is measured.
     */
    private final int PAGE_STATUS_ON_START = 2;

    private boolean mIsSkiping2UserCenter;
    /**
     * The first onResume only updates flags and returns. Later calls register for bandwidth
     * updates and either resume playback or reload an empty list. onPlaying and setResumed can
     * also clear it.
     */
    private boolean mIsFirstOnResume = true;

    /**
     * This request code is public and final so that code outside the fragment can match a returned
     * result against it. Its value is fixed.
     */
    public final int CHOOSE_AT_MEMBER = 200;
    private boolean hasShowActiveName;
    /**
     * "selectItem" argument (default -1), passed to the presenter and to the generic refresh and
     * load-more calls.
     */
    private byte selectItem = -1;
    /**
     * Static, so it is shared by all instances; true between onResume and onPause.
     */
    public static boolean isVideoPlayFragmentShowing;
    /**
     * One-shot flags: the first onPlaying that is not paused and the first onLoading each call
     * their OnFirstPlayVideoListener method once, and only if a listener is set at that moment.
     */
    private boolean mIsFirstPlay = true;
    private boolean mIsFirstLoading = true;
    /**
     * Bottom margin of the seek row saved when the portrait comment panel opens and put back when
     * it closes.
     */
    private int initBottomMargin;
    // 方向监听器
    public OrientationEventListener orientationListener;
    /**
     * Height in px that the video gets while the portrait comment panel is open.
     * showVerticalCommentView computes it, and setScaleAnimation and hideVerticalCommentView reuse
     * it.
     */
    private int videoRealHeight;
    /**
     * 1 for portrait and 0 for landscape, updated in onConfigurationChanged. These values equal
     * ActivityInfo.SCREEN_ORIENTATION_PORTRAIT (1) and SCREEN_ORIENTATION_LANDSCAPE (0) and
     * Configuration.ORIENTATION_PORTRAIT (1), which some comparisons below use instead of the
     * named constants.
     */
    private int curOrientationType = 1;
    /**
     * The landscape and portrait values are compared against curOrientationType. Both are final
     * and cannot change.
     */
    private final int ORIENTATION_LANDSCAPE_TYPE = 0; // 横屏方向
    private final int ORIENTATION_PORTRAIT_TYPE = 1; // 竖屏方向
    private final int SCREEN_LOCK_CHANGE = 1001; // 锁屏变化
    /**
     * Page label sent with statistics events and login requests.
     */
    private String pageName = "视频详情";

    /**
     * Host callbacks set through the public setters; every call site here checks for null first.
     */
    private OnFirstPlayVideoListener onFirstPlayVideoListener;
    private OnUpdatePlayVideoCountListener onUpdatePlayVideoCountListener;
    private OnSimpleUserVideoListToggleListener onSimpleUserVideoListToggleListener;
    private OnCommentListToggleListener onCommentListToggleListener;
    private OnClickBackListener onClickBackListener;
    private OnSwitchFullScreenModeListener onSwitchFullScreenModeListener;

    public VideoPlayFragment() {
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment. Other methods send these message ids as raw numbers (1001, 1004, 1005, 1006),
     * and those numbers must stay equal to the constants matched here.
     */
    public Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                // Runs 1.5 s after a lock tap or a single tap. Portrait always hides the lock
                // button; landscape hides it while locked and shows it while unlocked.
                case SCREEN_LOCK_CHANGE:
                    if (curOrientationType == ORIENTATION_PORTRAIT_TYPE) {
                        iv_screen_lock.setVisibility(View.GONE);
                    }else {
                        if (mIsScreenLock) {
                            iv_screen_lock.setVisibility(View.GONE);
                        }else {
                            iv_screen_lock.setVisibility(View.VISIBLE);
                        }
                    }
                    break;

                // Moves the comment strip 4 px and posts itself again after 10 ms while the player
                // is playing, about 400 px per second. The loop stops by itself when playback
                // leaves the playing state or the page has no holder; removeMessages(1004) stops
                // it from outside.
                case SCROLL_BULLET:
                    VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder = getHolderByPosition(getCurrentPosition());
                    if (holder == null)
                        return;
                    if (mPreview.getPlayingState() == JZVideoPlayer.CURRENT_STATE_PLAYING) {
                        holder.danmu_recycler.scrollBy(4, 0);
                        mHandler.sendEmptyMessageDelayed(SCROLL_BULLET, 10L);
                    }
                    break;

                // Sent 1 s after finishRefreshing, so the pager lays itself out again after the
                // new items are in place.
                case RELAYOUT_REFRESH:
                    VideoPlayLinearLayoutManager layoutManager = ((VideoPlayLinearLayoutManager) recyclerview.getLayoutManager());
                    layoutManager.relayoutAfterLoadmore();
                    break;

                // Sent 3.3 s after sendDelayHiddenActiveNameMsg, which removes any pending copy
                // first, so only the latest request fires.
                case DELAY_HIDDEN_ACTIVE_NAME:

                    VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder lastHolder=getHolderByPosition(getCurrentPosition());
                    startHiddenH5ActiveNameAnimation(lastHolder);
                    break;

                default:
                    break;
            }
        }
    };

    //----------------------------PlayListener-----------------------------------
    private MyVideoPlayer.OnPlayInfoListener mOnPlayInfoListener = new MyVideoPlayer.OnPlayInfoListener() {
        // Player callbacks for the current page. On playing, a start made by startPlayVideo
        // (status ON_START) is timed, reported and moved to ON_RESUME. If the page is paused, the
        // video is paused again right away and nothing else runs. Otherwise the first-play hook
        // runs, and the error view, play icons, cover, loading views and duration text are
        // updated.
        @Override
        public void onPlaying() {
            if (mPageStatus == PAGE_STATUS_ON_START) {
                mPageStatus = PAGE_STATUS_ON_RESUME;
                mVideoLoadingTime = System.currentTimeMillis() - videoStartTime;
                //视频开始加载到播放总耗时
                VideoInfo videoInfo = getVideoInfo();
                if (videoInfo != null) {
                    StatisticsManager.getInstance().videoLoadingTime(mContext, String.valueOf(videoInfo.getId()), String.valueOf(mVideoLoadingTime));
                }
            }
            // A start that was requested while the page was in the background, or while a record
            // page is shown, ends here: the player is paused instead of showing frames.
            if (mPageStatus == PAGE_STATUS_ON_PAUSE) {
                if (mIsFirstOnResume) mIsFirstOnResume = false;
                pausePlayVideo();
                return;
            }
            if (mIsFirstPlay&&onFirstPlayVideoListener!=null){
                mIsFirstPlay=false;
                onFirstPlayVideoListener.onFirstPlayVideo();
            }
            hiddenErrorView();
            startScrollBullet(false);

            VideoPlayRecyclerViewHolder holder = getHolderByPosition(getCurrentPosition());
            if (holder == null) return;
            holder.iv_right_pause_play.setImageResource(R.drawable.icon_new_video_pause);
            holder.iv_right_pause_play_land.setImageResource(R.drawable.icon_new_video_pause);
            holder.iv_thumbImageView.setVisibility(View.GONE);

            hiddenLoadingView(holder);

            // The player's duration in ms goes through DateUtil.stampToDate; the leading slash
            // places it after the current-time text.
            holder.tv_duration_time.setText("/"+DateUtil.stampToDate(String.valueOf(mPreview.getDuration())));
            holder.tv_duration_time_land.setText("/"+DateUtil.stampToDate(String.valueOf(mPreview.getDuration())));

        }

        @Override
        public void onAutoCompletion() {
            LogUtil.i(TAG, "onAutoCompletion()");
            VideoPlayRecyclerViewHolder holder = getHolderByPosition(getCurrentPosition());
            if (holder == null) return;
        }

        @Override
        public void onCompletion() {

        }

        @Override
        public void onPauseing() {
            VideoPlayRecyclerViewHolder holder = getHolderByPosition(getCurrentPosition());
            if (holder == null) return;
            hiddenLoadingView(holder);
            holder.iv_right_pause_play.setImageResource(R.drawable.icon_new_video_play);
            holder.iv_right_pause_play_land.setImageResource(R.drawable.icon_new_video_play);
        }

        @Override
        public void onBufferingStart() {
            VideoPlayRecyclerViewHolder holder = getHolderByPosition(getCurrentPosition());
            if (holder != null) showLoadingView(holder);
            VideoInfo videoInfo = getVideoInfo();
            if (videoInfo != null) {
                mBufferingVideoId = videoInfo.getId();
                mCurrentVideoBufferingCount += 1;
                mBufferingStartTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onBufferingEnd() {
            VideoPlayRecyclerViewHolder holder = getHolderByPosition(getCurrentPosition());
            if (holder != null) hiddenLoadingView(holder);
            VideoInfo videoInfo = getVideoInfo();
            if (videoInfo != null) {
                // A stall that began on another video is dropped, so a page switch during a stall
                // does not add it to the new video's total. Example: a stall that starts at 1000
                // ms and ends at 1600 ms on the same video adds 600 ms.
                if (videoInfo.getId() != mBufferingVideoId) {
                    return;
                }
                long currentTime = System.currentTimeMillis();
                long totalBufferingTime = currentTime - mBufferingStartTime;
                mCurrentVideoBufferingTime += totalBufferingTime;
            }
        }

        @Override
        public void onLoading() {
            VideoPlayRecyclerViewHolder holder = getHolderByPosition(getCurrentPosition());
            if (holder == null) return;
            showLoadingView(holder);
            // The first-loading hook fires once, on the first loading view shown after creation.
            if (mIsFirstLoading&&onFirstPlayVideoListener!=null){
                mIsFirstLoading=false;
                onFirstPlayVideoListener.onFirstLoadingVideo();
            }

        }

        @Override
        public void onBufferingProgressChanged(int progress) {
            // Buffer progress goes to the three buffer bars of the current page (portrait,
            // landscape and fullscreen). Values above 95 snap to 100, so 97 shows as a full bar.
            if (mPreview == null) return;
            if (mPreview.getOriginVideoPath() == null) return;
            int currentProgress = progress;
            mPreview.getOriginVideoPath();
            if (currentProgress > 95) currentProgress = 100;
            VideoPlayRecyclerViewHolder holder = getHolderByPosition(getCurrentPosition());
            if (holder==null)return;
            holder.buffer_seekbar.setProgress(currentProgress);
            holder.buffer_seekbar_land.setProgress(currentProgress);
            holder.fullscreen_buffering_seekbar.setProgress(currentProgress);
        }

        @Override
        public void onPlayProgressChanged(int progress) {
            VideoPlayRecyclerViewHolder holder = getHolderByPosition(getCurrentPosition());
            // A drag in progress, a 0 value or a missing holder leave the bars unchanged. The
            // update is wrapped in runOnUiThread, so the views are touched on the main thread
            // whichever thread calls back.
            if (isDragProgressBar||progress==0||holder==null)return;
            mActivity.runOnUiThread(() -> {
                holder.fullscreen_progress_seekbar.setProgress(progress);
                holder.progress_seekbar.setProgress(progress);
                holder.progress_seekbar_land.setProgress(progress);
                if (mPreview!=null){
                    holder.tv_current_time.setText(DateUtil.stampToDate(String.valueOf(mPreview.getCurrentPositionWhenPlaying())));
                    holder.tv_current_time_land.setText(DateUtil.stampToDate(String.valueOf(mPreview.getCurrentPositionWhenPlaying())));
                }

            });
        }
    };

    public void setOnFirstPlayVideoListener(OnFirstPlayVideoListener onFirstPlayVideoListener) {
        this.onFirstPlayVideoListener = onFirstPlayVideoListener;
    }

    /**
     * Shortcut for newInstance with no extra arguments.
     */
    public static VideoPlayFragment newInstance(int type) {
        return newInstance(type, null);
    }

    /**
     * The type is always stored as "fragment_type": in the caller's bundle when one is given, so
     * its other keys such as intent_video_list_type and datajson reach initView, and otherwise in
     * a new bundle.
     */
    public static VideoPlayFragment newInstance(int type, Bundle bundle) {
        VideoPlayFragment fragment = new VideoPlayFragment();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("fragment_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads the list source from "intent_video_list_type" and loads the starting items. Most types
     * take a JSON list from datajson, a start position and paging values for the presenter. Type 2
     * plays a single reply video, type 3 fetches one video by id, type 9 fetches a weekly list,
     * and any other value goes to initDefaultVideoList. Types 2 and 3 return before the shared
     * tail, so isEnableRefresh stays false for them and nothing is parsed.
     */
    private void initVideoListIntentData() {
        mVideoListType = getArguments().getInt("intent_video_list_type");
        switch (mVideoListType) {
            case 1:
                datajson = getArguments().getString("datajson");
                // An empty or missing argument falls back to the copy stored under the same key in
                // VideoPlayListInfo; the other JSON cases follow the same rule.
                if (TextUtils.isEmpty(datajson)) {
                    datajson = VideoPlayListInfo.getInstance().getData("datajson");
                }
                // The start position is set before the items are parsed, so the scroll and comment
                // reset at the end use it.
                updateCurrentPosition(getArguments().getInt("position", 0));
                recommendPage = getArguments().getInt("pageNum", 1);
                mPageSize = getArguments().getInt("pageSize", 10);
                mKeyword = getArguments().getString("intent_key_keywords");
                searchCommunity = getArguments().getInt("search_community", 0);

                mPresenter.setPageNum(recommendPage);
                mPresenter.setPageSize(mPageSize);
                mPresenter.setSearchKeyword(mKeyword);
                break;
            case 2:
                // A reply video is a one-item list; returning here skips the paging setup and the
                // parsing below.
                initReplyVideoList();
                return;
            case 3:
                // Only the id is known here; the video arrives later through the presenter's
                // detail request, and nothing is parsed.
                mVideoId = getArguments().getString("video_id");
                if (!TextUtils.isEmpty(mVideoId)) {
                    mPresenter.getVideoDetail(mContext, mVideoId);
                }
                return;
            case 4://通过话题进的，话题相关
                datajson = getArguments().getString("datajson");
                if (TextUtils.isEmpty(datajson)) {
                    datajson = VideoPlayListInfo.getInstance().getData("datajson");
                }
                isFromFrament = true;
                userId = getArguments().getLong("userId", 0);
                recommendPage = getArguments().getInt("pageNum", 1);
                id = getArguments().getLong("id", -1);
                updateCurrentPosition(getArguments().getInt("position", 0));
                mSeekPosition = getArguments().getLong("video_seek_position", 0);
                mDuration = getArguments().getLong("video_duration", 0);
                isShowComment = getArguments().getBoolean("video_is_show_comment");
                mPageSize = getArguments().getInt("pageSize", 10);
                isCurPlay = getArguments().getBoolean("is_curplay");
                mPresenter.setPageSize(mPageSize);
                mPresenter.setPageNum(recommendPage);
                mPresenter.setTopicId(id);
                mPresenter.setTopicType(getArguments().getInt("INTENT_KEY_TOPIC_TYPE"));
                break;
            case 5: // music
                datajson = getArguments().getString("datajson");
                if (TextUtils.isEmpty(datajson)) {
                    datajson = VideoPlayListInfo.getInstance().getData("datajson");
                }
                updateCurrentPosition(getArguments().getInt("position", 0));
                recommendPage = getArguments().getInt("pageNum", 1);
                mPageSize = getArguments().getInt("pageSize", 10);
                mMusicId = getArguments().getLong("music_id", 0);
                mPresenter.setPageNum(recommendPage);
                break;
            case 8://个人中心收藏列表
                datajson = getArguments().getString("datajson");
                if (TextUtils.isEmpty(datajson)) {
                    datajson = VideoPlayListInfo.getInstance().getData("datajson");
                }
                mPresenter.setPageNum(getArguments().getInt("pageNum", 1));
                mPresenter.setPageSize(getArguments().getInt("pageSize", 10));
                updateCurrentPosition(getArguments().getInt("position", 0));
                break;
            case 9:
                mWeeklyId = getArguments().getString("intent_key_weekly_id", "");
                // The weekly list is requested from the network right away instead of being
                // parsed; datajson stays null, so the tail adds nothing.
                mPresenter.getWeeklyVideoListFromNet(mWeeklyId, true);
                break;
            case 10:
                datajson = getArguments().getString("datajson");
                if (TextUtils.isEmpty(datajson)) {
                    datajson = VideoPlayListInfo.getInstance().getData("datajson");
                }
                updateCurrentPosition(getArguments().getInt("position", 0));
                break;
            case 11://素材感->视频素材详情相关视频列表
                datajson = getArguments().getString("datajson");
                if (TextUtils.isEmpty(datajson)) {
                    datajson = VideoPlayListInfo.getInstance().getData("datajson");
                }
                updateCurrentPosition(getArguments().getInt("position", 0));
                recommendPage = getArguments().getInt("pageNum", 1);
                mPageSize = getArguments().getInt("pageSize", 10);
                mMaterialId = getArguments().getString("material_detail_id");
                mPresenter.setPageNum(recommendPage);
                break;
            case 12://视频模板相关视频列表
                datajson = getArguments().getString("datajson");
                if (TextUtils.isEmpty(datajson)) {
                    datajson = VideoPlayListInfo.getInstance().getData("datajson");
                }
                updateCurrentPosition(getArguments().getInt("position", 0));
                recommendPage = getArguments().getInt("pageNum", 1);
                mPageSize = getArguments().getInt("pageSize", 10);
                mPresenter.setPageNum(recommendPage);
                mTemplateId = getArguments().getLong("intent_key_template_id");
                break;
            case 13://实况辅事相关
                datajson = getArguments().getString("datajson");
                if (TextUtils.isEmpty(datajson)) {
                    datajson = VideoPlayListInfo.getInstance().getData("datajson");
                }
                updateCurrentPosition(getArguments().getInt("position", 0));
                mPageSize = getArguments().getInt("pageSize", 15);
                recommendPage = getArguments().getInt("pageNum", 1);
                mPresenter.setPageSize(mPageSize);
                mPresenter.setPageNum(recommendPage);
                mSeekPosition = getArguments().getLong("video_seek_position", 0);
                break;
            case 14:
                // Types 14 and 17 read datajson only from VideoPlayListInfo and ignore any
                // "datajson" argument.
                datajson = VideoPlayListInfo.getInstance().getData("datajson");
                updateCurrentPosition(getArguments().getInt("position", 0));
                break;
            case 15://游戏社区--》二级类目视频播放
                isFromFrament = true;
                datajson = getArguments().getString("datajson");
                if (TextUtils.isEmpty(datajson)) {
                    datajson = VideoPlayListInfo.getInstance().getData("datajson");
                }
                requestParam = (CommunityRequestParam) getArguments().getSerializable("community_request_info");
                isShowComment = getArguments().getBoolean("video_is_show_comment");
                isRecommond = getArguments().getBoolean("is_recommond");
                mSeekPosition = getArguments().getLong("video_seek_position", 0);
                mDuration = getArguments().getLong("video_duration", 0);
                updateCurrentPosition(getArguments().getInt("position", 0));
                mPageSize = getArguments().getInt("pageSize", 15);
                indexInCommunity = getArguments().getInt("index_in_community", 0);
                recommendPage = getArguments().getInt("pageNum", 1);
                isCurPlay = getArguments().getBoolean("is_curplay");
                mPresenter.setPageSize(mPageSize);
                mPresenter.setPageNum(recommendPage);
                followLastId = getArguments().getInt("follow_last_id", 0);
                mPresenter.setAttentionListLastId(followLastId);
                break;
            case 16:
                datajson = getArguments().getString("datajson");
                if (TextUtils.isEmpty(datajson)) {
                    datajson = VideoPlayListInfo.getInstance().getData("datajson");
                }
                updateCurrentPosition(getArguments().getInt("position", 0));
                mPageSize = getArguments().getInt("pageSize", 15);
                recommendPage = getArguments().getInt("pageNum", 1);
                mPresenter.setPageSize(mPageSize);
                mPresenter.setPageNum(recommendPage);
                // Type 16 also turns on the left-to-right swipe gesture on the root layout.
                rl_video_play_root.setIsAllowSlideFromLeft2Right(true);
                break;
            case 17://其他用户的个人所有作品列表
                datajson = VideoPlayListInfo.getInstance().getData("datajson");
                updateCurrentPosition(getArguments().getInt("position", 0));
                mPageSize = getArguments().getInt("pageSize", 15);
                // The last id and the member id define where getUserWorksList continues for this
                // user's works.
                mUserWorksLastId = getArguments().getInt("lastId", 0);
                mMemberId = getArguments().getInt("memberId", 0);

                mPresenter.setPageSize(mPageSize);
                mPresenter.setmUserWorksLastId(mUserWorksLastId);
                break;
            default:
                initDefaultVideoList();
                break;
        }
        // Shared tail for every type except 2 and 3. Refresh ends up off for types 1, 4, 5, 10,
        // 12, 14 and 16 and on for the rest, such as type 8.
        mPresenter.setCenterType(mCenterType);
        mPresenter.setSelectItem(selectItem);

        //不可刷新视频列表
        isEnableRefresh = mVideoListType != 4 && mVideoListType != 1
                && mVideoListType != 5 && mVideoListType != 10
                && mVideoListType != 12 && mVideoListType != 14 && mVideoListType != 16;
        // Three JSON shapes are accepted. Type 13 wraps items in PrefectureContentData and keeps
        // only type 0 entries, type 16 wraps them in CommunityListBean and keeps only type 1
        // entries, and every other type is a plain VideoInfo array. A null parse result leaves the
        // list null.
        List<VideoInfo> videoInfoList = null;
        if (mVideoListType == 13) { //在实况专区视频播放界面中，内容流样式类型（图片和视频）
            List<PrefectureContentData> contentDatas = new Gson().fromJson(datajson, new TypeToken<List<PrefectureContentData>>() {
            }.getType());
            if (contentDatas != null) {
                videoInfoList = new ArrayList<>();
                for (PrefectureContentData prefectureContentData : contentDatas) {// 内容流样式 0：视频
                    if (prefectureContentData.getType() == 0) {
                        videoInfoList.add(prefectureContentData.getVideo());
                    }
                }
            }
        } else if (mVideoListType == 16) {
            List<CommunityListBean> communityListBeans = new Gson().fromJson(datajson, new TypeToken<List<CommunityListBean>>() {
            }.getType());
            if (communityListBeans != null) {
                videoInfoList = new ArrayList<>();//信息流列表的类型:1 -> 视频
                for (CommunityListBean communityListBean : communityListBeans) {
                    if (communityListBean.getType() == 1) {
                        videoInfoList.add(communityListBean.getVideo());
                    }
                }
            }
        } else {
            videoInfoList = new Gson().fromJson(datajson, new TypeToken<List<VideoInfo>>() {
            }.getType());
        }
        // Each item gets status and transcode status "1" when they are missing, and items whose
        // VideoInfoStatusUtils status is 1 or 5 get an empty video URL, so they are listed but not
        // played. Items go into the presenter's list and their cover is preloaded into Glide's
        // disk cache. The adapter then gets the same items; both lists must stay in step, because
        // positions index into both.
        if (videoInfoList != null && videoInfoList.size() > 0) {
            for (VideoInfo videoInfo : videoInfoList) {

                if (videoInfo.getStatus() == null) {
                    videoInfo.setStatus("1");
                }
                if (videoInfo.getTransStatus() == null) {
                    videoInfo.setTransStatus("1");
                }
                if (VideoInfoStatusUtils.getInstance().getVideoInfoStatus(videoInfo) == 1
                        || VideoInfoStatusUtils.getInstance().getVideoInfoStatus(videoInfo) == 5) {
                    videoInfo.setVideo("");
                }
                mPresenter.getVideoList().add(videoInfo);
                GlideUtil.contextLoad(TopGameApplication.getInstance(),
                        videoInfo.getIndexImage()).diskCacheStrategy
                        (DiskCacheStrategy.SOURCE).preload();
            }
            // Refreshing with true replaces the adapter contents. The pager then jumps to the
            // start position and that page's comment views are cleared.
            mAdapter.refreshData(videoInfoList, true);
            recyclerview.scrollToPosition(getCurrentPosition());
            releaseBullet(getCurrentPosition());
        }
        // The praise detail for the start position is requested even when nothing was parsed.
        updateVideoInfoPraiseStatus(getCurrentPosition());

    }

    /**
     * Used for every list type without its own case. It reads the user-page arguments, pushes the
     * page number and the liked-list last id to the presenter when one exists, and only then falls
     * back to VideoPlayListInfo for datajson.
     */
    private void initDefaultVideoList() {
        datajson = getArguments().getString("datajson");
        userId = getArguments().getLong("userId", 0);
        recommendPage = getArguments().getInt("pageNum", 1);
        selectItem = getArguments().getByte("selectItem", (byte) -1);
        id = getArguments().getLong("id", -1);
        updateCurrentPosition(getArguments().getInt("position", 0));
        mPageSize = getArguments().getInt("pageSize", 10);
        mCenterType = getArguments().getInt("intent_key_center_type", -1);
        mUserLikeLastId = getArguments().getLong("userLikeLastId", 0);
        if (mPresenter != null) {

            mPresenter.setPageNum(recommendPage);
            mPresenter.setUserLikeVideoLastId(mUserLikeLastId);
        }
        if (TextUtils.isEmpty(datajson)) {
            datajson = VideoPlayListInfo.getInstance().getData("datajson");
        }
    }

    /**
     * A reply video arrives as a serialized ReplyInfoDetail. Its video gets the same status
     * defaults as parsed items, and an empty URL when the presenter reports it deleted. Without
     * that argument the list stays empty.
     */
    private void initReplyVideoList() {
        Serializable serializable = getArguments().getSerializable("intent_reply_info_detail_2_video_play");
        if (serializable != null) {
            mReplyInfoDetail = (ReplyInfoDetail) serializable;
            VideoInfo videoInfo = mReplyInfoDetail.getVideo();
            if (videoInfo.getStatus() == null) {
                videoInfo.setStatus("1");
            }
            if (videoInfo.getTransStatus() == null) {
                videoInfo.setTransStatus("1");
            }
            if (mPresenter.isVideoDelete(videoInfo)) {
                videoInfo.setVideo("");
            }
            mPresenter.getVideoList().add(videoInfo);
            mAdapter.refreshData(mPresenter.getVideoList(), true);
        }
    }

    /**
     * Maps the list type to the presenter's first-page request (isRefresh true), whose results
     * come back through updateVideoList. Types without a case here, including 2, 3, 10, 13, 14 and
     * 16, use the generic refreshVideoList. Clearing isCurPlay stops a later layout pass from
     * adopting a player left by the previous screen.
     */
    public void refreshDatalist() {
        isCurPlay = false;
        switch (mVideoListType) {
            case 17:
                mPresenter.getUserWorksList(true, mMemberId, 1);
                break;
            case 1:
                mPresenter.getSearchVideoList(true, searchCommunity);
                break;
            case 4:
                mPresenter.getTopicVideoList(true);
                break;
            case 5:
                mPresenter.getMusicVideoList(mMusicId, true);
                break;
            case 8://个人中心收藏视频列表
                mPresenter.getCollectVideoListFromNet(mContext, UserInfo.getInstance().getId(), true);
                break;
            case 9:
                mPresenter.getWeeklyVideoListFromNet(mWeeklyId, true);
                break;
            case 11:
                mPresenter.getMaterialVideoList(mMaterialId, true);
                break;
            case 12:
                mPresenter.getTemplateVideoList(mTemplateId, true);
                break;
            case 15:
                // Type 15 needs its community query; without it the request is skipped and nothing
                // here finishes the refresh spinner.
                if (requestParam == null) {
                    return;
                }
                // A followLastId of 0 means the list came from a community tag query, which is
                // repeated with all of its stored parameters; otherwise the follow list is
                // reloaded.
                if (followLastId == 0) {
                    mPresenter.getGamePrefectureList(requestParam.getType(), requestParam.getGame_community_id(), requestParam.getTag_id(),
                            requestParam.getTagType(), requestParam.getLastId(), requestParam.getParentId(), true, requestParam.isAuto_read()); //自动阅读量上报
                } else {
                    mPresenter.getFollowList(true);
                }
                break;
            default:
                mPresenter.refreshVideoList(selectItem, userId);
                break;
        }
    }

    /**
     * Same mapping as refreshDatalist with isRefresh false, so each list type pages forward from
     * where the presenter stopped. It is reached from the pull-up gesture and from the adapter's
     * early preload through onPreLoadMore.
     */
    private void loadMoreVideoData() {
        isCurPlay = false;
        switch (mVideoListType) {
            case 17:
                mPresenter.getUserWorksList(false, mMemberId, 1);
                break;
            case 1:
                mPresenter.getSearchVideoList(false, searchCommunity);
                break;
            case 4:
                mPresenter.getTopicVideoList(false);
                break;
            case 5:
                mPresenter.getMusicVideoList(mMusicId, false);
                break;
            case 8://个人中心收藏视频列表
                mPresenter.getCollectVideoListFromNet(mContext, UserInfo.getInstance().getId(), false);
                break;
            case 9:
                mPresenter.getWeeklyVideoListFromNet(mWeeklyId, false);
                break;
            case 11:
                mPresenter.getMaterialVideoList(mMaterialId, false);
                break;
            case 12:
                mPresenter.getTemplateVideoList(mTemplateId, false);
                break;
            case 15:
                if (requestParam == null) {
                    return;
                }
                if (followLastId == 0) {
                    mPresenter.getGamePrefectureList(requestParam.getType(), requestParam.getGame_community_id(), requestParam.getTag_id(),
                            requestParam.getTagType(), requestParam.getLastId(), requestParam.getParentId(), false, requestParam.isAuto_read());
                } else {
                    mPresenter.getFollowList(false);
                }
                break;
            default:
                mPresenter.loadMoreVideoList(selectItem, userId);
                break;
        }
    }

    @Override
    public void initListener() {
        iv_screen_lock.setOnClickListener(this);
        ll_top_back.setOnClickListener(this);
        // Load more finishes both spinner states at once and then asks for the next page. Refresh
        // leaves its spinner running until finishRefreshing or showErrorView ends it.
        smart_refresh_home.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (smart_refresh_home == null)
                    return;
                smart_refresh_home.finishRefresh();
                smart_refresh_home.finishLoadMore();
                loadMoreVideoData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshDatalist();
            }
        });
        // Header and footer are read after a post, once the layout has attached them. While the
        // header is pulled down, the shared player follows it; while the footer is pulled up, it
        // follows by the negated offset. The header hook is only installed when refresh is
        // allowed.
        smart_refresh_home.post(new Runnable() {
            @Override
            public void run() {
                if (isEnableRefresh) {
                    RefreshHeader refreshHeader = smart_refresh_home.getRefreshHeader();
                    if (refreshHeader instanceof CustomClassicHeader) {
                        ((CustomClassicHeader) refreshHeader).setOnRefreshHeaderMovingListener(new CustomClassicHeader.OnRefreshHeaderMovingListener() {
                            @Override
                            public void onRefreshHeaderMoving(int headerTranslationViewY) {
                                if (mPreview != null) {
                                    mPreview.setY(headerTranslationViewY);
                                }
                            }
                        });
                    }
                }
                RefreshFooter refreshFooter = smart_refresh_home.getRefreshFooter();
                if (refreshFooter instanceof CustomClassicFooter) {
                    ((CustomClassicFooter) refreshFooter).setOnLoadMoreMovingListener(new CustomClassicFooter.OnLoadMoreMovingListener() {
                        @Override
                        public void onLoadMoreMoving(int footerTranslationViewY) {
                            if (mPreview != null) {
                                mPreview.setY(-footerTranslationViewY);
                            }
                        }
                    });
                }
            }
        });
        btn_refresh.setOnClickListener(this);
        mAdapter.setOnClickScreenListener(this);
        mAdapter.setMenuClickListener(this);
        mAdapter.setOnUpdateIsUserFollow(this);
        mAdapter.setOnClickBulletItemListener(this);
        mAdapter.setOnUpdateIsPraiseLisetener(this);
        mAdapter.setOnLongClickPreviewListener(this);
        mAdapter.setOnDragProgressSeekBarListener(this);
        cl_error_net.setOnClickListener(this);
        cl_error_net_land.setOnClickListener(this);
        iv_comment_pop_close.setOnClickListener(this);
        iv_comment_pop_close_land.setOnClickListener(this);
        comment_smartRefresh.setEnableRefresh(false);
        comment_smartRefresh_land.setEnableRefresh(false);
        btn_switch.setOnClickListener(this);
        comment_rl.setOnClickListener(this);
        comment_rl_land.setOnClickListener(this);
        tv_input.setOnClickListener(this);
        tv_input_land.setOnClickListener(this);
        root_report.setOnClickListener(this);
        root_report_land.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        tv_commit_land.setOnClickListener(this);
        view_hide_recommend_pop_land.setOnClickListener(this);
        mCommentAdapter.setOnLongClickBulletItemListener(this);
        if (TopGameApplication.isBullet) {
            switch_bullet_is_show.setChecked(true);
        } else {
            switch_bullet_is_show.setChecked(false);
        }
        // Pulling up either comment list loads the next page of comments for the current video
        // (isFirstLoadData false); pull-to-refresh on them is turned off above.
        comment_smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() { //加载更多弹幕信息
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                updateBulletInfo(false);
            }
        });
        comment_smartRefresh_land.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                updateBulletInfo(false);
            }
        });
        // The player is not inside an item, so each scroll step moves it by -dy and it travels
        // with the page beneath it; onPageSelected centres it again afterwards.
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (mPreview != null) {
                    mPreview.setY(mPreview.getY() - dy);
                }
            }
        });
    }

    @Override
    public void initPresenter() {
        // Hands this view and the model to the presenter.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        // Order matters here. The adapters exist only after initRecyclerView, and
        // initVideoListIntentData fills them, so it must come later. isEnableRefresh is reset
        // before that method computes it again.
        registLiveDataBus();
        Bundle mArgument = getArguments();
        mType = mArgument.getInt("fragment_type");
        mLastPersonCenterId = mArgument.getLong("intent_key_last_personal_center_id", -1);
        mIsPageEnd = mArgument.getBoolean("intent_key_is_page_end", false);
        mLastHashCode = mArgument.getInt("INTENT_KEY_HASHCODE", 0);
        mAttentionApi = ModuleFactory.getInstance().createMoudleApi(IAttentionApi.class);
        initRecyclerView();
        isEnableRefresh = false;
        mPresenter.setPageType(mType);
        initVideoListIntentData();

        //判断是否是竖屏幕全屏模式
        WindowUtil.showStatusAndBottomBar(mActivity, mVideoListType == 15);
        setBlackStatusBar();
        // Refresh and load more are switched on only for list types that allow them;
        // isEnableLoadMore keeps the choice for later restores.
        if (isEnableRefresh) {
            smart_refresh_home.setEnableRefresh(true);
            smart_refresh_home.setEnableLoadMore(true);
            isEnableLoadMore = true;
        }
        mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
        initReportView();
        initSensorListener();
    }

    /**
     * Paints the status bar black on API 21 and newer, where Window.setStatusBarColor is
     * available.
     */
    public void setBlackStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mActivity.getWindow().setStatusBarColor(Color.parseColor("#000000"));
        }
    }

    /**
     * Rotates the activity from the device sensor. Readings near 90 or 270 degrees request
     * landscape while the activity is in portrait; readings near 180, or outside 10 to 350,
     * request portrait while it is in landscape. Example: after onSwitchScreen at 5 degrees,
     * landscape is requested and mIsHorizontalLock is set, so readings near 0 return early.
     * Turning to 90 clears the lock, and coming back to 5 then requests portrait.
     */
    private void initSensorListener() {
        mIsHorizontalLock = false;
        mIsVerticalLock = false;
        mIsScreenLock = false;
        orientationListener = new OrientationEventListener(mContext, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {

                // A locked screen and readings without a known angle, such as a device lying flat,
                // are ignored.
                if (mIsScreenLock) {
                    return;
                }
                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return;
                }
                //当前请求的屏幕方向 1 竖屏 0 横屏
                int requestedOrientation = mActivity.getRequestedOrientation();
                // Requested orientation is compared with raw numbers, where 1 is
                // SCREEN_ORIENTATION_PORTRAIT and 0 is SCREEN_ORIENTATION_LANDSCAPE, so rotation
                // is only requested when it would change the current request.
                if (orientation <= 350 && orientation >= 10) {
                    if (orientation > 80 && orientation < 100) {  //右横向
                        mIsHorizontalLock = false;
                        if (!mIsVerticalLock) {
                            if (requestedOrientation == 1) {  //只设置竖屏时 屏幕旋转
                                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            }
                        }
                    } else if (orientation > 170 && orientation < 190) {
                        mIsVerticalLock = false;
                        if (mIsHorizontalLock) {
                            return;
                        }
                        if (requestedOrientation == 0) {  //反向竖屏
                            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    } else if (orientation > 260 && orientation < 280) {  //左横向
                        mIsHorizontalLock = false;
                        if (!mIsVerticalLock) {
                            if (requestedOrientation == 1) {  //只设置竖屏时 屏幕旋转
                                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            }
                        }
                    }
                } else {
                    mIsVerticalLock = false;
                    if (mIsHorizontalLock) {
                        return;
                    }
                    if (requestedOrientation == 0) {
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            }
        };
        // When the device cannot report orientation, the listener stays disabled and only the
        // switch button rotates the screen.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
    }

    /**
     * Both report lists use one adapter with the same vertical layout, and the item listener is
     * set once on that adapter.
     */
    private void initReportView() {
        mReportAdatper = new ReportAdapter(mContext, null);
        rc_report.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rc_report.setAdapter(mReportAdatper);
        mReportAdatper.setOnReportItemClickListener(this);
        rc_report_land.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rc_report_land.setAdapter(mReportAdatper);
    }


    @Override
    protected void initData() {
        // Reason lists for videos (type 1) and comments (type 3) are fetched up front;
        // updateReportList stores them when they arrive.
        mPresenter.getReportListData(1);
        mPresenter.getReportListData(3);
    }

    /**
     * Keeps the list in step with other screens. A cancel-collect event updates the first video
     * whose id is in its set and stops there. A video info event replaces the entry with the same
     * id and redraws that page's praise and collect state if it is laid out. Both observers are
     * tied to this fragment's lifecycle.
     */
    private void registLiveDataBus() {
        LiveDataBus.get().with("cancelCollectEvent", CancelCollectEvent.class).observe(this, new Observer<CancelCollectEvent>() {
            @Override
            public void onChanged(CancelCollectEvent cancelCollectEvent) {
                if (mPresenter != null && mPresenter.getVideoList() != null) {
                    for (VideoInfo info : mPresenter.getVideoList()) {
                        if (cancelCollectEvent.getSet().contains(info.getId())) {
                            info.setCollectStatus(cancelCollectEvent.isCollected());
                            break;
                        }
                    }
                }
            }
        });

        LiveDataBus.get().with("videoInfoEvent", VideoInfoEvent.class).observe(this, new Observer<VideoInfoEvent>() {
            @Override
            public void onChanged(VideoInfoEvent videoInfoEvent) {
                List<VideoInfo> videoList = getVideoList();
                if (videoList != null && !videoList.isEmpty()) {
                    for (int i = 0; i < videoList.size(); i++) {
                        if (videoList.get(i) != null && videoInfoEvent.getVideoInfo() != null && videoList.get(i).getId() == videoInfoEvent.getVideoInfo().getId()) {
                            videoList.set(i, videoInfoEvent.getVideoInfo());
                            updateVideoStatusByPosition(i);
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * The video adapter gets the shared player through attachPreview and the preload-more hook.
     * Both comment lists turn off change animations, so per-item updates such as praise counts
     * redraw in place without a fade.
     */
    private void initRecyclerView() {
        mAdapter = new VideoPlayRecyclerViewAdapter(mContext);
        mAdapter.setPageType(mType);
        mLayoutManager = new VideoPlayLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setOnViewPagerListener(this);
        mLayoutManager.setOnPageScrollStateListener(this);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setAdapter(mAdapter);
        mAdapter.attachPreview(mPreview);
        mAdapter.setOnPreLoadMoreListener(this);
        comment_recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) comment_recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        mCommentAdapter = new AdapterHomeComment(mContext);
        comment_recyclerview.setAdapter(mCommentAdapter);
        mCommentAdapter.setSecClickListener(this);
        mCommentAdapter.setOnClickSecondBulletListener(this);
        mCommentAdapter.setOnLongClickSecondBulletListener(this);
        comment_recyclerview_land.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) comment_recyclerview_land.getItemAnimator()).setSupportsChangeAnimations(false);
        comment_recyclerview_land.setAdapter(mCommentAdapter);
    }

    /**
     * 获取当前播放的作者ID
     */
    private long getCurrentUserId() {
        // Author id of the current video, or -1 when the position is outside the list.
        if (mPresenter != null && mPresenter.getVideoList() != null && mPresenter.getVideoList().size() > getCurrentPosition()) {
            return mPresenter.getVideoList().get(getCurrentPosition()).getMember().getId();
        } else {
            return -1L;
        }
    }

    /**
     * A page of videos from the presenter. A refresh stops playback and jumps to page 0 before the
     * adapter replaces its items; a load more appends them. The opener hears about it through
     * updateVideoListEvent when mLastHashCode is set.
     */
    @Override
    public void updateVideoList(boolean isRefresh, List<VideoInfo> videoInfos) {
        LogUtil.i(TAG, "updateVideoList()" + isRefresh);
        if (!mIsFirstLoadingVideoListSuccess) {
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsFirstLoadingVideoListSuccess = true;
                }
            }, 200);
        }
        hiddenErrorView();
        if (isRefresh) {
            releaseVideo();
            recyclerview.scrollToPosition(0);
            updateCurrentPosition(0);
        }
        mAdapter.refreshData(videoInfos, isRefresh);
        if (mLastHashCode != 0) {
            LiveDataBus.get().with("updateVideoListEvent").setValue(new UpdateVideoListEvent(mLastHashCode, videoInfos, isRefresh));
        }
    }

    private void hiddenErrorView() {
        if (rl_nonet != null) {
            rl_nonet.getVisibility();
        }
        if (rl_nonet != null) {
            rl_nonet.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyView() {
        if (rl_nonet != null) {
            rl_nonet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showErrorView() {
        // Shows the no-network view, stops playback and ends both spinners; a HomeActivity host
        // also hides its own loading indicator.
        rl_nonet.setVisibility(View.VISIBLE);
        releaseVideo();
        finishRefreshing();
        if (mContext != null && mContext instanceof HomeActivity) {
            ((HomeActivity) mContext).hiddenClickRefreshLoading();
        }
    }

    @Override
    public void finishRefreshing() {
        if (smart_refresh_home == null)
            return;
        smart_refresh_home.finishRefresh();
        smart_refresh_home.finishLoadMore();
        // 1005 is RELAYOUT_REFRESH, so the pager lays itself out again 1 s after the spinners
        // finish.
        mHandler.sendEmptyMessageDelayed(1005, 1000);
        if (mContext != null && mContext instanceof HomeActivity) {
            ((HomeActivity) mContext).hiddenClickRefreshLoading();
        }
    }

    /**
     * Runs after a praise change. A result for a video that is no longer current is dropped.
     * Otherwise the count and icon are redrawn in both orientations, the video is broadcast as a
     * VideoInfoEvent, and the statistic records 1 for praised and 0 for not praised.
     */
    @Override
    public void updatePraisesNumber(int videoId) {



        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null ||videoInfo.getId() != videoId)
            return;

        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder viewHolder = getHolderByPosition(getCurrentPosition());
        if (viewHolder == null) {
            return;
        }

        viewHolder.tv_like.setText(NumUtils.calculation(videoInfo.getPraises()));
        viewHolder.tv_praise_land.setText(NumUtils.calculation(videoInfo.getPraises()));
        viewHolder.btn_praise.setImageResource(videoInfo.isPraise() ? R.drawable.icon_community_new_praise_c : R.drawable.icon_community_new_praise_n);
        viewHolder.iv_praise_land.setImageResource(!videoInfo.isPraise() ? R.drawable.icon_community_new_praise_n : R.drawable.icon_community_new_praise_c);


        LiveDataBus.get().with("videoInfoEvent").setValue(new VideoInfoEvent(videoInfo));

        String topic_name = videoInfo.getTopics() == null || videoInfo.getTopics().isEmpty() ? "" : videoInfo.getTopics().get(0).getTitle();
        StatisticsManager.getInstance().onlikeSuc(pageName, "video", videoInfo.isPraise() ? 1 : 0,
                videoInfo.getId(),videoInfo.getTags(), videoInfo.getGame_zone() != null ? videoInfo.getGame_zone().getName() : "",
                topic_name, videoInfo.getMember().getUserId(), mCurrentPosition);
    }


    /**
     * Redraws the current page's praise count and icons from the given video; no holder means
     * nothing is drawn.
     */
    private void updatePraiseCount(VideoInfo videoInfo) {
        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder viewHolder = getHolderByPosition(getCurrentPosition());
        if (viewHolder == null) {
            return;
        }

        viewHolder.tv_like.setText(NumUtils.calculation(videoInfo.getPraises()));
        viewHolder.tv_praise_land.setText(NumUtils.calculation(videoInfo.getPraises()));

        viewHolder.btn_praise.setImageResource(videoInfo.isPraise() ? R.drawable.icon_community_new_praise_c : R.drawable.icon_community_new_praise_n);
        viewHolder.iv_praise_land.setImageResource(!videoInfo.isPraise() ? R.drawable.icon_community_new_praise_n : R.drawable.icon_community_new_praise_c);
    }

    @Override
    public void updateAttentionUser(int position, boolean isFollow) {
        // Shows the follow or unfollow toast first, then records the statistic only when the page
        // at that position and the current video are both available.
        ToastUtils.showToast(
                getString(isFollow ? R.string.string_attention_success : R.string.string_cancel_attention_success));

        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder viewHolder = getHolderByPosition(position);
        if (viewHolder == null) {
            return;
        }

        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null)
            return;

        StatisticsManager.getInstance().onFollowUser(pageName, isFollow ? 1 : 0, "video",
                videoInfo.getTags(), videoInfo.getId(), videoInfo.getMember().getUserId());
    }

    @Override
    public void updateDownloadProgress(int progress) {
        if (mDownLoadingDialog != null)
            mDownLoadingDialog.updateProgress(progress);
    }

    @Override
    public void showDownloadDialog() {

        if (mDownLoadingDialog == null) {
            // Picks builder style 3 when curOrientationType is 1 (equal to
            // Configuration.ORIENTATION_PORTRAIT) and style 6 otherwise.
            UiLibDialog.Builder builder = curOrientationType == Configuration.ORIENTATION_PORTRAIT ?
                    new UiLibDialog.Builder(mContext, 3) :
                    new UiLibDialog.Builder(mContext, 6);
            mDownLoadingDialog = builder.setLoadingAnim(R.anim.anim_die).create();
            mDownLoadingDialog.show();
        } else {
            // A reused dialog restarts at progress 1 before it shows again.
            mDownLoadingDialog.updateProgress(1);
            mDownLoadingDialog.show();
        }
    }

    @Override
    public void showDownloadComplete(String path) {
        if (mDownLoadingDialog != null)
            mDownLoadingDialog.dismiss();

        ToastUtils.showToast("保存成功");
        VideoSaveUtils.updateVideo(path, mContext);
    }

    @Override
    public void showDownloadError() {
        if (mDownLoadingDialog != null)
            mDownLoadingDialog.dismiss();

        ToastUtils.showToast("保存失败");
    }


    /**
     * New comment total for a video. Both error views are hidden first; a result for a video that
     * is no longer current is then dropped before the count is stored and shown on the page and in
     * both panel titles.
     */
    @Override
    public void updateBulletNumber(int videoId, int number) {
        // 刷新评论总数
        error_view.setVisibility(View.GONE);
        error_view_land.setVisibility(View.GONE);

        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null || videoInfo.getId() != videoId)
            return;

        videoInfo.setComments(number);

        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder viewHolder =
                getHolderByPosition(getCurrentPosition());
        if (viewHolder != null) {
            viewHolder.tv_comment.setText(String.valueOf(videoInfo.getComments()));
            viewHolder.tv_comment_count_land.setText(String.valueOf(videoInfo.getComments()));
        }


        title_count.setText(videoInfo.getComments() + "条评论");
        title_count_land.setText(videoInfo.getComments() + "条评论");
    }

    @Override
    public void releaseOldBulletData() {
        releaseBullet(getCurrentPosition());
    }

    @Override
    public void getVideoInfoDetailSuccess(VideoInfo entity) {
        if (mPresenter.getVideoList() != null && mPresenter.getVideoList().size() > getCurrentPosition()) {
            VideoInfo videoInfo = mPresenter.getVideoList().get(getCurrentPosition());
            videoInfo.setPraise(entity.isPraise());
            videoInfo.setPraises(entity.getPraises());
            updatePraiseCount(videoInfo);
        }
    }

    @Override
    public void updateCollectStatus(VideoInfo entity) {
        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder viewHolder = getHolderByPosition(getCurrentPosition());
        if (viewHolder == null)
            return;
        mPresenter.getVideoList().get(getCurrentPosition()).setCollectStatus(entity.getCollectStatus());
        if (entity.getCollectStatus()) {
            viewHolder.iv_collect.setImageResource(R.drawable.icon_collect_c);
            viewHolder.tv_collect_status.setText("已收藏");
            viewHolder.iv_collect_land.setImageResource(R.drawable.icon_collect_c);
            viewHolder.tv_collect_land.setText("已收藏");
        } else {
            viewHolder.iv_collect.setImageResource(R.drawable.icon_collect_n);
            viewHolder.tv_collect_status.setText("收藏");
            viewHolder.iv_collect_land.setImageResource(R.drawable.icon_collect_n);
            viewHolder.tv_collect_land.setText("收藏");
        }
    }

    @Override
    public void updateVideoPraiseStatus(int videoId, boolean isPraise) {
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null || videoInfo.getId() != videoId)
            return;

        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder viewHolder = getHolderByPosition(getCurrentPosition());
        if (viewHolder == null || viewHolder.btn_praise == null || viewHolder.iv_praise_land == null) {
            return;
        }

        viewHolder.btn_praise.setImageResource(isPraise ? R.drawable.icon_community_new_praise_c : R.drawable.icon_community_new_praise_n);
        viewHolder.iv_praise_land.setImageResource(!isPraise ? R.drawable.icon_community_new_praise_n : R.drawable.icon_community_new_praise_c);
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        smart_refresh_home.setEnableRefresh(enabled && isEnableRefresh);
        isEnableLoadMore = enabled && isEnableRefresh;
        smart_refresh_home.setEnableLoadMore(enabled && isEnableRefresh);
    }

    @Override
    public void updateReportList(List<ReportItemBean> reportList, int type) {
        // Type 1 fills the video reasons and type 3 the comment reasons; other types are ignored.
        if (type == 1)
            videoReportList = reportList;
        else if (type == 3)
            commentReportList = reportList;
    }

    @Override
    public void submitSuccess(int type, String reason) {
        ToastUtils.showToast("提交成功");
        // Any type other than 1 is recorded as a comment report.
        if (type == 1)
            sendReportData("video", reason);
        else
            sendReportData("comment", reason);
    }

    private void sendReportData(String type, String reason) {
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null)
            return;

        String topic_name = videoInfo.getTopics() == null || videoInfo.getTopics().isEmpty() ?
                "" : videoInfo.getTopics().get(0).getTitle();
        StatisticsManager.getInstance().onSendReport(pageName, type, videoInfo.getTags(),
                videoInfo.getGame_zone() != null ? videoInfo.getGame_zone().getName() : "",
                topic_name, videoInfo.getId(), videoInfo.getMember().getUserId(), reason);
    }

    /**
     * Result of a comment page. Load more is ended on both lists, with the no-more-data state when
     * told so, and the comment views are redrawn; data only counts as fresh when some came back
     * and the user video list is not shown.
     */
    @Override
    public void updateBulletView(boolean isNoMoreData, boolean isData) {
        error_view.setVisibility(View.GONE);
        error_view_land.setVisibility(View.GONE);
        if (isNoMoreData) {
            if (comment_smartRefresh != null)
                comment_smartRefresh.finishLoadMoreWithNoMoreData();
            if (comment_smartRefresh_land != null)
                comment_smartRefresh_land.finishLoadMoreWithNoMoreData();
        } else {
            if (comment_smartRefresh != null)
                comment_smartRefresh.finishLoadMore();
            if (comment_smartRefresh_land != null)
                comment_smartRefresh_land.finishLoadMore();
        }
        refreshBulletAdapter(isData && !mIsShowSimplePersonVideoList);
    }

    /**
     * The comment list redraws the item. The scrolling strip, only while it is switched on,
     * redraws position + 5.
     */
    @Override
    public void updateBulletListItemView(int position) {
        mCommentAdapter.notifyItemChanged(position);

        if (!TopGameApplication.isBullet) {
            return;
        }
        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder viewHolder = getHolderByPosition(getCurrentPosition());
        if (viewHolder != null) {
            viewHolder.danmu_recycler.getAdapter().notifyItemChanged(position + 5);
        }
    }

    /**
     * A new top-level comment goes first in the cached list for the current video, and that list
     * is created on the first comment. The video's comment count goes up by one, and both comment
     * views and the counters are redrawn.
     */
    @Override
    public void sendBulletSuccess(MarqueeBean marqueeBean) {
        ToastUtils.showToast("评论成功");

        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder viewHolder = getHolderByPosition(getCurrentPosition());
        VideoInfo videoInfo = getVideoInfo();
        if (viewHolder == null || videoInfo == null) {
            return;
        }

        reportSendCommentData(videoInfo);
        List<MarqueeBean> list = mPresenter.getBullets().get(videoInfo.getId());
        if (list == null) {
            list = new ArrayList<>();
            mPresenter.getBullets().put(videoInfo.getId(), list);
        }

        list.add(0, marqueeBean);
        videoInfo.setComments(videoInfo.getComments() + 1);

        // With the strip on, it jumps to its last item and any pending 1004 scroll step is
        // removed.
        if (TopGameApplication.isBullet) {
            viewHolder.danmu_recycler.scrollToPosition(list.size() - 1);
            mHandler.removeMessages(1004);
        }

        refreshBulletAdapter(true);
        updateBulletNumber();
    }

    private void reportSendCommentData(VideoInfo videoInfo) {
        String topic_name = videoInfo.getTopics() == null || videoInfo.getTopics().isEmpty() ? "" :
                videoInfo.getTopics().get(0).getTitle();
        StatisticsManager.getInstance().onSendComment(
                pageName, "video", videoInfo.getTags(),
                videoInfo.getGame_zone() != null ? videoInfo.getGame_zone().getName() : "", topic_name,
                videoInfo.getId(), videoInfo.getMember().getUserId(), getCurrentPosition());
    }

    /**
     * Removes the current video after a delete. Example: with three videos, deleting the last one
     * (index 2, isLastVideo true) sets the position to 0, removes index 2 and shows index 0.
     * Deleting index 1 of three keeps position 1, which now shows the former index 2. The removed
     * video is read first for the DeleteVideoEvent, and an empty list finishes the activity.
     */
    @Override
    public void realeaseVideoPosition(boolean isLastVideo) {
        releaseVideo();
        releaseBullet(getCurrentPosition());
        int position = getCurrentPosition();
        VideoInfo videoInfo = getVideoInfo();
        if (isLastVideo) {
            updateCurrentPosition(0);
        }

        mPresenter.getVideoList().remove(position);

        // The adapter's list is trimmed separately, guarded by its own size.
        if (mAdapter != null && mAdapter.getVideoList() != null && mAdapter.getVideoList().size() > position)
            mAdapter.getVideoList().remove(position);

        // Clamps the position to the last valid index, or to 0 when it is negative.
        if (getCurrentPosition() >= mPresenter.getVideoList().size()) {
            updateCurrentPosition(mPresenter.getVideoList().size() - 1);
        } else if (getCurrentPosition() < 0) {
            updateCurrentPosition(0);
        }

        if (mType == 2 && videoInfo != null) {
            LiveDataBus.get().with("deleteVideoEvent").setValue(new DeleteVideoEvent(videoInfo.getId()));
        }

        if (mPresenter.getVideoList() != null && mPresenter.getVideoList().isEmpty()) {
            AppManager.getAppManager().finishActivity();
            return;
        }

        recyclerview.scrollToPosition(getCurrentPosition());

        mAdapter.notifyDataSetChanged();

    }

    /**
     * Visible "" marks the current video public and "1" marks it private; the bottom menu reads
     * this value through getVisible.
     */
    @Override
    public void updateVideo2Public() {
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null)
            return;

        videoInfo.setVisible("");
    }

    @Override
    public void updateVideo2Private() {
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null)
            return;

        videoInfo.setVisible("1");
    }

    /**
     * No comments: both spinners end and both empty views appear.
     */
    @Override
    public void showEmptyBulletView(List<MarqueeBean> entity) {
        if (comment_smartRefresh != null) {
            comment_smartRefresh.finishRefresh();
            comment_smartRefresh.finishLoadMore();
        }

        if (comment_smartRefresh_land != null) {
            comment_smartRefresh_land.finishRefresh();
            comment_smartRefresh_land.finishLoadMore();
        }

        ll_nodata.setVisibility(View.VISIBLE);
        ll_nodata_land.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorBulletView() {
        if (comment_smartRefresh != null) {
            comment_smartRefresh.finishRefresh();
            comment_smartRefresh.finishLoadMore();
        }

        if (comment_smartRefresh_land != null) {
            comment_smartRefresh_land.finishRefresh();
            comment_smartRefresh_land.finishLoadMore();
        }

        // The error view appears only when nothing is listed, so a failed next page keeps the
        // comments already shown.
        if (mCommentAdapter.getItemCount() == 0) {
            error_view.setVisibility(View.VISIBLE);
            error_view_land.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both comment lists end loading and show the no-more-data state.
     */
    @Override
    public void showNoMoreBulletView() {
        if (comment_smartRefresh != null) {
            comment_smartRefresh.finishRefresh();
            comment_smartRefresh.finishLoadMore();
            comment_smartRefresh.finishLoadMoreWithNoMoreData();
        }

        if (comment_smartRefresh_land != null) {
            comment_smartRefresh_land.finishRefresh();
            comment_smartRefresh_land.finishLoadMore();
            comment_smartRefresh_land.finishLoadMoreWithNoMoreData();
        }
    }


    @Override
    public void replyOneLevelBulletSuccess(int position, SecondLevelBulletBean data) {
        // A reply is added under the comment at position and is never pinned. The reply is dropped
        // when there is no current video, no cached list, or the position is past the end of the
        // list.
        data.setTop(false);
        ToastUtils.showToast("评论成功");
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null) return;
        reportSendCommentData(videoInfo);
        List<MarqueeBean> comments = mPresenter.getBullets().get(videoInfo.getId());
        if (comments == null || position >= comments.size()) {
            return;
        }
        MarqueeBean marqueeBean = comments.get(position);
        if (marqueeBean == null) return;
        List<SecondLevelBulletBean> viceReplys = marqueeBean.getViceReplys();
        if (viceReplys == null) {
            viceReplys = new ArrayList<>();
            comments.get(position).setViceReplys(viceReplys);
        }
        //子回复原本只有一项时，追加后重新设置置顶回复的子回复筛选
        if (viceReplys.size() == 1) {
            viceReplys.add(data);
            if (mReplyInfoDetail != null && mReplyInfoDetail.getReply() != null) {
                mPresenter.setFilterSecondBullet(mReplyInfoDetail.getReply().getId(), mReplyInfoDetail.getViceReply());
            }
        } else {
            viceReplys.add(data);
        }
        // The reply becomes the comment's filter data, and the floor count goes up by one before
        // the item redraws.
        marqueeBean.setFilterData(data);
        marqueeBean.setFloor(marqueeBean.getFloor() + 1);
        mCommentAdapter.notifyItemChanged(position);
    }

    @Override
    public void replyBulletFaild(final String msg) {
        // The failure toast appears 400 ms later.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(msg);
            }
        }, 400);
    }

    @Override
    public void replySecondLevelBulletSuccess(int bulletIndex, SecondLevelBulletBean data) {
        // A reply to a sub-reply is stored the same way, under its parent comment.
        replyOneLevelBulletSuccess(bulletIndex, data);
    }

    /**
     * Loading more sub-replies replaces the parent's whole reply list with the returned one.
     */
    @Override
    public void loadMoreSecondBulletSuccess(List<SecondLevelBulletBean> list, int oneLevelIndex) {
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null) {
            return;
        }
        MarqueeBean marqueeBean = mPresenter.getBullets().get(videoInfo.getId()).get(oneLevelIndex);
        marqueeBean.setViceReplys(list);
        mCommentAdapter.notifyItemChanged(oneLevelIndex);
    }

    /**
     * Flips the praised flag of one sub-reply and moves its count by one: 4 not praised becomes 5
     * praised, and back again. Only the inner list of the visible comment holder redraws.
     */
    @Override
    public void praiseSecondBulletSuccess(int oneLevelIndex, int secLevelIndex) {
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null) {
            return;
        }
        SecondLevelBulletBean secondLevelBulletBean = mPresenter.getBullets().get(videoInfo.getId()).get(oneLevelIndex).getViceReplys().get(secLevelIndex);
        secondLevelBulletBean.setDot(!secondLevelBulletBean.isDot());
        if (secondLevelBulletBean.isDot()) {
            secondLevelBulletBean.setSupportCount(secondLevelBulletBean.getSupportCount() + 1);
        } else {
            secondLevelBulletBean.setSupportCount(secondLevelBulletBean.getSupportCount() - 1);
        }
        AdapterHomeComment.ViewHolder viewHolder = getCommentHolderByPosition(oneLevelIndex);
        if (viewHolder != null) {
            if (viewHolder.rlv_second_bullet != null && viewHolder.rlv_second_bullet.getAdapter() != null) {
                viewHolder.rlv_second_bullet.getAdapter().notifyItemChanged(secLevelIndex);
            }
        }
    }

    /**
     * 删除弹幕
     */
    @Override
    public void showDeleteOneLevelBulletSuccessView(int videoId, int removePosition) {
        // Removes a comment locally only if its video is still current, lowers the comment count,
        // animates the removal and refreshes the strip.
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo != null) {
            if (videoInfo.getId() == videoId) {
                mPresenter.getBullets().get(videoInfo.getId()).remove(removePosition);
                videoInfo.setComments(videoInfo.getComments() - 1);
                updateBulletNumber();
                mCommentAdapter.notifyItemRemoved(removePosition);
                refreshScrollBulletAdapter();
            }

        }

    }

    /**
     * Refreshes the strip from the cached comments only while the strip is switched on.
     */
    private void refreshScrollBulletAdapter() {
        if (!TopGameApplication.isBullet) return;
        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder viewHolder = getHolderByPosition(getCurrentPosition());
        VideoInfo videoInfo = getVideoInfo();
        if (viewHolder != null && videoInfo != null) {
            List<MarqueeBean> bullets = mPresenter.getBullets().get(videoInfo.getId());
            ((BulletAdapter) viewHolder.danmu_recycler.getAdapter()).refreshData(bullets);
        }
    }

    /**
     * 删除二级回复
     */
    @Override
    public void showDeletSecondLevelBulletSuccess(int oneLevelIndex, int removePosition) {
        // Removes a sub-reply and lowers the parent's floor count by one.
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null) {
            return;
        }
        int floor = mPresenter.getBullets().get(videoInfo.getId()).get(oneLevelIndex).getFloor();
        mPresenter.getBullets().get(videoInfo.getId()).get(oneLevelIndex).setFloor(floor - 1);
        mPresenter.getBullets().get(videoInfo.getId()).get(oneLevelIndex).getViceReplys().remove(removePosition);
        mCommentAdapter.notifyItemChanged(oneLevelIndex);
    }

    @Override
    public void show2ScoreDialog() {
        DialogUtils.getInstance().show2ScoreDialog(mContext);
    }

    /**
     * Rebuilds both comment views for the current video. On the first call with a reply detail,
     * its sub-replies are marked pinned and copied into a new list on the reply, the reply goes
     * first, the panel opens after 800 ms and the sub-reply filter is applied. On every call with
     * a reply detail, the listed copy of that reply is removed from index 1 onward so it does not
     * appear twice.
     */
    private void refreshBulletAdapter(boolean isFromBulletListFragment) {
        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder viewHolder = getHolderByPosition(getCurrentPosition());
        VideoInfo videoInfo = getVideoInfo();
        if (viewHolder != null && videoInfo != null) {
            List<MarqueeBean> bullets = mPresenter.getBullets().get(videoInfo.getId());
            boolean isShowNewsTop = false;
            if (mReplyInfoDetail != null && mIsFirstShowBulletView) {
                isShowNewsTop = true;
                mIsFirstShowBulletView = false;
                List<SecondLevelBulletBean> viceReplys = mReplyInfoDetail.getViceReply();
                if (viceReplys != null && !viceReplys.isEmpty()) {
                    for (SecondLevelBulletBean bean : viceReplys) {
                        bean.setTop(true);
                    }
                    List<SecondLevelBulletBean> newViceReplys = new ArrayList<>();
                    newViceReplys.addAll(viceReplys);
                    mReplyInfoDetail.getReply().setViceReplys(newViceReplys);
                    mReplyInfoDetail.getReply().setLastSecondCommentId(0);
                }
                bullets.add(0, mReplyInfoDetail.getReply());
                rl_video_play_root.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showBulletView();
                    }
                }, 800);

                //小二弹幕在有子回复的情况直接筛选加载出来
                if (mReplyInfoDetail.getReply() != null) {
                    mPresenter.setFilterSecondBullet(mReplyInfoDetail.getReply().getId(), mReplyInfoDetail.getViceReply());
                }
            }

            //判断当前弹幕是否是从消息弹幕列表跳转过在来 ,如果是从消息弹幕列表跳转过在来,需要移除原先的item弹幕,新插入列表置顶的第一个位置
            if (mReplyInfoDetail != null && mReplyInfoDetail.getReply() != null) {
                // The search starts at 1, which skips the pinned copy at index 0.
                for (int i = 1; i < bullets.size(); i++) {
                    if (bullets.get(i) != null && bullets.get(i).getId() == mReplyInfoDetail.getReply().getId()) {
                        bullets.remove(i);
                        break;
                    }
                }
            }

            // The strip and the comment list get the same list object; an empty or null list shows
            // the empty views and hides both lists.
            refreshScrollBulletAdapter();
            mCommentAdapter.refreshData(bullets);
            // 没有数据时显示空布局
            if (bullets == null || bullets.isEmpty()) {
                ll_nodata.setVisibility(View.VISIBLE);
                ll_nodata_land.setVisibility(View.VISIBLE);
                comment_recyclerview.setVisibility(View.GONE);
                comment_recyclerview_land.setVisibility(View.GONE);
            } else {
                ll_nodata.setVisibility(View.GONE);
                ll_nodata_land.setVisibility(View.GONE);
                comment_recyclerview.setVisibility(View.VISIBLE);
                comment_recyclerview_land.setVisibility(View.VISIBLE);
            }
            if (isFromBulletListFragment) {
                startScrollBullet(true);
            }
            //跳转弹幕过来之后点击弹幕闪光指示
            if (isShowNewsTop) {
                // 1.2 s later the pinned reply at index 0 is highlighted. For click type 6 the
                // highlight also targets the sub-reply whose id equals the detail's extend id;
                // otherwise the child index stays -1.
                rl_video_play_root.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        List<SecondLevelBulletBean> viceReplys = mReplyInfoDetail.getViceReply();
                        int position = -1;
                        if (mReplyInfoDetail.getClickType() == 6) {
                            if (viceReplys != null && !viceReplys.isEmpty())
                                for (int i = 0; i < viceReplys.size(); i++) {
                                    if (mReplyInfoDetail.getExtendId() == viceReplys.get(i).getId()) {
                                        position = i;
                                        break;
                                    }
                                }
                        }
                        mCommentAdapter.showHignLightItem(0, position);
                    }
                }, 1200);

            }
        }
    }

    /**
     * Writes the current video's comment count to the page counters and to both panel titles.
     */
    private void updateBulletNumber() {
        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder viewHolder = getHolderByPosition(getCurrentPosition());
        VideoInfo videoInfo = getVideoInfo();
        if (viewHolder != null && videoInfo != null) {
            viewHolder.tv_comment.setText(String.valueOf(videoInfo.getComments()));
            viewHolder.tv_comment_count_land.setText(String.valueOf(videoInfo.getComments()));
            title_count.setText(videoInfo.getComments() + "条评论");
            title_count_land.setText(videoInfo.getComments() + "条评论");
        }
    }

    /**
     * Called for the page leaving the screen. It reports watch time as duration times play percent
     * divided by 1000 (a 20000 ms video at a percent of 0.5 gives 10.0), the load time in seconds
     * and the stall totals, then shows the cover again and releases playback. Nothing happens when
     * the page has no holder or the position is outside the list.
     */
    @Override
    public void onPageRelease(boolean isNext, int position) {
        LogUtil.i(TAG, "onPageRelease()");
        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder = getHolderByPosition(position);
        if (holder == null) return;
        List<VideoInfo> videos = getVideoList();
        if (videos != null && position >= 0 && position < videos.size()) {
            int from = videos.get(position).getFrom();
            mPresenter.sendVideoTime(mContext, position, 1, mPreview.getDuration() * mPreview.getPlayPercent() / 1000.0, mPreview.getPlayPercent(), from, videos.get(position).getRecommendParam(),
                    String.valueOf(mVideoLoadingTime / 1000.0f), TopGameApplication.netType);

            //上报统计缓冲次数和缓冲时长
            StatisticsManager.getInstance().sendVideoBufferingTime(mContext, mCurrentVideoBufferingTime, mCurrentVideoBufferingCount,
                    ConnectionClassManager.getInstance().getDownloadKBitsPerSecond());
            holder.iv_thumbImageView.setVisibility(View.VISIBLE);
            releaseVideo();
        }
    }

    @Override
    public void onPageSelected(int position, boolean isBottom) {
        LogUtil.i(TAG, "onPageSelected()");
        if (mPreview != null) {
            int measuredHeight = rl_video_play_root.getMeasuredHeight();
            // The shift binds after the subtraction, so this is (root height - player height) / 2;
            // a 2000 px root and a 1000 px player put the player at y 500.
            mPreview.setY(measuredHeight - mPreviewMeasuredHeight >> 1);
        }
        // When the same page is selected again and the player's tag shows that this position was
        // already started, nothing restarts; stopPlayVideo sets the tag to -1 so a released page
        // starts again.
        if ((position == getCurrentPosition()) && mPreview.getTag(R.id.tag_last_play_position) != null && (int) mPreview.getTag(R.id.tag_last_play_position) == position) {
            return;
        }
        updateCurrentPosition(position);
        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder = getHolderByPosition(position);
        if (holder == null) {
            return;
        }
        setShowView(holder);
        // 重置缓冲时间
        mCurrentVideoBufferingTime = 0;
        mCurrentVideoBufferingCount = 0;
        holder.progress_seekbar.setProgress(0);
        holder.fullscreen_buffering_seekbar.setProgress(0);
        holder.buffer_seekbar.setProgress(0);
        holder.fullscreen_progress_seekbar.setProgress(0);
        holder.buffer_seekbar_land.setProgress(0);
        holder.progress_seekbar_land.setProgress(0);
        // Pull-to-refresh is offered only on the first page and never while the user video list is
        // shown.
        if (isEnableRefresh && !mIsShowSimplePersonVideoList) {
            if (mCurrentPosition == 0) {
                smart_refresh_home.setEnableRefresh(true);
            } else {
                smart_refresh_home.setEnableRefresh(false);
            }
        } else {
            smart_refresh_home.setEnableRefresh(false);
        }

        if (mLastHashCode != 0) {
            LiveDataBus.get().with("updateVideoPositionEvent").setValue(
                    new UpdateVideoPositionEvent(mLastHashCode, getCurrentPosition()));
        }

        // The adapter's fullscreen mode is applied again to the new page.
        if (mAdapter.isFullScreen()) {
            onClickEnterFullScreen();
        } else {
            onClickExitFullScreen();
        }

        // 显示加载动画
        showLoadingView(holder);

        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null) {
            return;
        }
        // Path order: with storage permission, a cached file from the presenter, else the play
        // URL, else the raw video URL; without permission, the raw URL. Playback uses the cache
        // proxy URL only when its cache folder exists, and the origin path is kept on the player
        // either way.
        String originVideoPath = "";
        if (TopGameApplication.isHasPermission) {
            String cacheUrl = mPresenter.checkCacheExists(videoInfo);
            if (cacheUrl == null) {
                originVideoPath = videoInfo.getVideoURL4Play();
                if (TextUtils.isEmpty(originVideoPath)) {
                    originVideoPath = videoInfo.getVideo();
                }
            } else {
                originVideoPath = cacheUrl;
            }
        } else {
            originVideoPath = videoInfo.getVideo();
        }
        String videoPath = originVideoPath;
        String proxyUrl = TopGameApplication.getProxyURL(mContext, originVideoPath);
        if (!TopGameApplication.isVideoCacheParentFileExits(mContext)) {
            videoPath = originVideoPath;
        } else {
            videoPath = proxyUrl;
        }
        mPreview.setOriginVideoPath(originVideoPath);
        mPreview.setVideoPath(videoPath);
        mPreview.setLooping(true);
        mPreview.setToolBarExist(false);
        // A start record with 0 time and 0 percent is sent for the new page before playback
        // begins.
        mPresenter.sendVideoTime(mContext, getCurrentPosition(), 0, 0.0, 0.0, videoInfo.getFrom(), videoInfo.getRecommendParam(), String.valueOf(mVideoLoadingTime / 1000.0f), TopGameApplication.netType);
        // A paused page keeps the prepared path but does not start; a later onResume starts it
        // through resumePlayVideo.
        if (mPageStatus != PAGE_STATUS_ON_PAUSE) {
            videoPlayStartTime = System.currentTimeMillis();
            startPlayVideo();
            this.reportVideoPlayDetail("start");
        }
        // The next video is preloaded 6 s later.
        mPresenter.delayPreloadNextVideo(getCurrentPosition() + 1, 6000L);
        hasShowActiveName = false;
        updateScrollBulletHidden();

        // Then the follow and praise state is refreshed, the comment views are cleared and
        // reloaded, and a fresh praise detail is requested.
        updateCurrentVideoStatus(mContext);
        releaseBullet(position);
        updateBulletInfo(true);
        updateVideoInfoPraiseStatus(getCurrentPosition());

        // Load more is enabled only when the layout manager reports the last page.
        this.isEnableLoadMore = isBottom;
        smart_refresh_home.setEnableLoadMore(isBottom);
        if (onUpdatePlayVideoCountListener != null) {
            onUpdatePlayVideoCountListener.onUpdatePlayVideoCount();
        }
    }

    /**
     * Starts the current page. The 4G tip appears when the user has not accepted it yet and
     * NetWorkUtils.getAPNType returns neither 1 nor 0. The player tag records the started position
     * for onPageSelected, mPageStatus becomes ON_START and the start time is taken for the
     * load-time measurement in onPlaying. Without a holder for the current position nothing
     * starts.
     */
    public void startPlayVideo() {
        this.setCurrentPreviewPause(false);
        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder = getHolderByPosition(getCurrentPosition());
        if (holder == null) {
            return;
        }
        if (!HomeActivity.isClicked4G && NetWorkUtils.getAPNType(mContext) != 1 && NetWorkUtils.getAPNType(mContext) != 0) {
            mPresenter.showTipsUser4GDialog();
        }
        holder.iv_right_pause_play.setImageResource(R.drawable.icon_new_video_pause);
        holder.iv_right_pause_play_land.setImageResource(R.drawable.icon_new_video_pause);
        mPreview.setOnPlayInfoListener(mOnPlayInfoListener);
        mPreview.setTag(R.id.tag_last_play_position, getCurrentPosition());
        mPreview.resetProgress();
        mPreview.start();
        mPageStatus = PAGE_STATUS_ON_START;
        videoStartTime = System.currentTimeMillis();
    }

    /**
     * 暂停播放视频
     */
    public void pausePlayVideo() {
        // Marks the player paused, pauses the JZ player and stops its progress timer before the
        // play icons are shown.
        setCurrentPreviewPause(true);
        JZVideoPlayer.goOnPlayOnPause();
        if (mPreview != null) {
            mPreview.releaseProgressTimer();
        }
        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder = getHolderByPosition(getCurrentPosition());
        if (holder != null) {
            holder.iv_right_pause_play.setImageResource(R.drawable.icon_new_video_play);
            holder.iv_right_pause_play_land.setImageResource(R.drawable.icon_new_video_play);
        }
    }
    /**
     * 恢复播放视频
     */
    private void resumePlayVideo() {
        // A player that is paused or playing continues where it stopped, and if that throws the
        // page is started from scratch. Any other state starts the stored path again. Reaching the
        // last-second state shows the loading view.
        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder = getHolderByPosition(getCurrentPosition());
        if (holder == null) {
            return;
        }
        setCurrentPreviewPause(false);
        holder.iv_right_pause_play.setImageResource(R.drawable.icon_new_video_pause);
        holder.iv_right_pause_play_land.setImageResource(R.drawable.icon_new_video_pause);
        if (mPreview.getPlayingState() == JZVideoPlayer.CURRENT_STATE_PAUSE || mPreview.getPlayingState() == JZVideoPlayer.CURRENT_STATE_PLAYING) {
            try {
                setCurrentPreviewPause(false);
                JZVideoPlayer.goOnPlayOnResume();
                mPreview.initUpdateProgressTimerTask();
            } catch (Exception e) {
                e.printStackTrace();
                startPlayVideo();// 当前页已被切换到其他的页面，重新创建一个MyPlayer和播放器
            }
            if (mPreview.getVideoState() == BaseVideoPlayer.VIDEO_STATE_LAST_SECOND) {
                //当前视频已经播放到最后一秒，则显示loadingView
                showLoadingView(holder);
            }
        } else {
            mPreview.setOnPlayInfoListener(mOnPlayInfoListener);
            mPreview.resetProgress();
            mPreview.start();
        }
    }

    /**
     * Releases every JZ player and clears the started-position tag, so the next onPageSelected for
     * this position starts playback again.
     */
    private void stopPlayVideo() {
        JZVideoPlayer.releaseAllVideos();
        if (mPreview != null) {
            mPreview.setTag(R.id.tag_last_play_position, -1);
        }
        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder = getHolderByPosition(getCurrentPosition());
        if (holder != null) {
            holder.iv_right_pause_play.setImageResource(R.drawable.icon_new_video_play);
            holder.iv_right_pause_play_land.setImageResource(R.drawable.icon_new_video_play);
        }
    }

    /**
     * 显示loadingVIew
     *
     * @param holder
     */
    private void showLoadingView(VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder) {
        // Shows and animates every loading view of the page. The portrait and landscape ones may
        // be absent; the fullscreen one is expected to exist.
        if (holder.loading_view != null) {
            holder.loading_view.setVisibility(View.VISIBLE);
            holder.loading_view.startAnimation();
        }
        if (holder.loading_view_land != null) {
            holder.loading_view_land.setVisibility(View.VISIBLE);
            holder.loading_view_land.startAnimation();
        }
        holder.fullscreen_loading_view.setVisibility(View.VISIBLE);
        holder.fullscreen_loading_view.startAnimation();
    }

    private void hiddenLoadingView(VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder) {
        if (holder.loading_view != null) {
            holder.loading_view.setVisibility(View.GONE);
            holder.loading_view.stopAnimation();
        }
        if (holder.loading_view_land != null) {
            holder.loading_view_land.setVisibility(View.GONE);
            holder.loading_view_land.stopAnimation();
        }
        holder.fullscreen_loading_view.setVisibility(View.GONE);
        holder.fullscreen_loading_view.stopAnimation();
    }

    /**
     * 当屏幕方向发生变化时
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Applies the new orientation. The report panel closes, the player and the adapter get 0
        // for landscape and 1 for portrait, and fullscreen is left. A one-shot layout listener
        // then records the centring height (the saved portrait height in portrait, the measured
        // height in landscape) and removes itself.
        super.onConfigurationChanged(newConfig);
        hideReportView();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            mPreview.setScreenOritation(0);
            curOrientationType = ORIENTATION_LANDSCAPE_TYPE;
            if (mAdapter != null) {
                mAdapter.setScreenOritation(0);
            }
        } else {
            // 竖屏
            curOrientationType = ORIENTATION_PORTRAIT_TYPE;
            mPreview.setScreenOritation(1);
            if (mAdapter != null) {
                mAdapter.setScreenOritation(1);
            }
        }
        onClickExitFullScreen();
        mPreview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (curOrientationType == ORIENTATION_PORTRAIT_TYPE) {
                    //竖屏
                    mPreviewMeasuredHeight = mVerticalHeight;
                } else {
                    //横屏
                    mPreviewMeasuredHeight = mPreview.getMeasuredHeight();
                }
                mPreview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // The play listener is set on the player again.
        mPreview.setOnPlayInfoListener(mOnPlayInfoListener);
    }

    /**
     * 更新当前播放视频的或图标状态
     *
     * @param context
     */
    private void updateCurrentVideoStatus(Context context) {
        // Follow button: hidden on the viewer's own video, queried from the presenter when logged
        // in, and shown when logged out. Praise state is queried only when logged in. isUserFollow
        // receives the current position in its first argument.
        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder = getHolderByPosition(getCurrentPosition());
        VideoInfo videoInfo = getVideoInfo();
        if (holder == null || videoInfo == null) {
            return;
        }
        if (mAccountApi.isLogin()) {
            if (videoInfo.getMember().getId() == UserInfo.getInstance().getId()) {
                // 自己就不能关注自己了
                holder.cl_attention.setVisibility(View.GONE);
                holder.cl_attention_land.setVisibility(View.GONE);
            } else {
                isUserFollow(getCurrentPosition(), holder.cl_attention, holder.cl_attention_land);
            }
        } else {
            // 未登录之前显示关注
            holder.cl_attention.setVisibility(View.VISIBLE);
            holder.cl_attention_land.setVisibility(View.VISIBLE);
        }

        if (mAccountApi.isLogin()) {
            isUserPraise(getVideoInfo(), null, null);
        }
    }
    /**
     * 释放弹幕
     *
     * @param position
     */
    private void releaseBullet(int position) {
        // Clears comment state for a page. Counters are redrawn, lists scroll to the top, the
        // strip and the comment adapter are emptied, and no-more-data is cleared on both lists so
        // the next video can page its comments. It only runs when the page has a holder.
        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder = getHolderByPosition(position);
        if (holder == null) return;
        updateBulletNumber();
        if (comment_recyclerview != null) {
            comment_recyclerview.scrollToPosition(0);
        }
        if (comment_recyclerview_land != null) {
            comment_recyclerview_land.scrollToPosition(0);
        }

        if (holder.danmu_recycler.getAdapter() instanceof BulletAdapter) {
            ((BulletAdapter) holder.danmu_recycler.getAdapter()).clearData();
        }
        mCommentAdapter.clearData();
        comment_smartRefresh.setNoMoreData(false);
        comment_smartRefresh_land.setNoMoreData(false);
    }

    /**
     * The end report runs before the player is released, while it still holds the video that was
     * playing; the strip stops last.
     */
    public void releaseVideo() {
        reportVideoPlayDetail("end");
        stopPlayVideo();
        stopBulletScroll();
    }
    /**
     * 评论消息展示
     */
    private void updateBulletInfo(boolean isFirstLoadData) {
        // Requests comments for the current video, true for the first page and false for the next
        // one.
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo != null) {
            mPresenter.updateBulletInfo(videoInfo.getId(),isFirstLoadData);
        }
    }


    /**
     * 更新当前视频信息--点赞/取消点赞成功
     *
     * @param position
     */
    private void updateVideoInfoPraiseStatus(int position) {
        //更新视频详情
        this.mPresenter.getVideoInfoDetail(position);
    }


    /**
     * 布局已结束或初始化成功时会调用
     */
    @Override
    public void onLayoutComplete() {
        // Runs once the pager has laid out a page. It measures the player and the root, centres
        // the player and applies the type 15 padding. A video that cannot play only gets a toast.
        // Otherwise the path is resolved, the start record and the comment request are sent, and
        // playback either adopts the current JZ player (isCurPlay) or starts fresh after a post.
        LogUtil.i(TAG, "onLayoutComplete()");
        // The same height is saved as mVerticalHeight, the portrait height that
        // onConfigurationChanged restores later.
        mPreviewMeasuredHeight = mVerticalHeight = mPreview.getMeasuredHeight();
        if (mPreview != null) {
            int rlVideoPlayRootHeight = rl_video_play_root.getMeasuredHeight();
            mPreview.setY(  (rlVideoPlayRootHeight - mPreviewMeasuredHeight) >> 1);//竖屏间距
        }
        if (mVideoListType == 15) {
            paddingTopValue = ScreenUtils.getStatusBarHeight(mContext);
            rl_video_play_root.setPadding(0, paddingTopValue, 0, 0);
        }
        // rootViewHeight excludes the type 15 top padding; rootViewWidth is the full width.
        rootViewHeight = rl_video_play_root.getMeasuredHeight() - paddingTopValue;
        rootViewWidth = rl_video_play_root.getMeasuredWidth();
        //是否能播放，如果视频无法播放，则提示
        if (!VideoInfoStatusUtils.getInstance().isVideoOk(getVideoInfo(), true, false, true)) {
            VideoInfoStatusUtils.getInstance().showVideoToast(getVideoInfo());
            return;
        }
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null) {
            return;
        }
        String videoPath = null;
        String mediaVideoPath = null;
        // With permission, the cached file is preferred over the play URL; unlike onPageSelected
        // there is no fallback to the raw URL here.
        if (TopGameApplication.isHasPermission) { // 判断是否有读写权限

            videoPath = mPresenter.checkCacheExists(videoInfo);//是否存在本地缓存视频
            if (videoPath == null) {
                videoPath = videoInfo.getVideoURL4Play();
            }
            LogUtil.i(TAG, TopGameApplication.getProxy(mContext).isCached(videoPath));
        } else {
            videoPath = videoInfo.getVideo();
        }
        mediaVideoPath = TopGameApplication.getProxyURL(mContext, videoPath);

        if (!TopGameApplication.isVideoCacheParentFileExits(mContext))
            mediaVideoPath = videoPath;
        mCurrentVideoBufferingTime = 0;
        mCurrentVideoBufferingCount = 0;
        mPreview.setOriginVideoPath(videoPath);
        mPreview.setVideoPath(mediaVideoPath);
        mPreview.setLooping(true);
        mPreview.setToolBarExist(false);

        mPresenter.sendVideoTime(mContext, getCurrentPosition(), 0, 0, 0, videoInfo.getFrom(), videoInfo.getRecommendParam(), String.valueOf(mVideoLoadingTime / 1000f), TopGameApplication.netType);
        updateBulletInfo(true); // 评论信息
        updateScrollBulletHidden();
        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder = getHolderByPosition(getCurrentPosition());
        if (holder == null) {
            return;
        }
        if (!mIsFingerScrollLayoutComplete) {
            hasShowActiveName = false;
        }
        if (mPageStatus != PAGE_STATUS_ON_PAUSE) {
            //-------------------开始播放视频时----------------------------//
            videoPlayStartTime = System.currentTimeMillis();

            // When adopting, the passed-in progress is drawn, mPreview is replaced by the current
            // JZ player, and that player is moved into video_container, made the first floor,
            // given this fragment's listener and progress timer, and resumed.
            if (isCurPlay && JZVideoPlayerManager.getCurrentJzvd() != null && video_container != null) {
                //恢复最后一次保存的播放进度
                setLastPageVideoProgress(holder);
                holder.iv_thumbImageView.setVisibility(View.GONE);
                mPageStatus = PAGE_STATUS_ON_START;

                mPreview  = (MyVideoPlayer) JZVideoPlayerManager.getCurrentJzvd();
                ((MyVideoPlayer) JZVideoPlayerManager.getCurrentJzvd()).attachToContainer(video_container);
                JZVideoPlayerManager.setFirstFloor(mPreview);
                mPreview.setOnPlayInfoListener(mOnPlayInfoListener);
                mPreview.initUpdateProgressTimerTask();
                resumePlayVideo();
            } else {
                // For a fresh start, all JZ players are released and startPlayVideo is posted, so
                // it runs after this layout pass.
                JZVideoPlayer.releaseAllVideos();
                mPreview.post(new Runnable() {
                    @Override
                    public void run() {
                        startPlayVideo();
                    }
                });
            }
            reportVideoPlayDetail("start"); // 数据上报
        }
        // 延迟6秒预加载下一个视频
        mPresenter.delayPreloadNextVideo(getCurrentPosition() + 1, 6000);
        startShowH5ActiveNameAnimation(holder);
        mAdapter.setPreviewPlayType(holder, getVideoInfo());

        // 判断图片的显示类型如果不相同，进行设置
        if (JZVideoPlayer.VIDEO_IMAGE_DISPLAY_TYPE != mAdapter.getVideoScaleType()) {
            JZVideoPlayer.setVideoImageDisplayType(mAdapter.getVideoScaleType());
        }
        // 只有可刷新、非简单个人视频列表且处于第一个视频时才有下拉刷新
        if (isEnableRefresh && !mIsShowSimplePersonVideoList && mCurrentPosition == 0) {
            smart_refresh_home.setEnableRefresh(true);
        } else {
            smart_refresh_home.setEnableRefresh(false);
        }
        if (isShowComment) {
            showBulletView();
        }

    }

    /**
     * 恢复最后一次保存的播放进度
     *
     * @param holder
     */
    private void setLastPageVideoProgress(VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder) {
            // Progress is a percent of the duration: a seek of 30000 ms into 120000 ms gives 25.
            // With a duration of 0 nothing is drawn.
            if (mDuration != 0) {
                int progress = (int) (mSeekPosition*100.0f / mDuration);
                holder.fullscreen_progress_seekbar.setProgress(progress);
                holder.progress_seekbar.setProgress(progress);
                holder.progress_seekbar_land.setProgress(progress);
                holder.tv_current_time.setText(DateUtil.stampToDate(String.valueOf(mSeekPosition)));
                holder.tv_current_time_land.setText(DateUtil.stampToDate(String.valueOf(mSeekPosition)));
                holder.tv_duration_time.setText("/" + DateUtil.stampToDate(String.valueOf(mDuration)));
                holder.tv_duration_time_land.setText("/" + DateUtil.stampToDate(String.valueOf(mDuration)));
            }
    }

    /**
     * Sends a play or stop event for the current video. For "end", play time is now minus
     * videoPlayStartTime in whole seconds (12600 ms rounds to 13), getPlayGrade gives its bracket
     * ("10~30"), and the player's play percent is rounded half up to two decimals (0.456 becomes
     * 0.46). For "start" these stay 0 and null.
     */
    private void reportVideoPlayDetail(String action) { // 上报视频播放详情
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null) {
            return;
        }
        int playTime = 0;
        double playProgress = 0;
        String playRate = null;
        if ("end".equals(action)) {
            long videoPlayEndTime = System.currentTimeMillis();
            if (videoPlayStartTime != 0) {
                playTime = Math.round((float) ((videoPlayEndTime - videoPlayStartTime) / 1000f));
            }
            playRate = getPlayGrade(playTime);
            playProgress = mPreview.getPlayPercent();
            if (playProgress > 0) {
                BigDecimal bigDecimal = new BigDecimal(playProgress);
                bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                playProgress = bigDecimal.doubleValue();
            }
        }
        String cateTitle = "";
        if (videoInfo.getTopics() != null && !videoInfo.getTopics().isEmpty()) {
            cateTitle = videoInfo.getTopics().get(0).getTitle();
        }
        List<String> tags = videoInfo.getTags();
        String gameTitle = videoInfo.getGame_zone() == null ? null : videoInfo.getGame_zone().getName();
        StatisticsManager.getInstance().onPlayOrClickContent(pageName, "video", cateTitle, "autoplay", action, playTime, playRate, playProgress, null
                , tags, gameTitle, videoInfo.getId(), videoInfo.getMember().getUserId(),
                videoInfo.getMember().getNickName(), mCurrentPosition);
    }

    /**
     * Acts only while the strip is on: it rewinds the strip and removes the pending 1004 step.
     */
    private void stopBulletScroll() {
       if (!TopGameApplication.isBullet) return;
        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder = getHolderByPosition(getCurrentPosition());
        if (holder == null) return ;

        holder.danmu_recycler.scrollToPosition(0);
        this.mHandler.removeMessages(1004);
    }

    /**
     * Removes pending strip steps and keeps the strip where it is.
     */
    private void pauseBulletScroll() {

        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder = getHolderByPosition(getCurrentPosition());
        if (holder == null) return ;
        this.mHandler.removeMessages(1004);
    }


    //------------------------------------Activity 生命周期回调---------------------------------------//

    /**
     * 当前界面不可见，
     */
    @Override
    public void onPause() {
        // Leaving the screen: the sensor goes off, status becomes PAUSE so a start still waiting
        // in onPlaying pauses itself, the end report goes out and the strip stops. Playback pauses
        // unless isFromFrament is set (types 4 and 15). The temp video folder is deleted and
        // bandwidth updates are dropped.
        LogUtil.i(TAG, "onPause()");
        if (orientationListener != null) orientationListener.disable();
        isVideoPlayFragmentShowing = false;
        mPageStatus = PAGE_STATUS_ON_PAUSE;
        reportVideoPlayDetail("end");
        pauseBulletScroll();
        if (!isFromFrament) {
            pausePlayVideo();
        }
        FileUtils.deleteFileOrDir(new File(Config.VIDEO_TEMP));
        ConnectionClassManager.getInstance().remove(this);
        super.onPause();
    }

    /**
     * Coming back: volume goes to full, and the sensor turns on only when no panel, dialog or
     * report view is open. Status becomes RESUME unless a record page is shown. After the first
     * call, bandwidth updates are registered again and the page resumes with fresh follow and
     * praise state and a new start report, or the list reloads when it is empty.
     */
    @Override
    public void onResume() {
        LogUtil.i(TAG,"onResume()");
        isVideoPlayFragmentShowing = true;
        MyVideoPlayer.setVolume(1f);
        if (isDialogViewGone()&&orientationListener!=null&&orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
        mIsFingerScrollLayoutComplete = false;
        mPageStatus = mIsShowingRecordPage ? PAGE_STATUS_ON_PAUSE : PAGE_STATUS_ON_RESUME;
        super.onResume();
        if (mIsFirstOnResume) {
            mIsFirstOnResume = false;
            return;
        }
        ConnectionClassManager.getInstance().register(this);
        if (mPresenter.getVideoList()==null||mPresenter.getVideoList().isEmpty()){
            refreshDataWithOnResume();
        } else {
            if (mPreview != null) {
                updateCurrentVideoStatus(mContext);
                videoPlayStartTime = System.currentTimeMillis();
                resumePlayVideo();
                reportVideoPlayDetail("start");
            }
        }
    }

    /**
     * Shuts down the presenter and removes every pending handler message and runnable, so delayed
     * work cannot run after destruction.
     */
    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if (mShareUtils != null) {
            mShareUtils.onDestroy();
            mShareUtils = null;
        }
        super.onDestroy();
    }

    /**
     * 横竖屏切换
     */
    @Override
    public void onSwitchScreen() {
        // Rotation requested by the switch button. The horizontal lock keeps the sensor from
        // rotating back while the device is still held upright.
        if (mContext instanceof Activity) {
            mIsHorizontalLock = true;
            mIsVerticalLock = false;
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Single tap, ignored while the portrait comment panel is shown. When locked, it toggles the
     * lock button, which hides again 1.5 s after it appears. When unlocked, it toggles fullscreen,
     * shows the lock button when leaving fullscreen in landscape, and redraws the neighbouring
     * pages so they match the new mode.
     */
    @Override
    public void onSingleClickScreen() {
        if (ll_recommend_comment !=null&& ll_recommend_comment.getVisibility() != View.VISIBLE) {
            if (mIsScreenLock){
                if (iv_screen_lock.getVisibility() == View.VISIBLE) {
                    iv_screen_lock.setVisibility(View.GONE);
                }else {
                    //显示锁屏按钮
                    iv_screen_lock.setVisibility(View.VISIBLE);
                    mHandler.removeMessages(1001);
                    mHandler.sendEmptyMessageDelayed(1001, 1500);
                }
           }else {
               if (mAdapter.isFullScreen()) {
                   if (curOrientationType==ORIENTATION_LANDSCAPE_TYPE){
                       //显示锁屏按钮
                       iv_screen_lock.setVisibility(View.VISIBLE);
                   }
                   onClickExitFullScreen();
               } else {
                   iv_screen_lock.setVisibility(View.GONE);
                   onClickEnterFullScreen();
               }
               notifyNextPositionItem();
           }
        }
    }

    /**
     * Redraws the pages before and after the current one, each only when it exists.
     */
    private void notifyNextPositionItem() {
        if (mPresenter!= null&&mPresenter.getVideoList().size() > getCurrentPosition() + 1) {
            mAdapter.notifyItemChanged(getCurrentPosition() + 1);
        }
        if (mPresenter!=null&&(mPresenter.getVideoList() != null && mPresenter.getVideoList().size() > 0)&&getCurrentPosition() - 1 >= 0) {
            mAdapter.notifyItemChanged(getCurrentPosition() - 1);
        }
    }

    /**
     * Paused or error states resume, and any other state pauses.
     */
    private void startOrPauseVideo() {
        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder = getHolderByPosition(getCurrentPosition());
        if (holder == null) {
            return;
        }
        if (mPreview.getPlayingState() == JZVideoPlayer.CURRENT_STATE_PAUSE || mPreview.getPlayingState() == JZVideoPlayer.CURRENT_STATE_ERROR) {
            startScrollBullet(false);
            resumePlayVideo();
        } else {
            pauseBulletScroll();
            pausePlayVideo();
        }
    }

    @Override
    public void onDoubleClickScreen() {
        // A double tap goes through the same praise path as the like button, with isDoubleClick
        // true.
        onClickPraiseVideo(true);
    }

    /**
     * Locking freezes paging and refresh and enters fullscreen. Unlocking restores the stored
     * refresh and load-more settings and leaves fullscreen.
     */
    public void onClickScreenLock(boolean isScreenLock) {
        if (isScreenLock){
            mLayoutManager.setCanScrollEnabled(false);
            smart_refresh_home.setEnableRefresh(false);
            smart_refresh_home.setEnableLoadMore(false);
            onClickEnterFullScreen();
        }else {
            mLayoutManager.setCanScrollEnabled(true);
            smart_refresh_home.setEnableRefresh(isEnableRefresh);
            smart_refresh_home.setEnableLoadMore(isEnableLoadMore);
            onClickExitFullScreen();
        }

    }


    /**
     * 点赞视频
     *
     * @param isDoubleClick 是否双击
     */
    private void onClickPraiseVideo(boolean isDoubleClick) {
        // Praise is ignored during a page scroll or when the audit check fails; logged-out users
        // are sent to login instead.
        if (mIsScrolling) {
            return;
        }
        if (!isVideoCheckOk()) {
            return;
        }

        if (mAccountApi.isLogin()){
            mPresenter.fabulousVideo(getVideoInfo(), isDoubleClick);
        }else{
            mAccountApi.startLoginView(mContext,"01,06","thumbs_up",pageName);
        }

    }


    /**
     * Finds the laid-out item view for a position and returns the holder stored in its tag. It
     * returns null when the item is off screen or not laid out, or when the lookup throws, so
     * callers must handle null.
     */
    public VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder getHolderByPosition(int position) {
        if (recyclerview != null && recyclerview.getLayoutManager() != null) {
            View view;
            try {
                view = recyclerview.getLayoutManager().findViewByPosition(position);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            if (view == null) {
                return null;
            }
            return (VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder) view.getTag();
        }
        return null;
    }

    /**
     * Searches the comment list of the current orientation, since each orientation has its own
     * list view over the same adapter.
     */
    public AdapterHomeComment.ViewHolder getCommentHolderByPosition(int position) {
        if (curOrientationType==ORIENTATION_PORTRAIT_TYPE){
            if (comment_recyclerview != null && comment_recyclerview.getLayoutManager() != null) {
                View view = comment_recyclerview.getLayoutManager().findViewByPosition(position);
                if (view == null) {
                    return null;
                }
                return (AdapterHomeComment.ViewHolder) view.getTag();
            }
        }else{
            if (comment_recyclerview_land != null && comment_recyclerview_land.getLayoutManager() != null) {
                View view = comment_recyclerview_land.getLayoutManager().findViewByPosition(position);
                if (view == null) {
                    return null;
                }
                return (AdapterHomeComment.ViewHolder) view.getTag();
            }
        }

        return null;
    }


    @Override
    public void onClick(View view) {
        // Every click on the views wired to this handler is debounced to one per 500 ms.
        if (Utils.isFastClick(500)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_right_pause_play:
            case R.id.iv_right_pause_play_land:
                startOrPauseVideo();
                break;
            case R.id.cl_share:
            case R.id.cl_share_land:
                if (!isVideoCheckOk()) {
                    return;
                }
                onClickMore();
                break;
            case R.id.ll_top_back:
                onClickBack();
                break;
            case R.id.cl_comment:
            case R.id.cl_comment_land:
                if (!isVideoCheckOk()) {
                    return;
                }
                showBulletView();
                break;

            case R.id.cl_lable:
            case R.id.cl_lable_land:
                VideoInfo videoInfo = getVideoInfo();
                if (videoInfo == null) {
                    return;
                }
                // The label area acts only for an advertised video, jumping with its vertical
                // redirect type and parameters.
                if (videoInfo.getAdvertisement()!=null){
                    PageJumpUtils.getInstance().jump2OtherPage(mContext, videoInfo.getAdvertisement().getRedirect_type_vertical(),
                            videoInfo.getAdvertisement().getRedirect_params_vertical(), "none");
                }

                break;

            case R.id.cl_praise:
            case R.id.cl_praise_land:
                onClickPraise(view);
                break;

            case R.id.cl_collect:
            case R.id.cl_collect_land:
                onClickCollectVideo();
                break;
            case R.id.btn_refresh:
                refreshDatalist();
                break;
            case R.id.btn_switch:
                switchScrollBulletIsShow();
                break;
            case R.id.view_home_user_center:
            case R.id.img_amount:
            case R.id.img_amount_land:
            case R.id.tv_name:
            case R.id.tv_name_land:
                // Avatar or name: another user's video opens their page at the position stored in
                // the view's tag, and the viewer's own video opens the account page.
                if (AccountInfo.getInstance().getUserId()!=getCurrentUserId()){
                    onClickUserAmount((int) view.getTag(R.id.tag_position), false);
                } else {
                    Intent intent = new Intent(mContext, AccountActivity.class);
                    jumpActivity(intent);
                }
                break;
            case R.id.cl_attention:
            case R.id.cl_attention_land:
                // Following is one-way here; an author already followed only gets a toast.
                if (!mAttentionApi.isFollow(getVideoList().get(getCurrentPosition()).getFollowStatus())) {
                    onClickAttention(view, false);
                } else {
                    ToastUtils.showToast("已关注啦");
                }
                break;
            case R.id.tv_input:
            case R.id.tv_input_land:
                if (!isVideoCheckOk()) {
                    return;
                }

                if (VideoInfoStatusUtils.getInstance().isVideoPrivate(getVideoInfo())) {
                    ToastUtils.showToast("私密视频不支持评论");
                    return;
                }

                if (mAccountApi.isLogin()){
                    // The input label decides the action. Unless it reads the literal checked
                    // here, the editor opens for a new comment. Otherwise the draft in
                    // btn_comment, or its landscape twin, is sent according to commentType, and
                    // the drafts are cleared.
                    String string = curOrientationType == ORIENTATION_PORTRAIT_TYPE ? tv_input.getText().toString() : tv_input_land.getText().toString();
                    if (!"发送".equals(string)) {
                        onClickOneLevelSendComment(null, false);
                        return;
                    }
                    VideoInfo videoInfo1 = getVideoInfo();
                    String content = curOrientationType==ORIENTATION_PORTRAIT_TYPE ?btn_comment.getText().toString() :btn_comment_land.getText().toString();
                    if (commentType == 0) {
                        mPresenter.sendBullet(mContext, videoInfo1.getTitle(), videoInfo1.getId(), content,null);
                    } else if (commentType == 1) {
                        VideoInfo videoInfo2 = getVideoInfo();
                        if (videoInfo2 == null) {
                            return;
                        }

                        if (VideoInfoStatusUtils.getInstance().isVideoPrivate(videoInfo2)){
                            ToastUtils.showToast("该视频不支持评论");
                            return;
                        }
                        mPresenter.sendSecondLevelBullet(mContext, videoInfo2.getId(), videoInfo2.getTitle(), content, clickedCommentPosition,null);
                    } else if (commentType == 2) {
                        mPresenter.replySecondLevelBullet(mContext, getCurrentPosition(), clickedCommentPosition, clickedCommentSecondPosition, content,null);
                    }
                    tv_input.setTextColor(Color.parseColor("#ffffff"));
                    tv_input_land.setTextColor(Color.parseColor("#ffffff"));
                    btn_comment.setText("");
                    btn_comment_land.setText("");
                    DialogUtils.defaultText = "";

                }else{

                    mAccountApi.startLoginView(mContext,"01,08","comment",pageName);
                }
                break;
            case R.id.iv_comment_pop_close:
            case R.id.iv_comment_pop_close_land:
            case R.id.view_hide_recommend_pop_land:
                hiddenCommentView();
                break;
            case R.id.comment_rl:
            case R.id.comment_rl_land:
                if (!isVideoCheckOk()) {
                    return;
                }

                if (VideoInfoStatusUtils.getInstance().isVideoPrivate(getVideoInfo())){
                    ToastUtils.showToast("私密视频不支持评论");
                    return;
                }

                onClickOneLevelSendComment(null, false);
                break;
            case R.id.root_report:
            case R.id.root_report_land:
                hideReportView();
                setOrientationListenerEnable(true);
                break;
            case R.id.iv_screen_lock:
                // The lock button does nothing while the list is moving, and closes an open
                // landscape comment panel instead of toggling.
                if (scrollState!=0){
                    return;
                }
                if (ll_recommend_comment_land.getVisibility() == View.VISIBLE) {
                    hiddenCommentView();
                    return;
                }
                // Instance and static lock flags flip together, then paging and fullscreen follow,
                // and the lock button hides 1.5 s later.
                if (isScreenLock){
                    mIsScreenLock=false;
                    iv_screen_lock.setImageResource(R.drawable.icon_screen_unloack);
                } else {
                    mIsScreenLock=true;
                    iv_screen_lock.setImageResource(R.drawable.icon_screen_lock);
                }
                isScreenLock=!isScreenLock;
                onClickScreenLock(isScreenLock);
                mHandler.removeMessages(1001);
                mHandler.sendEmptyMessageDelayed(1001, 1500);
                break;
            case R.id.tv_topic:
            case R.id.tv_topic_land:
                VideoInfo videoInfoT = getVideoInfo();
                if (videoInfoT == null) {
                    return;
                }
                if (videoInfoT.getTopics()==null||videoInfoT.getTopics().isEmpty()){
                    return;
                }
                // The first topic's id is passed to TopicDetailActivity under "videoId".
                long id = videoInfoT.getTopics().get(0).getId();
                Intent intent2 = new Intent();
                intent2.setClass(mContext, TopicDetailActivity.class);
                intent2.putExtra("source", "content_detail");
                intent2.putExtra("videoId",id);
                mContext.startActivity(intent2);
                break;
            case R.id.tv_commit:
            case R.id.tv_commit_land:
                // A reason must be chosen. Type 1 reports the current video and other types report
                // the comment id stored in the adapter; the panel then closes and the sensor turns
                // on again.
                if (mReportAdatper.getSelectPosition()==-1){
                    ToastUtils.showToast("请至少选择一项");
                    return;
                }

                if (mReportAdatper.getType()==1){
                    mPresenter.submitReport(1,mPresenter.getVideoList().get(getCurrentPosition()).getId(),mReportAdatper.getList().get(mReportAdatper.getSelectPosition()));
                }else {
                    mPresenter.submitReport(3,mReportAdatper.getReportId(),mReportAdatper.getList().get(mReportAdatper.getSelectPosition()));
                }
                hideReportView();
                setOrientationListenerEnable(true);
                break;
        }
    }

    public boolean isLandCommentViewShowing(){
        return ll_recommend_comment_land!=null&& ll_recommend_comment_land.getVisibility()==View.VISIBLE;
    }

    /**
     * Opens the editor for a top-level comment on a playable current video. Sent text and mentions
     * go to sendBullet and the drafts are cleared. An @ tap opens the member picker with type 0,
     * whose result comes back in onActivityResult.
     */
    public void onClickOneLevelSendComment(AtMemberInfo atMemberInfo, boolean isClickByAt) {
        commentType = 0;
        if (VideoInfoStatusUtils.getInstance().isVideoOk(getVideoInfo(),false,true,true)){
            // Both comment lists scroll to the index of the current page.
            comment_recyclerview.scrollToPosition(getCurrentPosition());
            comment_recyclerview_land.scrollToPosition(getCurrentPosition());
            showEditPopupWindow(new DialogUtils.OnSendBulletClickLisetener() {
                @Override
                public void onSendBulletClick(String content, List<AtMemberInfo> atMemberInfos) {
                    VideoInfo videoInfo = getVideoInfo();
                    if (videoInfo == null) {
                        return;
                    }
                    mPresenter.sendBullet(mContext, videoInfo.getTitle(), videoInfo.getId(), content,atMemberInfos);
                    tv_input.setTextColor(Color.parseColor("#ffffff"));
                    tv_input_land.setTextColor(Color.parseColor("#ffffff"));
                    btn_comment.setText("");
                    btn_comment_land.setText("");
                    DialogUtils.defaultText = "";
                }

                @Override
                public void onAtMemberClick(boolean isClickByAt) {
                    mPresenter.atSomeone(VideoPlayFragment.this,0,0,0,isClickByAt,CHOOSE_AT_MEMBER,curOrientationType);
                }
            }, null, atMemberInfo,isClickByAt);
        }
    }

    /**
     * Gives the Weibo result intent to the SDK. Success broadcasts "shaer_Success" with platform
     * "sina" and counts the share when a share id was recorded.
     */
    public void setSinaCallback(Intent intent) {
        if (TopGameApplication.mWBAPI == null || intent == null) {
            return;
        }
        TopGameApplication.mWBAPI.doResultIntent(intent, new WbShareCallback() {
            @Override
            public void onComplete() {
                // 分享成功的广播
                Intent intent = new Intent();
                LogUtil.i("分享json：", "分享微博成功");
                ToastUtils.showToast("分享微博成功");
                intent.setAction("shaer_Success");
                intent.putExtra("share_platform", "sina");
                mContext.sendBroadcast(intent);
                if (!TextUtils.isEmpty(ShareUtils.shareId)) {
                    StatisticsManager.getInstance().shareSuccess(ShareUtils.shareId);
                }
            }

            @Override
            public void onCancel() {
                ToastUtils.showToast("分享微博取消");
            }

            @Override
            public void onError(UiError uiError) {
                ToastUtils.showToast("分享微博失败");
            }
        });
    }

    /**
     * Reply to a comment. commentType and the position are set before the checks; private videos
     * and one's own comments are refused, and the comment author's name becomes the editor hint.
     */
    public void onClickSecondSendComment(AtMemberInfo atMemberInfo, int position, boolean isAtMember) {
        commentType = 1;
        clickedCommentPosition = position;
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null) {
            return;
        }
        if (VideoInfoStatusUtils.getInstance().isVideoPrivate(videoInfo)) {
            ToastUtils.showToast("该视频不支持评论");
            return;
        }
        if (mAccountApi.isLogin() && UserInfo.getInstance().getId() == mPresenter.getBullets().get(videoInfo.getId()).get(position).getMemberId()) {
            ToastUtils.showToast("不能回复自己的评论！");
            return;
        }
        comment_recyclerview.scrollToPosition(position);
        comment_recyclerview_land.scrollToPosition(position);
        showEditPopupWindow(new DialogUtils.OnSendBulletClickLisetener() {
            @Override
            public void onSendBulletClick(String content, List<AtMemberInfo> atMemberInfos) {
                mPresenter.sendSecondLevelBullet(mContext, videoInfo.getId(), videoInfo.getTitle(), content, position, atMemberInfos);
            }

            @Override
            public void onAtMemberClick(boolean isKeyboardAt) {
                mPresenter.atSomeone(VideoPlayFragment.this, 1, 0, position, isKeyboardAt, CHOOSE_AT_MEMBER, curOrientationType);
            }
        }, mPresenter.getBullets().get(videoInfo.getId()).get(position).getMemberName(), atMemberInfo, isAtMember);
    }

    /**
     * Member picker result: after 200 ms the editor opens again for the same target (0 top-level,
     * 1 comment reply, 2 sub-reply reply) with the chosen member. Request 2000 checks permissions
     * again and 10001 passes a Weibo share result on.
     */
    @SuppressWarnings({"AccessStaticViaInstance", "ConstantConditions"})
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_AT_MEMBER && resultCode == Activity.RESULT_OK) {
            final AtMemberInfo atMemberInfo = (AtMemberInfo) data.getSerializableExtra("intent_atMember_member_info");
            final int atType = data.getIntExtra("intent_atMember_at_type", 0);
            final boolean isAt = data.getBooleanExtra("intent_atMember_is_at", false);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (atType == 0) {
                        onClickOneLevelSendComment(atMemberInfo, isAt);
                    } else if (atType == 1) {
                        final int position = data.getIntExtra("intent_atMember_at_position", 0);
                        onClickSecondSendComment(atMemberInfo, position, isAt);
                    } else if (atType == 2) {
                        final int parentPosition = data.getIntExtra("intent_atMember_parent_position", 0);
                        final int position = data.getIntExtra("intent_atMember_at_position", 0);
                        onClickReplySecondBullet(atMemberInfo, parentPosition, position, isAt);
                    }
                }
            }, 200L);
        } else if (requestCode == 2000) {
            PermissionUtil.checkPermissionIsAllGranted(mContext);
        }else if(requestCode == 10001){
            setSinaCallback(data);
        }
    }

    /**
     * Opens the music page only when the video has music with an id other than 0.
     */
    private void onClickMusicIcon() {
        Intent intent = new Intent();
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null) {
            return;
        }
        if (videoInfo.getMusic() != null && videoInfo.getMusic().getId() != 0) {
            intent.setClass(mContext, MusicDetailActivity.class);
            intent.putExtra("music_id", videoInfo.getMusic().getId());
            jumpActivity(intent);
        }
    }

    /**
     * Each app share checks that the target app is installed and then calls shareVideoByType: 0
     * timeline, 1 WeChat friend, 2 QQ, 3 QZone, 4 Weibo.
     */
    public void onClickWXShare() {
        if (!TopGameApplication.api.isWXAppInstalled()) {
            ToastUtils.showToast("请先安装微信后重试!");
            return;
        }
        shareVideoByType(1);
    }

    public void onClickQQShare() {
        if (!TopGameApplication.mTencent.isQQInstalled(mContext)) {
            ToastUtils.showToast("请先安装qq后重试!");
            return;
        }
        shareVideoByType(2);
    }

    public void onClickQQZoneShare() {
        if (!TopGameApplication.mTencent.isQQInstalled(mContext)) {
            ToastUtils.showToast("请先安装qq后重试!");
            return;
        }
        shareVideoByType(3);
    }

    public void onClickSinaShare() {
        if ((TopGameApplication.mWBAPI == null) || !TopGameApplication.mWBAPI.isWBAppInstalled()) {
            ToastUtils.showToast("请先安装微博后重试!");
            return;
        }
        shareVideoByType(4);
    }

    /**
     * The NGA share copies the share URL wrapped in [flash] tags to the clipboard and records a
     * share.
     */
    public void onClickNgaShare() {
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null) {
            return;
        }
        if(!isVideoCheckOk()) {
            return;
        }
        ShareUtils.shareType = "video";
        String shareUrl = String.format("[flash]%1$s[/flash]", ShareUtils.createShareUrl("1", videoInfo.getShare_id()));
        CopyText.copyText(mContext, shareUrl);
        ToastUtils.showToast("链接复制成功，NGA发帖时直接粘贴即可");

        String topicTitle = videoInfo.getTopics() == null || videoInfo.getTopics().isEmpty() ? "" : videoInfo.getTopics().get(0).getTitle();
        StatisticsManager.getInstance().onGlobalShare("", "video", "nga",
                videoInfo.getId(), videoInfo.getTags(), videoInfo.getGame_zone() == null ? "" : videoInfo.getGame_zone().getName(),
                topicTitle, videoInfo.getMember().getUserId(), mCurrentPosition, shareUrl);
    }

    public void onClickWXCircleShare() {
        if (!TopGameApplication.api.isWXAppInstalled()) {
            ToastUtils.showToast("请先安装微信后重试!");
            return;
        }
        shareVideoByType(0);
    }

    /**
     * The title comes from the video title, then its name, then a default; the cover falls back to
     * the index image. For logged-in users the share is also recorded with an id built from the
     * current time and the user id, which the Weibo callback reuses.
     */
    private void shareVideoByType(int type) {
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null) {
            return;
        }
        if(!isVideoCheckOk()) {
            return;
        }
        ShareUtils.shareType = "video";
        String shareUrl = ShareUtils.createShareUrl("1", videoInfo.getShare_id());
        String title;
        if (!TextUtils.isEmpty(videoInfo.getTitle())) {
            title = videoInfo.getTitle() + " | 高能时刻";
        } else if (!TextUtils.isEmpty(videoInfo.getName())) {
            title = "《" + videoInfo.getName() + "》精彩视频 | 高能时刻";
        } else {
            title = "精彩视频 | 高能时刻";
        }

        String content = "一个有文化的游戏社区，游戏深度爱好者聚集地";
        String coverImageUrl;
        if (TextUtils.isEmpty(videoInfo.getCover())) {
            coverImageUrl = videoInfo.getIndexImage();
        } else {
            coverImageUrl = videoInfo.getCover();
        }
        String plateType = "";
        JsonObject jsonObject = new JsonObject();
        // Each branch also sets the channelType number sent with the share record.
        switch (type) {
            case 0:
                plateType = "wechat_timeline";
                jsonObject.addProperty("channelType", 2);//分享渠道
                mShareUtils.sendToWeiXin(title,shareUrl, content, coverImageUrl, 1);
                break;
            case 1:
                plateType = "wechat";
                jsonObject.addProperty("channelType", 1);//分享渠道
                mShareUtils.sendToWeiXin(title, shareUrl, content, coverImageUrl, 0);
                break;
            case 2:
                plateType = "qq";
                jsonObject.addProperty("channelType", 4);//分享渠道
                mShareUtils.shareToQQ(title, content, shareUrl, coverImageUrl, 2);
                break;
            case 3:
                plateType = "qzone";
                jsonObject.addProperty("channelType", 3);//分享渠道
                mShareUtils.shareToQQ(title, content, shareUrl, coverImageUrl, 1);
                break;
            case 4:
                jsonObject.addProperty("channelType", 5);//分享渠道
                plateType = "sina";
                mShareUtils.shareToSina(mActivity, title, content, shareUrl, coverImageUrl);
                break;
        }
        String topicTitle = videoInfo.getTopics() == null || videoInfo.getTopics().isEmpty() ? "" : videoInfo.getTopics().get(0).getTitle();
        StatisticsManager.getInstance().onGlobalShare("", "video", plateType,
                videoInfo.getId(), videoInfo.getTags(), videoInfo.getGame_zone() == null ? "" : videoInfo.getGame_zone().getName(),
                topicTitle, videoInfo.getMember().getUserId(), mCurrentPosition, shareUrl);

        if (mAccountApi.isLogin()) {
            ShareUtils.shareId = (System.currentTimeMillis() + UserInfo.getInstance().getUserId()) + "";
            jsonObject.addProperty("id", Long.valueOf(ShareUtils.shareId));//唯一标识
            jsonObject.addProperty("extendId", videoInfo.getId());//关联ID
            jsonObject.addProperty("type", 1);
            StatisticsManager.getInstance().shareFrequencyStatistice(jsonObject.toString());
        }
    }

    /**
     * Copy link builds the URL with an empty first argument, while the app shares pass "1";
     * private or unplayable videos are refused.
     */
    public void onClickCopyUrl() {
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null) {
            return;
        }
        if(!isVideoCheckOk()) {
            return;
        }
        if (VideoInfoStatusUtils.getInstance().isVideoPrivate(videoInfo)) {
            ToastUtils.showToast("该视频不支持分享");
            return;
        }
        if (VideoInfoStatusUtils.getInstance().isVideoOk(getVideoInfo(), false, true, true)) {
            String shareUrl = ShareUtils.createShareUrl("", videoInfo.getShare_id());
            CopyText.copyText(mContext, shareUrl);
            ToastUtils.showToast("复制成功");

            String topicTitle = videoInfo.getTopics() == null || videoInfo.getTopics().isEmpty() ? "" : videoInfo.getTopics().get(0).getTitle();
            StatisticsManager.getInstance().onGlobalShare("", "video", "copy",
                    videoInfo.getId(), videoInfo.getTags(), videoInfo.getGame_zone() != null ? videoInfo.getGame_zone().getName() : "",
                    topicTitle, videoInfo.getMember().getUserId(), mCurrentPosition, shareUrl);
        }
    }

    /**
     * Delete asks first, then tells the presenter whether this is the last video, which
     * realeaseVideoPosition receives.
     */
    public void onClickDelete() {
        new UiLibDialog.Builder(getContext(), 0)
                .setTitle("提示").setMessage("确定要删除视频吗？")
                .setRightButton("确定", new UiLibDialogInterface.NormalOnClickListener() {
                    @Override
                    public void onClick(View v, boolean isInflate, String msg) {
                        VideoInfo videoInfo = getVideoInfo();
                        if (videoInfo == null) {
                            return;
                        }
                        mPresenter.deleteCurrentVideo(mContext, videoInfo.getId(), getCurrentPosition() == getVideoList().size() - 1);
                    }
                }, true)
                .setRightButtonTextColor(R.color.dialog_left_button_text).setLeftButton("取消").create().show();
    }

    public void on2Private() {
        new UiLibDialog.Builder(getContext(), 0)
                .setTitle("提示").setMessage("确定要设为私密吗？")
                .setRightButton("确定", new UiLibDialogInterface.NormalOnClickListener() {
                    @Override
                    public void onClick(View v, boolean isInflate, String msg) {
                        VideoInfo videoInfo = getVideoInfo();
                        if (videoInfo == null) {
                            return;
                        }
                        mPresenter.setVideo2Private(mContext, getCurrentPosition(), videoInfo.getId());
                    }
                }, true)
                .setRightButtonTextColor(R.color.dialog_left_button_text).setLeftButton("取消").create().show();
    }

    public void on2Public() {
        new UiLibDialog.Builder(getContext(), 0)
                .setTitle("提示").setMessage("确定要公开视频吗？")
                .setRightButton("确定", new UiLibDialogInterface.NormalOnClickListener() {
                    @Override
                    public void onClick(View v, boolean isInflate, String msg) {
                        VideoInfo videoInfo = getVideoInfo();
                        if (videoInfo == null) {
                            return;
                        }
                        mPresenter.setVideo2Public(mContext, getCurrentPosition(), videoInfo.getId());
                    }
                }, true)
                .setRightButtonTextColor(R.color.dialog_left_button_text).setLeftButton("取消").create().show();
    }

    public void onClickMusic() {
        if (VideoInfoStatusUtils.getInstance().isVideoOk(getVideoInfo(), false, true, true)) {
            onClickMusicIcon();
        }
    }

    /**
     * Toggles the collect state of the current video; private videos are refused.
     */
    public void onClickCollectVideo() {
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null) {
            return;
        }
        if(!isVideoCheckOk()) {
            return;
        }
        if (VideoInfoStatusUtils.getInstance().isVideoPrivate(videoInfo)) {
            ToastUtils.showToast("私密视频不支持收藏");
        } else {
            mPresenter.changeVideoCollectStatus(mContext, videoInfo);
        }
    }

    public void onNoLikeVideo() {
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null) {
            return;
        }
        if(!isVideoCheckOk()) {
            return;
        }
        mPresenter.noLikeVideo(mContext, videoInfo.getId());
    }

    /**
     * Audit status 0 and 2 are blocked with a toast, any other value passes, and a missing video
     * returns false.
     */
    private boolean isVideoCheckOk() {
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null) {
            return false;
        }
        if(videoInfo.getAudit_status() == 0) {
            ToastUtils.showToast("视频审核中");
        } else if(videoInfo.getAudit_status() == 2) {
            ToastUtils.showToast("内容已失效");
        } else {
            return true;
        }
        return false;
    }

    /**
     * The editor needs a playable video, a login and a bound mobile number; otherwise the user
     * gets the login page or a bind dialog. The soft keyboard is toggled 100 ms after the request.
     */
    private void showEditPopupWindow(DialogUtils.OnSendBulletClickLisetener onSendBulletClickLisetener, String tip, AtMemberInfo info, boolean isReplyComment) {
        VideoInfo videoInfo = getVideoInfo();

        if (null == videoInfo) {
            return;
        }

        if (!VideoInfoStatusUtils.getInstance().isVideoOk(videoInfo, false, true, true)) {
            return;
        }
        if (mAccountApi.isLogin()) {
            String phoneNumber = UserInfo.getInstance().getMobile();
            if (!TextUtils.isEmpty(phoneNumber)) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) mContext
                                .getSystemService(mContext.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }, 100);
                DialogUtils.getInstance().showEditPopupWindow(mContext, mRootView, tip, onSendBulletClickLisetener, info, isReplyComment, btn_comment, tv_input, btn_comment_land, tv_input_land);
            } else {
                // 跳转绑定手机号界面
                new UiLibDialog.Builder(getContext(), 0)
                        .setTitle("\u63d0\u793a")
                        .setMessage("\u53d1\u8a00\u8bc4\u8bba\u9700\u5148\u7ed1\u5b9a\u624b\u673a\u53f7")
                        .setRightButton("\u53bb\u7ed1\u5b9a", new UiLibDialogInterface.NormalOnClickListener() {
                            @Override
                            public void onClick(View v, boolean dontShowAgain, String text) {
                                mAccountApi.startBindPhoneView(getContext());
                            }
                        }, true)
                        .setRightButtonTextColor(R.color.dialog_left_button_text)
                        .setLeftButton("\u6682\u4e0d\u7ed1\u5b9a")
                        .create().show();
            }
        } else {
            mAccountApi.startLoginView(mContext, "01,08", "comment", pageName);
        }
    }

    // 开启或关闭弹幕
    private void switchScrollBulletIsShow() {
        // Flips the global strip setting, keeps the switch in step and saves it under "isBullet".
        if (TopGameApplication.isBullet) {
            switch_bullet_is_show.setChecked(false);
            TopGameApplication.isBullet = false;
            SharedPreferencesUtil.saveBoolean("isBullet", TopGameApplication.isBullet);
        } else {
            switch_bullet_is_show.setChecked(true);
            TopGameApplication.isBullet = true;
            SharedPreferencesUtil.saveBoolean("isBullet", TopGameApplication.isBullet);
        }
        updateScrollBulletHidden();
    }

    /**
     *  显示bullet评论列表
     */
    private void showBulletView() {
        // Opening comments turns the sensor off, picks the panel by orientation, gives the host
        // the root width, and stops paging, refresh and load more.
        setOrientationListenerEnable(false);
        if (curOrientationType == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            showVerticalCommentView();
        } else {
            showHorizontalCommentView();
        }
        if (onCommentListToggleListener != null) {
            onCommentListToggleListener.onCommentListChanged(true, rl_video_play_root.getMeasuredWidth());
        }
        if (mLayoutManager != null) {
            mLayoutManager.setCanScrollEnabled(false);
        }
        if (null != smart_refresh_home) {
            smart_refresh_home.setEnableRefresh(false);
            smart_refresh_home.setEnableLoadMore(false);
        }
    }


    /**
     *显示动画，并且显示评论列表竖屏竖直方向
     */
    private void showVerticalCommentView() {
        // Sizes and animates the portrait panel. A tall video (height > width) gets a height of
        // width * 9 / 16; a 1080 px root gives 607. A wide video keeps its aspect: 1080 * 720 /
        // 1280 = 607, and a 0 result falls back to 9 / 16. With a 2200 px root, the panel is 1593
        // px tall and the player moves up 796 px.
        int current = getCurrentPosition();
        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder = getHolderByPosition(current);
        if (null == ll_recommend_comment || null == holder) {
            return;
        }
        if (holder == null || holder.cl_seek == null) return;
        holder.iv_switch.setVisibility(View.GONE);

        int realVideoHeight;
        int realVideoWidth;

        VideoInfo videoInfo = getVideoInfo();
        if (null == videoInfo) {
            realVideoHeight = JZMediaManager.instance().currentVideoHeight;
            realVideoWidth = JZMediaManager.instance().currentVideoWidth;
        } else {
            realVideoHeight = videoInfo.getHeight();
            realVideoWidth = videoInfo.getWidth();
        }

        if (realVideoHeight > realVideoWidth) {
            videoRealHeight = (rl_video_play_root.getMeasuredWidth() * 9 / 16);
        } else {
            int correctHeight = realVideoWidth == 0 ? 0 : rootViewWidth * realVideoHeight / realVideoWidth;
            videoRealHeight = correctHeight;

            if (videoRealHeight == 0) { // 该值可能为0
                videoRealHeight = (rl_video_play_root.getMeasuredWidth() * 9 / 16);
            }
        }
        int shouldMoveUp = (int) ((rootViewHeight - videoRealHeight) / 2.0); // video本身 距离 顶部的距离
        ((ConstraintLayout.LayoutParams) ll_recommend_comment.getLayoutParams()).height = rootViewHeight - videoRealHeight;
        commentHeight = rootViewHeight - videoRealHeight;


        // The seek row's bottom margin is saved here and restored in hideVerticalCommentView.
        ConstraintLayout.LayoutParams seekParams = (ConstraintLayout.LayoutParams) holder.cl_seek.getLayoutParams();
        initBottomMargin = seekParams.bottomMargin;

        TranslateAnimation animation = new TranslateAnimation(0, 0,
                0, -shouldMoveUp);
        animation.setDuration(250);
        animation.setInterpolator(new LinearInterpolator());
        animation.setFillEnabled(false);
        animation.setFillAfter(false);
        final int finalVideoRealHeight = videoRealHeight;
        final int finalShouldMoveUp = shouldMoveUp;

        Animation.AnimationListener listener;
        animation.setAnimationListener(listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // After the slide the animation is cleared and the shift is made permanent with
                // setY.
                mPreview.clearAnimation();
                mPreview.setY(-finalShouldMoveUp);
                arg0.cancel();
                setOpenShowCommentView(holder, finalShouldMoveUp, finalVideoRealHeight, seekParams);
            }
        });

        // Tall videos scale down instead of moving up, and the seek row is set up right away.
        if (realVideoHeight > realVideoWidth) { // 竖屏视屏不需要移动位置，只需要缩放就行
            setScaleAnimation(true);
            setOpenShowCommentView(holder, finalShouldMoveUp, finalVideoRealHeight, seekParams);
        } else {
            mPreview.startAnimation(animation);
        }

        if (null != holder) {
            if (holder.iv_thumbImageView.getVisibility() == View.VISIBLE) {
                // A visible cover image moves with the same animation so it stays over the player.
                holder.iv_thumbImageView.startAnimation(animation);
            }
            AlphaAnimationUtils.getInstance().startHiddenAlphaAnimation(holder.include_layout_home_menu);
            AlphaAnimationUtils.getInstance().startHiddenAlphaAnimation(holder.cl_lable);
        }

        // The panel slides in from its own height below.
        TranslateAnimation animation1 = new TranslateAnimation(0, 0,
                commentHeight, 0);
        animation1.setDuration(250);
        animation1.setInterpolator(new LinearInterpolator());
        animation1.setFillAfter(true);

        ll_recommend_comment.startAnimation(animation1);
        ll_recommend_comment.setVisibility(View.VISIBLE);
    }


    /**
     * Landscape panel slides in from the right while fading in. The tap-out view stays invisible
     * until the animation ends, and an invisible view takes no taps.
     */
    private void showHorizontalCommentView() {
        Animation animation1;
        AnimationSet set = new AnimationSet(true);
        view_hide_recommend_pop_land.setVisibility(View.INVISIBLE);
        animation1 = new TranslateAnimation(mRootView.getMeasuredWidth(), 0,
                0, 0);
        animation1.setDuration(250);
        animation1.setInterpolator(new LinearInterpolator());
        animation1.setFillAfter(false);
        Animation animation2 = new AlphaAnimation(0, 1);
        animation2.setDuration(250);
        set.addAnimation(animation1);
        set.addAnimation(animation2);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                view_hide_recommend_pop_land.setVisibility(View.VISIBLE);
            }
        });

        ll_recommend_comment_land.startAnimation(set);
        ll_recommend_comment_land.setVisibility(View.VISIBLE);
    }

    /**
     * Moves the cover up with the player and places the seek row above the topic, the text and a
     * 58 dp gap. Example: 2200 - 607 - 60 - 120 - 174 = 1239 px of margin.
     */
    private void setOpenShowCommentView(VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder, int finalShouldMoveUp, int finalVideoRealHeight, ConstraintLayout.LayoutParams seekParams) {
        if (null != holder) {
            holder.iv_thumbImageView.setY(-finalShouldMoveUp);
            seekParams.bottomMargin = rootViewHeight - finalVideoRealHeight - holder.tv_topic.getMeasuredHeight() - holder.tv_content.getMeasuredHeight() - AutoSizeUtils.dp2px(mContext, 58);
            holder.cl_seek.setVisibility(View.GONE);
            AlphaAnimationUtils.getInstance().startShowAlphaAnimation(holder.cl_seek);
        }
    }

    /**
     * 打开或关闭评论列表时，缩放播放器
     *
     * @param isShowComment
     */
    private void setScaleAnimation(boolean isShowComment) {
        // Scales the player from its top centre. Opening with a 607 px video in a 2200 px root
        // gives Y = 607 / 2200 ≈ 0.276, and a 720x1280 video gives X = (int)(720 * 607 / 1280) /
        // 1080 = 341 / 1080 ≈ 0.316. Closing runs from the stored values back to 1; the player's
        // height becomes videoRealHeight after opening and MATCH_PARENT before closing.
        if (!isShowComment) {
            ViewGroup.LayoutParams layoutParams = mPreview.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mPreview.setLayoutParams(layoutParams);
        }

        VideoInfo items = getVideoInfo();
        if (isShowComment) {
            scaleToY = videoRealHeight * 1.0f / rootViewHeight;
            scaleToX = (int) (items.getWidth() * videoRealHeight * 1.0f / items.getHeight()) * 1.0f / rootViewWidth;
            scaleFromX = 1.0f;
            scaleFromY = 1.0f;
        } else {
            scaleFromX = scaleToX;
            scaleFromY = scaleToY;
            scaleToX = 1.0f;
            scaleToY = 1.0f;
        }
        final ScaleAnimation scaleAnimation =
                new ScaleAnimation(scaleFromX, scaleToX, scaleFromY, scaleToY, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.0f);
        scaleAnimation.setDuration(250);
        scaleAnimation.setFillEnabled(true);
        scaleAnimation.setFillAfter(true);

        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                mPreview.clearAnimation();
                arg0.cancel();
                if (isShowComment) {
                    ViewGroup.LayoutParams layoutParams = mPreview.getLayoutParams();
                    layoutParams.height = videoRealHeight;
                    mPreview.setLayoutParams(layoutParams);
                }
            }
        });
        mPreview.startAnimation(scaleAnimation);
    }


    /**
     * 点击用户头像跳转个人中心页面
     */
    public void onClickUserAmount(int currentPager, boolean isFrom_scrollListViewTouch) {
        // A position of -1 means the tap came from the head image and the current page is used.
        // For mType 2, the call does nothing at the end of the page chain or when the author is
        // the user page this screen came from. The screen size goes with the intent.
        boolean isFromHeadImage = (currentPager == -1) ? true : false;
        currentPager = (currentPager == -1) ? getCurrentPosition() : currentPager;
        if (mPresenter.getVideoList() != null && getCurrentPosition() < mPresenter.getVideoList().size()){
            if (mType == 2 && mIsPageEnd) {
                return;
            }
            if (mType == 2 && mLastPersonCenterId == mPresenter.getVideoList().get(currentPager).getMember().getId()) {
                return;
            }
            if (null != smart_refresh_home) {
                smart_refresh_home.finishRefresh();
                smart_refresh_home.finishLoadMore();
            }
            Intent intent = new Intent(mContext, UserCenterActivity.class);
            intent.putExtra("userId", (mPresenter.getVideoList().get(currentPager).getMember().getId()) + "");
            intent.putExtra("intent_is_from_slide",
                    (isFromHeadImage || isFrom_scrollListViewTouch) ? true : false);
            intent.putExtra("intent_key_last_personal_center_id", mLastPersonCenterId);
            Activity activity = null;
            if (mContext instanceof Activity) {
                activity = ((Activity) mContext);
                int screenHeight = activity.getWindow().getDecorView().getMeasuredHeight();
                int screenWidth = activity.getWindow().getDecorView().getMeasuredWidth();
                intent.putExtra("intent_screen_height", screenHeight);
                intent.putExtra("intent_screen_width", screenWidth);
            }
            jumpActivity(intent);
        }
    }

    /**
     * Leaves fullscreen on the current page: the adapter mode, the player's scale type, the
     * progress bar and the orientation layout are restored, and the back button appears.
     */
    @Override
    public void onClickExitFullScreen() {
        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder = getHolderByPosition(getCurrentPosition());
        VideoInfo videoInfo = getVideoInfo();
        if (holder == null || videoInfo == null) {
            return;
        }
        mAdapter.setFullScreen(false);
        mAdapter.setPreviewPlayType(holder, videoInfo);
        if (JZVideoPlayer.VIDEO_IMAGE_DISPLAY_TYPE != mAdapter.getVideoScaleType()) {
            JZVideoPlayer.setVideoImageDisplayType(mAdapter.getVideoScaleType());
        }
        holder.fullscreen_progress.setVisibility(View.GONE);
        setShowView(holder);
        ll_top_back.setVisibility(View.VISIBLE);
    }

    /**
     * 重置加载尾巴
     *
     * @param holder
     */
    private void resetLoadingView(VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder) {
        // Resets the portrait and landscape loading views, whichever exist.
        if (holder.loading_view != null)
            holder.loading_view.reset();
        if (holder.loading_view_land != null)
            holder.loading_view_land.reset();
    }

    /**
     * 销毁加载尾巴
     */
    public void destroyLoadingView() {
        // Stops the progress timer and destroys all loading views of the current page.
        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder = getHolderByPosition(getCurrentPosition());
        if (holder == null) return;
        if (mPreview != null) mPreview.releaseProgressTimer();
        if (holder.loading_view != null)
            holder.loading_view.onDestroy();
        if (holder.loading_view_land != null)
            holder.loading_view_land.onDestroy();
        holder.fullscreen_loading_view.onDestroy();
    }

    /**
     * 根据横竖屏切换显示view
     */
    private void setShowView(VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder) {
        // 重置加载
        resetLoadingView(holder);
        // Landscape shows the landscape controls, hides the system bars and drops the type 15
        // padding. Portrait restores the menus, the bars, the black status bar and the padding,
        // and hides the lock button. The back icon and its margin change to match.
        if (curOrientationType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            holder.include_layout_home_menu.setVisibility(View.GONE);
            holder.include_layout_bottom_menu.setVisibility(View.GONE);
            holder.cl_landscape_view.setVisibility(View.VISIBLE);
            if (!mAdapter.isFullScreen()) {
                iv_screen_lock.setVisibility(View.VISIBLE);
            }
            WindowUtil.hideStatusAndBottomBar(mActivity);
            if (mVideoListType == 15) rl_video_play_root.setPadding(0, 0, 0, 0);
            img_top_back.setImageResource(R.drawable.icon_cancel);
            ConstraintLayout.LayoutParams top_backParams = (ConstraintLayout.LayoutParams) ll_top_back.getLayoutParams();
            top_backParams.setMargins(0, AutoSizeUtils.dp2px(mContext, 12), 0, 0);
            ll_top_back.setLayoutParams(top_backParams);
        } else {
            holder.cl_landscape_view.setVisibility(View.GONE);
            holder.include_layout_home_menu.setVisibility(View.VISIBLE);
            holder.include_layout_bottom_menu.setVisibility(View.VISIBLE);
            iv_screen_lock.setVisibility(View.GONE);
            WindowUtil.showStatusAndBottomBar(mActivity, mVideoListType == 15 ? true : false);
            setBlackStatusBar();
            if (mVideoListType == 15)
                rl_video_play_root.setPadding(0, ScreenUtils.getStatusBarHeight(mContext), 0, 0);
            img_top_back.setImageResource(R.drawable.common_back);
            ConstraintLayout.LayoutParams top_backParams = (ConstraintLayout.LayoutParams) ll_top_back.getLayoutParams();
            top_backParams.setMargins(0, 0, 0, 0);
            ll_top_back.setLayoutParams(top_backParams);
        }
        // Preparing, last-second and error states keep the loading view on; others hide it.
        if (mPreview.getVideoState() == JZVideoPlayer.CURRENT_STATE_PREPARING ||
                mPreview.getVideoState() == BaseVideoPlayer.VIDEO_STATE_LAST_SECOND ||
                mPreview.getVideoState() == JZVideoPlayer.CURRENT_STATE_ERROR) {
            showLoadingView(holder);
        } else {
            hiddenLoadingView(holder);
        }
    }

    /**
     * 点击更多
     */
    private void onClickMore() {

        // Lets the dialog switch the sensor through the lock listener, builds the menu from the
        // video's visibility, owner and status, and keeps the sensor off while the menu shows.
        if (mShareUtils == null) {
            mShareUtils = new ShareUtils(mContext);
        }

        VideoInfo videoInfo = getVideoInfo();
        if(videoInfo==null){
            return;
        }
        DialogUtils.getInstance().setOnScreenLockListener(new OnScreenLockListener() {
            @Override
            public void setSensorListener(boolean isOpen) {
                setOrientationListenerEnable(isOpen);
            }
        });
        List<List<BasePopShareRecycer>> list = mPresenter.getBottomMenuArray(
                mType, videoInfo.getVisible(),videoInfo.getMember().getId(),
                videoInfo.getTransStatus(), videoInfo.getStatus(),isRecommond);
        if (curOrientationType==ORIENTATION_PORTRAIT_TYPE){
            DialogUtils.getInstance().showBottomMoreView(mContext, mRootView, list, this, 5.5);
        }else {
            DialogUtils.getInstance().showLandBottomMoreView(mContext, mRootView, list, this,true);
        }

        setOrientationListenerEnable(false);
    }

    /**
     * 点击更多中的保存到本地
     */
    private void onClickSaveVideo2Local() {

        // File name from the URL's last segment with ".mp4" removed and added back: ".../abc.mp4"
        // becomes SYSTEM_DCIM + "abc.mp4". Without permission, a request starts, and
        // onRequestPermissionsResult retries on success.
        if (!isVideoCheckOk()) {
            return;
        }

        if (TopGameApplication.isHasPermission) {

            if (VideoInfoStatusUtils.getInstance().isVideoOk(getVideoInfo(), false, true, true)) {
                String url = mPresenter.getVideoList().get(getCurrentPosition()).getVideo();
                String str = TextUtils.isEmpty(url) ? url : url.substring(url.lastIndexOf("/") + 1, url.length()).replace(".mp4", "");
                File file = new File(Config.SYSTEM_DCIM + str + ".mp4");
                mPresenter.downoadMp4(getCurrentPosition(), file.getPath());
            }
        } else {
            PermissionUtil.checkStoragePermission(mContext, null, this);
        }
    }

    /**
     * 举报
     */
    private void onClickReportVideo() {

        // Loads the video reasons into the shared adapter when they are available, then opens the
        // report panel; logged-out users go to login.
        if (mAccountApi.isLogin()) {
            if (mReportAdatper != null && videoReportList != null) {
                mReportAdatper.resetReportData(1, mPresenter
                        .getVideoList().get(getCurrentPosition()).getId());
                mReportAdatper.refreshData(videoReportList);
            }
            showReportView();
        } else {
            mAccountApi.startLoginView(mContext, "01,07", "report", pageName);
        }
    }

    /**
     * Enters fullscreen: the adapter mode is set, the menus and landscape controls hide, the
     * fullscreen progress appears and the back button hides.
     */
    @Override
    public void onClickEnterFullScreen() {
        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder = getHolderByPosition(getCurrentPosition());
        if (holder == null) {
            return;
        }
        mAdapter.setFullScreen(true);
        holder.include_layout_home_menu.setVisibility(View.GONE);
        holder.include_layout_bottom_menu.setVisibility(View.GONE);
        holder.cl_landscape_view.setVisibility(View.GONE);
        holder.fullscreen_progress.setVisibility(View.VISIBLE);
        holder.fullscreen_loading_view.reset();
        if (mPreview.getVideoState() == JZVideoPlayer.CURRENT_STATE_PREPARING ||
                mPreview.getVideoState() == BaseVideoPlayer.VIDEO_STATE_LAST_SECOND ||
                mPreview.getVideoState() == JZVideoPlayer.CURRENT_STATE_ERROR) {
            showLoadingView(holder);
        } else {
            hiddenLoadingView(holder);
        }
        ll_top_back.setVisibility(View.GONE);
    }

    /**
     * Praise when not yet praised and unpraise otherwise, each with its own statistic.
     */
    private void onClickPraise(View v) {
        if (!mAccountApi.isLogin()) {
            mAccountApi.startLoginView(mContext, "01,06", "thumbs_up", pageName);
        } else {
            VideoInfo info = mPresenter.getVideoList().get(getCurrentPosition());
            if (!info.isPraise()) {
                onClickPraiseVideo(true);
                StatisticsManager.getInstance().onHandleLikeVideo(mContext, "video",
                        "like", info.getId(), TAG, indexInCommunity);
            } else {
                onClickPraiseVideo(false);
                StatisticsManager.getInstance().onHandleLikeVideo(mContext, "video",
                        "unlike", info.getId(), TAG, indexInCommunity);
            }
        }
    }

    /**
     * Removes any pending 1006 message before sending a new one, so only the last request fires.
     */
    private void sendDelayHiddenActiveNameMsg() {
        mHandler.removeMessages(1006);
        mHandler.sendEmptyMessageDelayed(1006, 3300);
    }

    /**
     * Logged-in users follow or unfollow the current author through the presenter; any exception
     * is only printed.
     */
    private void onClickAttention(View v, boolean isFirst) {

        if (!mAccountApi.isLogin()) {
            mAccountApi.startLoginView(mContext, "01,01", "follow", pageName);
        } else {

            try {
                if (isFirst) {
                    getHolderByPosition(getCurrentPosition());
                }

                VideoInfo.MemberBean bean = getVideoList().get(getCurrentPosition()).getMember();
                if (bean == null) {
                    return;
                }

                long memberId = bean.getId();

                boolean isFollow = mAttentionApi.isFollow(getVideoInfo().getFollowStatus());
                mPresenter.attentionUser(getCurrentPosition(), memberId, isFollow, "video", false, v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //检查是否改用户是否是已关注用户
    @Override
    public void isUserFollow(int memberId, View btn_attention, View isAttentionView) {
        // Asks the presenter to fetch follow state and update the given views.
        mPresenter.isUserFollow(mContext, memberId, btn_attention, isAttentionView);
    }

    /**
     * Comment praise requires login and is debounced. Private videos are refused. The floating "+"
     * only shows when the comment is not yet praised, and the presenter then toggles it.
     */
    @Override
    public void onClickBulletItem(int position, View view, boolean isVertical) {
        if (mAccountApi.isLogin()) {

            if (Utils.isFastClick(500)) {
                return;
            }

            VideoInfo videoInfo = getVideoInfo();

            if (videoInfo == null) {
                return;
            }

            if (VideoInfoStatusUtils.getInstance().isVideoPrivate(videoInfo)) {
                ToastUtils.showToast("私密视频评论不支持点赞");
                return;
            }

            MarqueeBean mBuiet = mPresenter.getBullets()
                    .get(videoInfo.getId()).get(position);

            if (!mBuiet.isDot()) {
                showGoodView(view, isVertical);
                //弹幕点赞
            }

            praiseBulletItem(position, mBuiet, view, isVertical);
        } else {
            mAccountApi.startLoginView(mContext, "01,09", "thumbs_up", pageName);
        }
    }

    /**
     * The floating view is created once; isSecond picks the vertical placement.
     */
    private void showGoodView(View view, boolean isSecond) {

        if (view == null) {
            return;
        }

        if (mGoodView == null) {
            mGoodView = new GoodView(mContext);
            mGoodView.setImage(R.drawable.icon_bullet_add_d);
        }
        if (isSecond) {
            mGoodView.showVertical(mRootView, view);
        } else {
            mGoodView.show(mRootView, view);
        }
    }

    @Override
    public void onVerticalBulletItemClick(View view) {
        // The comment position is read from the view's tag.
        onClickBulletItem((int) view.getTag(R.id.tag_position), view, true);
    }

    private void praiseBulletItem(int position, MarqueeBean mBuiet, View view, boolean isSecond) {
        mPresenter.praiseBulletItem(mContext, position, mBuiet, view, isSecond);
    }

    /**
     * Pauses when asked, and for mType other than 2 also while the page is hidden. Example: mType
     * 1, visible, isPause false gives false. Nothing changes when there is no holder.
     */
    public void setCurrentPreviewPause(boolean isPause) {
        if (getHolderByPosition(getCurrentPosition()) == null) {
            return;
        }
        mPreview.setIsPause(isPause || (mType != 2 && (mIsCurentHidden || mIsHidden)));
    }

    /**
     * On becoming visible, the adapter's fullscreen mode is applied again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsCurentHidden = !isVisibleToUser;
        if (mIsCurentHidden == false) {
            if (mAdapter != null) {
                if (mAdapter.isFullScreen()) {
                    onClickEnterFullScreen();
                } else {
                    onClickExitFullScreen();
                }
            }
        }
    }

    public List<VideoInfo> getVideoList() {
        return mPresenter.getVideoList();
    }


    /**
     * Current video, or null when there is no presenter or the position is outside its list.
     */
    public VideoInfo getVideoInfo() {
        if (mPresenter == null) {
            return null;
        }

        if (mPresenter.getVideoList() != null && getCurrentPosition() < mPresenter.getVideoList().size()) {
            return mPresenter.getVideoList().get(getCurrentPosition());
        } else {
            return null;
        }
    }

    /**
     * Stops playback, empties the presenter's list and notifies the adapter; clearVideoList below
     * empties it without stopping playback.
     */
    public void clearData() {
        if (mPresenter == null || mPresenter.getVideoList() == null) {
            return;
        }

        releaseVideo();
        mPresenter.getVideoList().clear();
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Comment item taps: the avatar opens the viewer's account or the author's page, the count and
     * praise buttons praise the comment, and the comment button opens a reply. Negative positions
     * are ignored.
     */
    @Override
    public void onSecClick(View view, int position) {

        if (position < 0) {
            return;
        }

        switch (view.getId()) {
            case R.id.img_ava:
                final VideoInfo videoInfo = getVideoInfo();

                if (videoInfo == null) {
                    return;
                }

                if (UserInfo.getInstance().getId() == mPresenter.getBullets()
                        .get(videoInfo.getId())
                        .get(position).getMemberId()) {
                    Intent intent = new Intent(mContext, AccountActivity.class);
                    jumpActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, UserCenterActivity.class);
                    intent.putExtra("userId", String.valueOf(mPresenter.getBullets()
                            .get(videoInfo.getId())
                            .get(position).getMemberId()));
                    jumpActivity(intent);
                }
                break;

            case R.id.tv_count:
            case R.id.btn_zan:

                if (!isVideoCheckOk()) {
                    return;
                }

                if (VideoInfoStatusUtils.getInstance().isVideoPrivate(getVideoInfo())) {
                    ToastUtils.showToast("私密视频不支持点赞");
                    return;
                }

                if (mAccountApi.isLogin()) {
                    onClickBulletItem(position, null, false);
                } else {
                    mAccountApi.startLoginView(mContext, "01,10", "thumbs_up", pageName);
                }
                break;

            case R.id.btn_comment:

                if (!isVideoCheckOk()) {
                    return;
                }

                if (VideoInfoStatusUtils.getInstance().isVideoPrivate(getVideoInfo())) {
                    ToastUtils.showToast("私密视频不支持评论");
                    return;
                }
                onClickSecondSendComment(null, position, false);
                break;
            case R.id.item_challenge_gridview_image_id:
                skip2VideoList(position);
                break;
        }
    }

    @Override
    public void onLongClickBulletItem(View view) {
        // A long press on a top-level comment opens the menu with child position -1.
        showSecondLevelBulletReportView((int) view.getTag(R.id.tag_position), -1);
    }

    public void hiddenCommentView() {
        hiddenBulletView();
    }

    /**
     * Closes whichever panel is visible, then restores paging, refresh (first page only), load
     * more and the sensor.
     */
    public void hiddenBulletView() {

        if (ll_recommend_comment.getVisibility() == View.VISIBLE) {
            hideVerticalCommentView();
        }

        if (ll_recommend_comment_land.getVisibility() == View.VISIBLE) {
            hideHorizontalCommentView();
        }

        mLayoutManager.setCanScrollEnabled(true);

        if (isEnableRefresh) {
            if (mCurrentPosition == 0) {
                smart_refresh_home.setEnableRefresh(true);
            } else {
                smart_refresh_home.setEnableRefresh(false);
            }
        } else {
            smart_refresh_home.setEnableRefresh(false);
        }

        smart_refresh_home.setEnableLoadMore(isEnableLoadMore);

        setOrientationListenerEnable(true);

    }

    /**
     * Clears the drafts, tells the host with -1, and reverses the opening animation: the player
     * moves back by (root - video) / 2 and ends at y 0, the seek margin is restored, and the label
     * reappears only for advertised videos.
     */
    private void hideVerticalCommentView() {
        ll_recommend_comment.setVisibility(View.GONE);
        tv_input.setTextColor(Color.parseColor("#ffffff"));
        tv_input_land.setTextColor(Color.parseColor("#ffffff"));

        btn_comment.setText("");
        btn_comment_land.setText("");

        DialogUtils.defaultText = "";

        if (onCommentListToggleListener != null) {
            onCommentListToggleListener.onCommentListChanged(false, -1);
        }
        int videoRealHeight;
        int videoRealWidth;

        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder = getHolderByPosition(getCurrentPosition());
        if (holder != null) {
            holder.iv_switch.setVisibility(View.VISIBLE);
        }

        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null) {
            videoRealHeight = JZMediaManager.instance().currentVideoHeight;
            videoRealWidth = JZMediaManager.instance().currentVideoWidth;
        } else {
            videoRealHeight = videoInfo.getHeight();
            videoRealWidth = videoInfo.getWidth();
        }

        int deltaY = (rootViewHeight - this.videoRealHeight) / 2;

        TranslateAnimation playerAnimation = new TranslateAnimation(0, 0, 0, deltaY);

        playerAnimation.setDuration(250);

        playerAnimation.setInterpolator(new LinearInterpolator());//匀速

        playerAnimation.setFillEnabled(false);
        playerAnimation.setFillAfter(false);
        playerAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation.cancel();
                mPreview.clearAnimation();
                mPreview.setY(0);
                if (holder != null) {
                    holder.iv_thumbImageView.setY(0);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        if (holder != null) {
            if (holder.iv_thumbImageView.getVisibility() == View.VISIBLE) {
                holder.iv_thumbImageView.startAnimation(playerAnimation);
            }

            ConstraintLayout.LayoutParams cParams = (ConstraintLayout.LayoutParams) holder.cl_seek.getLayoutParams();
            cParams.bottomMargin = initBottomMargin;
            holder.cl_seek.setLayoutParams(cParams);

            AlphaAnimationUtils.getInstance().startShowAlphaAnimation(holder.include_layout_home_menu);
            if (videoInfo != null && videoInfo.getAdvertisement() != null) {
                AlphaAnimationUtils.getInstance().startShowAlphaAnimation(holder.cl_lable);
            }
        }

        // Tall videos scale back up instead of sliding.
        if (videoRealHeight > videoRealWidth) {
            setScaleAnimation(false);

            if (holder != null) {
                holder.iv_thumbImageView.setY(0);
            }
        } else {
            mPreview.startAnimation(playerAnimation);
        }

        // The panel slides down by its own height and is then set to GONE.
        int base = rootViewHeight - this.videoRealHeight - 0;

        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, base);
        //设置动画时间
        translateAnimation.setDuration(250);
        //设置插入器
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setFillAfter(true);

        ll_recommend_comment.startAnimation(translateAnimation);

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ll_recommend_comment.clearAnimation();
                ll_recommend_comment.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The landscape panel closes at once and the drafts are cleared.
     */
    private void hideHorizontalCommentView() {
        tv_input.setTextColor(Color.parseColor("#ffffff"));
        tv_input_land.setTextColor(Color.parseColor("#ffffff"));
        btn_comment.setText("");
        btn_comment_land.setText("");
        DialogUtils.defaultText = "";
        ll_recommend_comment_land.setVisibility(View.GONE);
    }

    public boolean isFullScreen() {
        if (mAdapter != null) {
            return mAdapter.isFullScreen();
        }
        return false;
    }

    /**
     * Opens the viewer's own account page or another user's page.
     */
    @Override
    public void onClickUserIcon(int userId) {
        Intent intent;
        if (UserInfo.getInstance().getId() == userId) {
            intent = new Intent(mContext, AccountActivity.class);
            jumpActivity(intent);
        } else {
            intent = new Intent(mContext, UserCenterActivity.class);
            intent.putExtra("userId", String.valueOf(userId));
            jumpActivity(intent);
        }
    }

    /**
     * 点击评论的子评论 点赞
     *
     * @param parentPosition
     */
    @Override
    public void onClickPraiseSecondBullet(Context context, int parentPosition, int childBulletPosition) {
        // Sub-reply praise needs a passing audit check and a public video.
        if (!isVideoCheckOk()) {
            return;
        }
        if (VideoInfoStatusUtils.getInstance().isVideoPrivate(getVideoInfo())) {
            ToastUtils.showToast("\u79c1\u5bc6\u89c6\u9891\u4e0d\u652f\u6301\u8bc4\u8bba");
            return;
        }
        mPresenter.praiseSecondBulletItem(context, getCurrentPosition(), parentPosition, childBulletPosition);

    }

    /**
     * Loads more sub-replies for one comment of the current video.
     */
    @Override
    public void onClickLoadMoreSecondBullet(int parentPosition, int childBulletPosition) {
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null) {
            return;
        }
        mPresenter.loadMoreSecondBullet(mContext, videoInfo.getId(), parentPosition);
    }

    /**
     * 点击回复评论列表的子评论
     *
     * @param parentPosition
     * @param childBulletPosition
     */
    @Override
    public void onClickReplySecondBullet(AtMemberInfo toMember, int parentPosition, int childBulletPosition, boolean isShowKeybord) {
        // Reply to a sub-reply. commentType and both positions are set before the checks; private
        // videos and one's own sub-replies are refused, and the sub-reply author's name is the
        // hint.
        commentType = 2;
        clickedCommentPosition = parentPosition;
        clickedCommentSecondPosition = childBulletPosition;

        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null) {
            return;
        }
        if (!isVideoCheckOk()) {
            return;
        }
        if (VideoInfoStatusUtils.getInstance().isVideoPrivate(videoInfo)) {
            ToastUtils.showToast("\u79c1\u5bc6\u89c6\u9891\u4e0d\u652f\u6301\u8bc4\u8bba");
            return;
        }
        if (mAccountApi.isLogin()) {
            if (UserInfo.getInstance().getId() == mPresenter.getBullets().get(videoInfo.getId()).get(parentPosition).getViceReplys()
                    .get(childBulletPosition).getMemberId()) {
                ToastUtils.showToast("\u4e0d\u80fd\u56de\u590d\u81ea\u5df1\u7684\u8bc4\u8bba\uff01");
                return;
            }
        }
        //滚动评论列表到被回复的评论
        comment_recyclerview.scrollToPosition(parentPosition);
        comment_recyclerview_land.scrollToPosition(parentPosition);
        showEditPopupWindow(new DialogUtils.OnSendBulletClickLisetener() {
            @Override
            public void onSendBulletClick(String msgContent, List<AtMemberInfo> atMemberInfoList) {
                mPresenter.replySecondLevelBullet(mContext, getCurrentPosition(), parentPosition, childBulletPosition, msgContent, atMemberInfoList);
            }

            @Override
            public void onAtMemberClick(boolean isClick) {
                mPresenter.atSomeone(VideoPlayFragment.this, 2, parentPosition, childBulletPosition, isClick, CHOOSE_AT_MEMBER,
                        curOrientationType);
            }
        }, mPresenter.getBullets().get(videoInfo.getId()).get(parentPosition).getViceReplys().get(childBulletPosition).getMemberName(),
                toMember, isShowKeybord);
    }

    /**
     * 收起评论列表的子评论
     *
     * @param parentPosition
     */
    @Override
    public void onClickPackUpSecondBullet(int parentPosition) {
        // Folding sub-replies scrolls both lists back to the parent comment.
        comment_recyclerview.smoothScrollToPosition(parentPosition);
        comment_recyclerview_land.smoothScrollToPosition(parentPosition);
    }

    /**
     * 长按评论列表的子评论 举报
     *
     * @param parentPosition
     */
    @Override
    public void onLongClickSecondBullet(int parentPosition, int childBulletPosition) {
        showSecondLevelBulletReportView(parentPosition, childBulletPosition);
    }

    /**
     * 显示评论的长按菜单（复制、删除、举报、取消）
     *
     * @param parentPosition
     * @param childPosition  -1 表示楼主
     */
    private void showSecondLevelBulletReportView(int parentPosition, int childPosition) {
        // Long-press menu for a comment (child -1) or a sub-reply. Example: a viewer who wrote
        // neither the comment nor the video sees copy, report, cancel. The comment author sees
        // copy, delete, cancel. The video owner on someone else's comment sees copy, delete,
        // report, cancel. Private videos get no menu.
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null) {
            return;
        }
        if (VideoInfoStatusUtils.getInstance().isVideoPrivate(videoInfo)) {
            return;
        }
        int sourceId;
        if (childPosition == -1) { //表示楼主
            sourceId = mPresenter.getBullets().get(videoInfo.getId()).get(parentPosition).getMemberId();
        } else {//楼中楼
            sourceId = mPresenter.getBullets().get(videoInfo.getId()).get(parentPosition).getViceReplys().get(childPosition).getMemberId();
        }
        String[] itemList = new String[4];
        itemList[0] = "复制";
        int index;
        if (UserInfo.getInstance().getId() != sourceId && UserInfo.getInstance().getId() != videoInfo.getMember().getId()) {
            index = 1;
        } else {
            index = 2;
            itemList[1] = "删除";
        }
        if (UserInfo.getInstance().getId() != sourceId) {
            itemList[index] = "举报";
            index++;
        }
        itemList[index] = "取消";
        UiLibDialog.Builder builder;
        if (curOrientationType == Configuration.ORIENTATION_PORTRAIT) {
            builder = new UiLibDialog.Builder(mContext, 1);
        } else {
            builder = new UiLibDialog.Builder(mContext, 5);
        }
        builder.setItems(itemList, new UiLibDialogInterface.ListOnItemClickListener() {
            @Override
            public void onItemClick(View dialogContentView, int position, String itemString) {
                int whichButton = -1;
                // The item text, not its index, picks the action, so the changing order above does
                // not affect the dispatch.
                switch (itemString) {
                    case "复制":
                        whichButton = 0;
                        break;
                    case "删除":
                        whichButton = 1;
                        break;
                    case "举报":
                        whichButton = 2;
                        break;
                    case "取消":
                        whichButton = 3;
                }
                switch (whichButton) {
                    case 0:
                        if (childPosition == -1) { //表示楼主
                            CopyText.copyText(mContext, mPresenter.getBullets().get(videoInfo.getId()).get(parentPosition).getContext());
                        } else {//楼中楼
                            CopyText.copyText(mContext, mPresenter.getBullets().get(videoInfo.getId()).get(parentPosition).getViceReplys().get(childPosition).getContext());
                        }
                        ToastUtils.showToast("复制成功");
                        break;
                    case 1:
                        mPresenter.deleteBullet(getCurrentPosition(), parentPosition, childPosition);
                        break;
                    case 2:
                        if (mAccountApi.isLogin()) {
                            if (mReportAdatper != null) {
                                if (commentReportList != null) {
                                    if (childPosition == -1) {
                                        mReportAdatper.resetReportData(3,
                                                mPresenter.getBullets().get(videoInfo.getId()).get(parentPosition).getId());
                                    } else {
                                        mReportAdatper.resetReportData(3,
                                                mPresenter.getBullets().get(videoInfo.getId()).get(parentPosition).getViceReplys().get(childPosition).getId());
                                    }
                                    mReportAdatper.refreshData(commentReportList);
                                }
                            }
                            showReportView();
                        } else {
                            mAccountApi.startLoginView(mContext, "01,11",
                                    "report", pageName);
                        }
                    default:
                        break;
                }
            }
        }).create().show();
    }

    /**
     * 显示举报view
     */
    private void showReportView() {
        // Portrait slides the panel up from the bottom bar's height; landscape slides it in from
        // the right while fading in.
        AlphaAnimationUtils.getInstance().startShowAlphaAnimation(report_view_bg);
        if (curOrientationType == Configuration.ORIENTATION_PORTRAIT) {
            TranslateAnimation animation = new TranslateAnimation(0, 0, cl_bottom_view.getMeasuredHeight(), 0);
            animation.setDuration(250L);
            animation.setInterpolator(new LinearInterpolator());
            animation.setFillAfter(false);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    report_view.clearAnimation();
                    report_view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            report_view.startAnimation(animation);
        } else {
            AnimationSet animationSet = new AnimationSet(true);
            report_view_land.setVisibility(View.INVISIBLE);
            TranslateAnimation translateAnimation = new TranslateAnimation(mRootView.getMeasuredWidth(), 0, 0, 0);
            translateAnimation.setDuration(250L);
            translateAnimation.setInterpolator(new LinearInterpolator());
            translateAnimation.setFillAfter(false);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1.0f);
            alphaAnimation.setDuration(250L);
            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(alphaAnimation);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            report_view_land.startAnimation(animationSet);
            report_view_land.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏举报view
     */
    private void hideReportView() {
        // Always animates the portrait panel out, hides the landscape one at once and resets the
        // selection.
        AlphaAnimationUtils.getInstance().startHiddenAlphaAnimation(report_view_bg);
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, cl_bottom_view.getMeasuredHeight());
        animation.setDuration(250L);
        animation.setInterpolator(new LinearInterpolator());
        animation.setFillAfter(false);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                report_view.clearAnimation();
                report_view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        report_view.startAnimation(animation);
        report_view_land.setVisibility(View.GONE);
        resetCommitStatus();
    }

    @Override
    public void isUserPraise(VideoInfo videoInfo, ImageView iv_praise, ImageView iv_praiseLand) {
        mPresenter.isUserPraiseVideo(videoInfo, iv_praise, iv_praiseLand);
    }

    /**
     * All reads of the page index go through here.
     */
    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public void updateCurrentPosition(int currentPosition) {
        mCurrentPosition = currentPosition;
    }

    /**
     * Redraws praise and collect state for one page from its list entry.
     */
    private void updateVideoStatusByPosition(int position) {
        VideoPlayRecyclerViewHolder videoPlayHolder = getHolderByPosition(position);
        if (videoPlayHolder == null) {
            return;
        }
        videoPlayHolder.btn_praise.setImageResource(mPresenter.getVideoList().get(position).isPraise()
                ? R.drawable.icon_community_new_praise_c : R.drawable.icon_community_new_praise_n);
        videoPlayHolder.iv_praise_land.setImageResource(!mPresenter.getVideoList().get(position).isPraise()
                ? R.drawable.icon_community_new_praise_n : R.drawable.icon_community_new_praise_c);
        videoPlayHolder.tv_like.setText(String.valueOf(mPresenter.getVideoList().get(position).getPraises()));
        videoPlayHolder.tv_praise_land.setText(String.valueOf(mPresenter.getVideoList().get(position).getPraises()));
        if (mPresenter.getVideoList().get(position).getCollectStatus()) {
            videoPlayHolder.iv_collect.setImageResource(R.drawable.icon_collect_c);
            videoPlayHolder.tv_collect_status.setText("\u5df2\u6536\u85cf");
            videoPlayHolder.iv_collect_land.setImageResource(R.drawable.icon_collect_c);
            videoPlayHolder.tv_collect_land.setText("\u5df2\u6536\u85cf");
        } else {
            videoPlayHolder.iv_collect.setImageResource(R.drawable.icon_collect_n);
            videoPlayHolder.tv_collect_status.setText("\u6536\u85cf");
            videoPlayHolder.iv_collect_land.setImageResource(R.drawable.icon_collect_n);
            videoPlayHolder.tv_collect_land.setText("\u6536\u85cf");
        }

    }


    @Override
    public void onLongClickPreview(int position) {
        mPresenter.onLongClickPreview(mContext, position, mType, mAdapter.isFullScreen());
    }


    /**
     * Any value other than VISIBLE hides the root with GONE, so INVISIBLE also removes it from
     * layout.
     */
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            mRootView.setVisibility(View.VISIBLE);
        } else {
            mRootView.setVisibility(View.GONE);
        }
    }


    /**
     * 预加载更多视频
     */
    @Override
    public void onPreLoadMore() {
        // Called by the adapter before the end is reached, so the next page loads early.
        loadMoreVideoData();
    }

    /**
     * 更新当前视频作者的关注状态，并通知其他页面
     *
     * @param authorId
     * @param followStatus
     * @param isListTop
     */
    @Override
    public void updateUserAttentionStatus(long authorId, String followStatus, boolean isListTop) {
        // Updates the stored follow state only when the current author matches, but always
        // broadcasts the change.
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo != null) {
            if (videoInfo.getMember().getId() == authorId) {
                boolean isFollow = mAttentionApi.isFollow(followStatus);
                videoInfo.setFollowStatus(followStatus);
                videoInfo.getMember().setLocalFollow(isFollow);
                updateAttentionButton(followStatus, isListTop);
            }
        }
        LiveDataBus.get().with("updateAttentionStatusEvent").setValue(new UpdateAttentionStatusEvent(authorId, followStatus));
    }


    /**
     * 隐藏个人主页
     */
    private void hiddenSimplePersonView() {
        rl_video_play_root.setIsForbiddenTouch(false);
    }


    /**
     * 隐藏右侧 点赞，评论，分享等按钮
     */
    public void hiddenPraiseView() {
        VideoPlayRecyclerViewHolder holder = getHolderByPosition(getCurrentPosition());
        if (holder != null) {
            holder.include_layout_home_menu.setVisibility(View.GONE);
        }
    }

    /**
     * The right-side buttons and the avatar return only outside fullscreen.
     */
    public void showPraiseView() {
        //1 显示右侧按钮
        //2 显示头像
        VideoPlayRecyclerViewHolder holder = getHolderByPosition(getCurrentPosition());
        if (holder != null) {
            if (!isFullScreen()) {
                holder.include_layout_home_menu.setVisibility(View.VISIBLE);
                holder.cl_avatar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 更新关注按钮的状态
     *
     * @param followStatus
     * @param isListTop
     */
    private void updateAttentionButton(String followStatus, boolean isListTop) {
        // Only the followed state is drawn here.
        boolean isFollow = mAttentionApi.isFollow(followStatus);
        VideoPlayRecyclerViewHolder holder = getHolderByPosition(getCurrentPosition());
        if (holder != null) {
            if (!isFollow) {
                int mType = this.mType;
            }
            if (isFollow) {
                holder.iv_add.setVisibility(View.GONE);
                holder.tv_attention.setVisibility(View.GONE);
                holder.cl_attention.setBackgroundResource(R.drawable.shape_attention_has_attention_video);
                holder.tv_attention_tips.setVisibility(View.VISIBLE);
                holder.iv_add_land.setVisibility(View.GONE);
                holder.tv_attention_land.setTextColor(Color.parseColor("#ffffff"));
                holder.tv_attention_land.setText("\u5df2\u5173\u6ce8");
            }
        }
    }


    /**
     * Lets the host mark the first resume as done, so the next onResume resumes playback.
     */
    public void setResumed() {
        mIsFirstOnResume = false;
    }

    /**
     * The layout manager reports scroll start and end here; mIsScrolling gates praise taps.
     */
    @Override
    public void onScrolling() {
        mIsScrolling = true;
    }

    @Override
    public void onScrollEnd() {
        mIsScrolling = false;
    }

    public boolean isVideoScrolling() {
        return mIsScrolling;
    }


    public boolean isShowSimpleUserVideoList() {
        return mIsShowSimplePersonVideoList;
    }

    public void clearVideoList() {
        if (mPresenter == null || mPresenter.getVideoList() == null) {
            return;
        }
        mPresenter.getVideoList().clear();
        mAdapter.refreshData(mPresenter.getVideoList(), true);
    }

    /**
     * Seeks to the dropped progress in ms, capped 500 ms before the end: with 60000 ms, 59800
     * becomes 59500. Progress updates resume from here.
     */
    @Override
    public void onDragProgressSeekBar(SeekBar seekbar, long progress) {
        isDragProgressBar = false;

        long duration = mPreview.getDuration();
        long time = progress;
        if (time > duration - 500)
            time = duration - 500;

        JZMediaManager.seekTo(time);//从哪里开始播放视频
    }

    @Override
    public void onDragStart() {
        isDragProgressBar = true;
    }

    /**
     * Bandwidth sampling runs only while a preload is active.
     */
    @Override
    public void onPreloadPaused() {
        LogUtil.i(TAG, "onPreloadPaused()");
        DeviceBandwidthSampler.getInstance().stopSampling();
    }


    @Override
    public void onPreloadComplete() {
        LogUtil.i(TAG, "onPreloadComplete()");
        DeviceBandwidthSampler.getInstance().stopSampling();
    }

    @Override
    public void onPreloadLowSpeed(boolean b) {
        // Only the first low-speed report in each 1.5 s window is logged.
        if (mIsActionPreloadLowSpeed) {
            return;
        }
        mIsActionPreloadLowSpeed = true;
        LogUtil.i(TAG, "onPreloadLowSpeed()" + getCurrentPosition() + mCurrentPosition + b);
        if (mPreview != null) {
            mPreview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsActionPreloadLowSpeed = false;
                }
            }, 1500);
        }
    }

    @Override
    public void onPreloadResumed() {
        LogUtil.i(TAG, "onPreloadResumed()");
        DeviceBandwidthSampler.getInstance().startSampling();
    }

    @Override
    public void onPreloadStart() {
        LogUtil.i(TAG, "onPreloadStart()");
        DeviceBandwidthSampler.getInstance().startSampling();
    }

    @Override
    public void onPreloadError() {

    }

    @Override
    public void onBandwidthStateChange(ConnectionQuality bandwidthState) {
        mNetQuality = bandwidthState;
        if (mNetQuality == ConnectionQuality.UNKNOWN) {
            LogUtil.i(TAG, "onBandwidthStateChange is unknow");
        } else if (mNetQuality == ConnectionQuality.POOR) {
            LogUtil.i(TAG, "onBandwidthStateChange is poor");
        } else if (mNetQuality == ConnectionQuality.MODERATE) {
            LogUtil.i(TAG, "onBandwidthStateChange is moderate");
        } else if (mNetQuality == ConnectionQuality.GOOD) {
            LogUtil.i(TAG, "onBandwidthStateChange is good");
        } else if (mNetQuality == ConnectionQuality.EXCELLENT) {
            LogUtil.i(TAG, "onBandwidthStateChange is excellent");
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_video_play_fragment;
    }

    /**
     * Marks the page paused for a record screen, records whether it was playing or preparing,
     * pauses and hides the current item.
     */
    public void pausePlayVideoWithRecord() {
        mPageStatus = PAGE_STATUS_ON_PAUSE;
        mIsShowingRecordPage = true;
        mLastRecordPauseSuccess = mPreview != null && (mPreview.getPlayingState() == JZVideoPlayer.CURRENT_STATE_PLAYING || mPreview.getPlayingState() == JZVideoPlayer.CURRENT_STATE_PREPARING);
        pausePlayVideo();
        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder mCurViewHolder = getHolderByPosition(getCurrentPosition());
        if (mCurViewHolder != null) {
            mCurViewHolder.itemView.setVisibility(View.INVISIBLE);
        }
    }

    public void resumePlayVideoWithRecord() {

    }

    /**
     * 释放选择的视频信息
     */
    public void releaseSelectVideoInfo() {
        // Resets praise and local follow on the current video, and redraws its page with the cover
        // hidden.
        VideoInfo currentVideoInfo = getVideoInfo();
        if (currentVideoInfo != null) {
            currentVideoInfo.setPraise(false);
            if (currentVideoInfo.getMember() != null) {
                currentVideoInfo.getMember().setLocalFollow(false);
            }
        }

        if (mAdapter != null) {
            int curPos = getCurrentPosition();
            mAdapter.setNoVisibltThumbImageViewPosition(curPos);
            mAdapter.notifyItemChanged(curPos);
        }
    }

    @Override
    public void onClickBottomMenuItem(List<BasePopShareRecycer> items, int position) {
        // Dispatches by the item's text, so the labels must match the presenter's menu exactly;
        // both collect labels call the same toggle.
        switch (items.get(position).getTextData()) {
            case "公开":
                on2Public();
                break;
            case "私密":
                on2Private();
                break;
            case "收藏":
                onClickCollectVideo();
                break;
            case "取消收藏":
                onClickCollectVideo();
                break;
            case "存至相册":
                onClickSaveVideo2Local();
                //保存在本地的相册
                break;
            case "删除":
                onClickDelete();
                break;
            case "不感兴趣":
                onNoLikeVideo();
                break;
            case "复制链接":
                onClickCopyUrl();
                break;
            case "微信好友":
                onClickWXShare();
                break;
            case "朋友圈":
                onClickWXCircleShare();
                break;
            case "QQ好友":
                onClickQQShare();
                break;
            case "QQ空间":
                onClickQQZoneShare();
                break;
            case "微博":
                onClickSinaShare();
                break;
            case "分享至NGA":
                onClickNgaShare();
                break;
            case "查看音乐":
                onClickMusic();
                break;
            case "举报":
                onClickReportVideo();
                break;
            default:
                break;
        }
    }

    /**
     * 评论列表、弹框和举报控件是否都已隐藏
     */
    public boolean isDialogViewGone() {
        // True only when the comment panel and the report panel of the current orientation are
        // hidden and no DialogUtils dialog shows.
        if (curOrientationType == ORIENTATION_PORTRAIT_TYPE) {  //竖屏
            return ll_recommend_comment.getVisibility() == View.GONE && !DialogUtils.getInstance().dialogIsShowing()
                    && report_view.getVisibility() == View.GONE;
        }
        return ll_recommend_comment_land.getVisibility() == View.GONE && !DialogUtils.getInstance().dialogIsShowing()
                && report_view_land.getVisibility() == View.GONE;
    }

    @Override
    public void onItemClick(View view) {
        // The submit buttons look disabled until a reason is chosen.
        mReportAdatper.setReportItemChecked((int) view.getTag(R.id.tag_position));
        //判断mReportAdatper默认选中的状态，改变提交按钮的状态
        if (mReportAdatper.getSelectPosition() == -1) {  //默认，还没有选中状态
            tv_commit.setTextColor(Color.parseColor("#9094A6"));
            tv_commit.setBackgroundResource(R.drawable.shape_video_report_uncheck);
            tv_commit_land.setTextColor(Color.parseColor("#9094A6"));
            tv_commit_land.setBackgroundResource(R.drawable.shape_video_report_uncheck);
        } else {
            tv_commit.setTextColor(Color.parseColor("#0E1821"));
            tv_commit.setBackgroundResource(R.drawable.shape_bg_no_login);
            tv_commit_land.setTextColor(Color.parseColor("#0E1821"));
            tv_commit_land.setBackgroundResource(R.drawable.shape_bg_no_login);
        }
    }

    /**
     * Clears the selection and restores the disabled look of both submit buttons.
     */
    public void resetCommitStatus() {   //还原提交按钮的状态
        if (mReportAdatper != null) {
            mReportAdatper.resetData();
        }
        tv_commit.setTextColor(Color.parseColor("#9094A6"));
        tv_commit.setBackgroundResource(R.drawable.shape_video_report_uncheck);
        tv_commit_land.setTextColor(Color.parseColor("#9094A6"));
        tv_commit_land.setBackgroundResource(R.drawable.shape_video_report_uncheck);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When any permission is denied, the global permission flag turns off, a denied permission
        // that may no longer be asked is remembered, and the dialog shows again. Full grant
        // retries the save. The result is stored under "isHasPermission".
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionUtil.MY_PERMISSION_REQUEST_CODE) {
            boolean flag = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    flag = false;
                }
            }
            if (!flag) {    //说明没有获得权限
                TopGameApplication.isHasPermission = false; //全局变量赋值，没有权限再次弹出框
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (!shouldShowRequestPermissionRationale(permissions[i])) {
                            SharedPreferencesUtil.saveBoolean("shouldShowRequestPermissionRationale", true);
                            break;
                        }
                    }
                }
                DialogUtils.getInstance().showPermissionDialog(mContext, this);   //再次弹出框
            } else {
                TopGameApplication.isHasPermission = true; //获得权限全局赋值
                onClickSaveVideo2Local();

            }
            SharedPreferencesUtil.saveBoolean("isHasPermission", TopGameApplication.isHasPermission);

        }
    }

    /**
     * The permission dialog's confirm button opens the storage permission request.
     */
    @Override
    public void onClickSubmit(Object obj) {
        PermissionUtil.startForStoragePermission(mContext);
    }

    @Override
    public void onClickCancel(final UiLibHideMenuDialog mDialog, TextView mBtnSubmit, TextView mBtnCancel, TextView mTitle) {
        mDialog.setDilogNoDissmiss(false);
        mDialog.dismiss();
    }

    /**
     * Enabling checks that the device can report orientation; disabling always works.
     */
    private void setOrientationListenerEnable(boolean isEnable) {
        if (isEnable) { // 启用
            if (orientationListener != null && orientationListener.canDetectOrientation()) {
                orientationListener.enable();
            }
        } else { // 禁用
            if (orientationListener != null) {
                orientationListener.disable();
            }
        }
    }


    /**
     * 设置进入或退出全屏列表模式(个人作品)
     *
     * @param listener
     */
    public void setOnSimpleUserVideoListToggleListener(OnSimpleUserVideoListToggleListener listener) {
        onSimpleUserVideoListToggleListener = listener;
    }

    /**
     * Detaches the play listener before telling the host which video was shown (0 when none).
     */
    public void onClickBack() {
        if (onClickBackListener != null) {
            mPreview.setOnPlayInfoListener(null);
            VideoInfo videoInfo = getVideoInfo();
            onClickBackListener.onClickBack(videoInfo == null ? 0 : videoInfo.getId());
        }
    }


    /**
     * 设置进入或退出评论列表模式
     *
     * @param listener
     */
    public void setOnCommentListToggleListener(OnCommentListToggleListener listener) {
        onCommentListToggleListener = listener;
    }

    public void setOnUpdatePlayVideoCountListener(OnUpdatePlayVideoCountListener listener) {
        onUpdatePlayVideoCountListener = listener;
    }

    /**
     * 设置是否进入或退出全屏模式
     *
     * @param listener
     */
    public void setOnSwitchFullScreenModeListener(OnSwitchFullScreenModeListener listener) {
        onSwitchFullScreenModeListener = listener;
    }

    public void setOnClickBackListener(OnClickBackListener listener) {
        onClickBackListener = listener;
    }

    public int getCurVideoId() {
        VideoInfo videoInfo = getVideoInfo();
        return videoInfo == null ? 0 : videoInfo.getId();
    }

    public boolean isCurVideoPlay() {
        return isCurPlay;
    }

    private void caculatePreviewScale(float scale) {
    }

    // 播放时长所在的区间
    private String getPlayGrade(long time) {
        // Seconds to bracket: 9 gives "0~10", 10 gives "10~30", 45 gives "30~180".
        if (time < 10) {
            return "0~10";
        } else if (time < 30) {
            return "10~30";
        } else if (time < 180) {
            return "30~180";
        } else if (time < 600) {
            return "180~600";
        }
        return "600~\u221e";
    }

    private void getSimpleUserVideoList(VideoInfo videoInfo) {
    }

    private void loadSimplePersonData(VideoInfo videoInfo) {
    }

    private void refreshDataWithOnResume() {
    }

    private void showActiveView(VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder) {
    }

    private void skip2VideoList(int position) {
    }

    private void startHiddenH5ActiveNameAnimation(VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder) {
    }

    private void startScrollBullet(boolean isStart) {
    }

    private void startShowH5ActiveNameAnimation(VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder) {
    }

    private void toggleCloseSimplePersonVideoList() {
    }

    private void toggleOpenSimplePersonVideoList() {
    }

    private void updateScrollBulletHidden() {
    }

    @Override
    public void getHotCommentSuccess(List<HotCommentBean> list) {
    }

    public void hiddenNoLoginView() {
    }

    @Override
    public void loadSimplePersonData(VideoPlayPresenter.LoadPersonDataStatus status) {
    }

    @Override
    public void onFingerScrollEnd(int position) {
    }

    @Override
    public void refreshSimplePersonVideoList(List<VideoInfo> list, long userId, boolean isRefresh) {
    }

    @Override
    public void scrollFromBottom2Top() {
    }

    @Override
    public void scrollFromLeft2Right(int x, int y) {
    }

    @Override
    public void scrollFromRight2Left(int x, int y) {
    }

    @Override
    public void scrollFromTop2Bottom() {
    }

    public void setHomeFragmentHidden(boolean hidden) {
    }

    @Override
    public void setSimpleVideoListNoMoreData(boolean noMoreData) {
    }

    public void showNoLoginView() {
    }

    /**
     * Host hooks called once each: the first loading view shown and the first onPlaying that is
     * not paused.
     */
    public interface OnFirstPlayVideoListener {
        void onFirstPlayVideo();

        void onFirstLoadingVideo();
    }

    /**
     * Called at the end of each onPageSelected.
     */
    public interface OnUpdatePlayVideoCountListener {
        void onUpdatePlayVideoCount();
    }

    public interface OnSimpleUserVideoListToggleListener {
        void onSimpleUserVideoListChanged(boolean isShow);
    }

    /**
     * Lets the host know when the comment list opens, together with the root's measured width,
     * or closes, with -1.
     */
    public interface OnCommentListToggleListener {
        /**
         * width is the root's measured width when the panel opens and -1 when it closes.
         */
        public void onCommentListChanged(boolean isOpenComment, int width);
    }

    public interface OnSwitchFullScreenModeListener {
        void onClickEnterFullScreen();

        void onClickExitFullScreen();
    }

    public interface OnClickBackListener {
        void onClickBack(int videoId);
    }

    /**
     * DialogUtils calls this so the menu can turn the sensor on or off through
     * setOrientationListenerEnable.
     */
    public interface OnScreenLockListener {

        void setSensorListener(boolean isOpen);
    }

}
