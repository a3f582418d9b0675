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
import com.renrovan.topgamers.modules.videoplay.player.MyVideoPlayer;
import com.renrovan.topgamers.videoplay.contract.IVideoPlayContract;
import com.renrovan.topgamers.videoplay.model.VideoPlayModel;
import com.renrovan.topgamers.videoplay.presenter.VideoPlayPresenter;
import java.util.List;

/**
 * This fragment acts as the listener for the layout manager, the adapters, the network monitor,
 * video preloading and the dialogs. Each of those calls back into this one instance, so any state
 * shared between callbacks lives in the fields below.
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

    /**
     * Calling getClass() at runtime means a subclass logs under its own simple name rather than
     * this class's name.
     */
    private final String TAG = getClass().getSimpleName();
    private long id;
    private long userId;

    private VideoPlayLinearLayoutManager mLayoutManager;
    private AccountApi mAccountApi;
    private IAttentionApi mAttentionApi;
    /**
     * The list type starts at 2 until something assigns it. Any code that reads it before then
     * sees 2, not 0.
     */
    private int mType = 2;
    /**
     * Network quality starts as UNKNOWN, so it is never null before the first connection class
     * change is reported.
     */
    private ConnectionQuality mNetQuality = ConnectionQuality.UNKNOWN;

    private boolean mIsCurentHidden = true;
    private boolean mIsFirstShowBulletView = true;
    private int mCenterType;

    // 视频播放控制部分变量
    private int mVerticalHeight;
    private ReplyInfoDetail mReplyInfoDetail;
    private int commentHeight;
    private ShareUtils mShareUtils;
    private UiLibDialog mDownLoadingDialog;

    @BindView(R.id.preview)
    MyVideoPlayer mPreview;

    // 评论相关布局
    @BindView(R.id.comment_recyclerview)
    RecyclerView comment_recyclerview;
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
     * This view is public, so code outside the fragment may read or change it directly. Any such
     * caller depends on binding having already run.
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

    private List<ReportItemBean> videoReportList;
    private List<ReportItemBean> commentReportList;
    private ReportAdapter mReportAdatper;
    private GoodView mGoodView;
    private AdapterHomeComment mCommentAdapter;
    private VideoPlayRecyclerViewAdapter mAdapter;

    private long mBufferingStartTime;
    private long mBufferingVideoId;
    private int mCurrentVideoBufferingCount;
    private long mCurrentVideoBufferingTime;
    /**
     * This field is volatile so that a write from one thread is seen by reads on other threads.
     * Volatile does not make a read-then-write step atomic.
     */
    private volatile boolean mIsActionPreloadLowSpeed;
    private int mLastHashCode;
    private long mVideoLoadingTime;
    private long videoStartTime;
    private long videoPlayStartTime;
    private boolean isDragProgressBar;
    private long mDuration;
    private long mSeekPosition;

    private boolean mIsPageEnd;
    /**
     * The current position is volatile so that other threads read the latest value. A compound
     * update such as an increment can still be lost between threads.
     */
    private volatile int mCurrentPosition;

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
    private int clickedCommentSecondPosition;
    private int commentType;
    private String datajson;
    private int followLastId;
    private int indexInCommunity;
    private boolean isCurPlay;
    private boolean isEnableLoadMore;
    private boolean isEnableRefresh;
    private boolean isFromFrament;
    private boolean isRecommond;
    private boolean isShowComment;
    private boolean mIsFingerScrollLayoutComplete;
    private boolean mIsFirstLoadingVideoListSuccess;
    private boolean mIsHidden;
    private boolean mIsScrolling;
    private boolean mIsShowingRecordPage;
    private boolean mIsSingleScroll;
    private String mKeyword;
    private boolean mLastRecordPauseSuccess;
    private String mMaterialId;
    private int mMemberId;
    private long mMusicId;
    private int mPageSize;
    private int mPreviewMeasuredHeight;
    private long mTemplateId;
    private long mUserLikeLastId;
    private int mUserWorksLastId;
    private String mVideoId;
    private int mVideoListType;
    private String mWeeklyId;
    private int paddingTopValue;
    private int recommendPage;
    private CommunityRequestParam requestParam;
    private int scrollState;
    private int searchCommunity;

    private int rootViewHeight;
    private int rootViewWidth;
    private float scaleFromX;
    private float scaleFromY;
    private float scaleToX;
    private float scaleToY;
    /**
     * These blank final constants get no initializer here, so every constructor must assign each
     * one exactly once before it returns, or the class will not compile. The same applies to the
     * other blank finals below.
     */
    private final int SCROLL_BULLET;
    private final int RELAYOUT_REFRESH;
    private final int DELAY_HIDDEN_ACTIVE_NAME; // 延迟隐藏发布人名称

    /**
     * The handler is public and has no initializer, so it is null until it is assigned. Code
     * outside this fragment may post to it once it exists.
     */
    public Handler mHandler;
    private boolean isScreenLock;

    /**
     * These three orientation lock flags are static, so they are shared by every instance of this
     * fragment and outlive any single one. A value set by one instance is still in force when
     * another is created.
     */
    public static boolean mIsVerticalLock; // 是否竖屏锁
    public static boolean mIsHorizontalLock; // 是否横屏锁定
    public static boolean mIsScreenLock;// 是否锁定方向
    /**
     * 记录当前页面的状态
     */
    private int mPageStatus;
    /**
     * The page status values are blank finals set in the constructor. They are meant to be
     * compared against mPageStatus, so they must stay distinct from one another.
     */
    private final int PAGE_STATUS_ON_RESUME;
    private final int PAGE_STATUS_ON_PAUSE;
    private final int PAGE_STATUS_ON_START;

    private boolean mIsSkiping2UserCenter;
    private boolean mIsFirstOnResume;

    /**
     * This request code is public and final so that code outside the fragment can match a returned
     * result against it. Its value is fixed once the constructor sets it.
     */
    public final int CHOOSE_AT_MEMBER;
    private boolean hasShowActiveName;
    private byte selectItem;
    /**
     * This flag is static and so records visibility for the class as a whole, not for one
     * instance. If two instances exist at once, the last one to write it wins.
     */
    public static boolean isVideoPlayFragmentShowing;
    private boolean mIsFirstPlay;
    private boolean mIsFirstLoading;
    private int initBottomMargin;
    // 方向监听器
    public OrientationEventListener orientationListener;
    private int videoRealHeight;
    private int curOrientationType;
    /**
     * The landscape and portrait values are compared against curOrientationType. Both are set once
     * in the constructor and cannot change afterwards.
     */
    private final int ORIENTATION_LANDSCAPE_TYPE; // 横屏方向
    private final int ORIENTATION_PORTRAIT_TYPE; // 竖屏方向
    private final int SCREEN_LOCK_CHANGE; // 锁屏变化
    private String pageName;

    /**
     * This holds a callback for play info reported by the player. It stays null until it is
     * assigned.
     */
    private MyVideoPlayer.OnPlayInfoListener mOnPlayInfoListener;

    private OnFirstPlayVideoListener onFirstPlayVideoListener;
    private OnUpdatePlayVideoCountListener onUpdatePlayVideoCountListener;
    private OnSimpleUserVideoListToggleListener onSimpleUserVideoListToggleListener;
    private OnCommentListToggleListener onCommentListToggleListener;
    private OnClickBackListener onClickBackListener;
    private OnSwitchFullScreenModeListener onSwitchFullScreenModeListener;

    /**
     * This callback is implemented by the host. It separates the first start of loading from the
     * first actual playback.
     */
    public interface OnFirstPlayVideoListener {
        void onFirstPlayVideo();

        void onFirstLoadingVideo();
    }

    public interface OnUpdatePlayVideoCountListener {
        void onUpdatePlayVideoCount();
    }

    public interface OnSimpleUserVideoListToggleListener {
        void onSimpleUserVideoListChanged(boolean isShow);
    }

    /**
     * This callback reports the comment list being shown or hidden, together with a comment count
     * for the host to display.
     */
    public interface OnCommentListToggleListener {
        void onCommentListChanged(boolean isShow, int commentCount);
    }

    public interface OnSwitchFullScreenModeListener {
        void onClickEnterFullScreen();

        void onClickExitFullScreen();
    }

    /**
     * This callback passes an int telling the host which kind of back navigation happened.
     */
    public interface OnClickBackListener {
        void onClickBack(int videoPlayBackType);
    }

}
