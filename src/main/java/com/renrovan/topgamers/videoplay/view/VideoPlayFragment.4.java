package com.renrovan.topgamers.videoplay.view;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import com.danikula.videocache.OnPreloadVideoListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.account.view.adapter.ReportAdapter;
import com.renrovan.topgamers.activity.HomeActivity;
import com.renrovan.topgamers.activity.adapter.AdapterHomeComment;
import com.renrovan.topgamers.activity.livedatabus.CancelCollectEvent;
import com.renrovan.topgamers.activity.livedatabus.UpdateVideoListEvent;
import com.renrovan.topgamers.activity.livedatabus.VideoInfoEvent;
import com.renrovan.topgamers.activity.tab.VerticalBulletAdapter;
import com.renrovan.topgamers.attention.api.IAttentionApi;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.network.ConnectionClassManager;
import com.renrovan.topgamers.commen.utils.DialogUtils;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.view.CustomClassicFooter;
import com.renrovan.topgamers.commen.view.CustomClassicHeader;
import com.renrovan.topgamers.commen.view.HandDriggerRelativeLayout;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.framework.utils.WindowUtil;
import com.renrovan.topgamers.modules.videoplay.adapter.BulletAdapter;
import com.renrovan.topgamers.modules.videoplay.adapter.VideoPlayRecyclerViewAdapter;
import com.renrovan.topgamers.modules.videoplay.adapter.VideoSecondCommentAdapter;
import com.renrovan.topgamers.modules.videoplay.helper.VideoPlayLinearLayoutManager;
import com.renrovan.topgamers.modules.videoplay.player.MyVideoPlayer;
import com.renrovan.topgamers.videoplay.contract.IVideoPlayContract;
import com.renrovan.topgamers.videoplay.model.VideoPlayModel;
import com.renrovan.topgamers.videoplay.presenter.VideoPlayPresenter;
import java.util.List;

public class VideoPlayFragment extends BaseFragment<VideoPlayPresenter, VideoPlayModel> implements
        VideoPlayLinearLayoutManager.OnViewPagerListener,
        VideoPlayRecyclerViewAdapter.OnClickScreenListener,
        View.OnClickListener, VideoPlayRecyclerViewAdapter.OnUpdateIsUserFollow,
        BulletAdapter.OnClickBulletItemListener,
        VerticalBulletAdapter.OnVerticalBulletItemClickListener,
        SecClickListener,
        AdapterHomeComment.OnLongClickBulletItemListener,
        VideoSecondCommentAdapter.OnClickSecondBulletListener,
        VideoSecondCommentAdapter.OnLongClickSecondBulletListener,
        VideoPlayRecyclerViewAdapter.OnUpdateIsPraiseLisetener,
        VideoPlayRecyclerViewAdapter.OnLongClickPreviewListener, OnPreLoadMoreListener,
        HandDriggerRelativeLayout.OnHandScrollListener, IVideoPlayContract.View,
        VideoPlayLinearLayoutManager.OnScrollStateListener,
        VideoPlayRecyclerViewAdapter.OnDragProgressSeekBarListener, OnPreloadVideoListener,
        ConnectionClassManager.ConnectionClassStateChangeListener, ReportAdapter.OnReportItemClickListener, DialogUtils.OnClickBottomMenuListener, DialogUtils.OnClickDialogButtonListener {

    private final String TAG = this.getClass().getSimpleName();
    public static boolean mIsScreenLock;
    private int scrollState;
    private int mType = 2;
    //记录是否是设备自己锁的横竖屏
    public static boolean mIsHorizontalLock;
    public static boolean mIsVerticalLock;

    @BindView(R.id.comment_rl)
    View comment_rl;
    @BindView(R.id.comment_recyclerview)
    RecyclerView comment_recyclerview;
    @BindView(R.id.switch_bullet_is_show)
    Switch switch_bullet_is_show;
    @BindView(R.id.comment_smartRefresh)
    SmartRefreshLayout comment_smartRefresh;
    @BindView(R.id.iv_comment_pop_close)
    ImageView iv_comment_pop_close;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.iv_screen_lock)
    public ImageView iv_screen_lock;//锁屏
    private VideoPlayRecyclerViewAdapter mAdapter;
    private AdapterHomeComment mCommentAdapter;
    private VideoPlayLinearLayoutManager mLayoutManager;
    @BindView(R.id.ll_top_back)
    View ll_top_back;//返回
    @BindView(R.id.smart_refresh_home)
    SmartRefreshLayout smart_refresh_home;
    private boolean isEnableRefresh, isEnableLoadMore;

    @BindView(R.id.btn_refresh)
    TextView btn_refresh;
    @BindView(R.id.cl_error_net)
    View cl_error_net;
    @BindView(R.id.cl_error_net_land)
    View cl_error_net_land;
    @BindView(R.id.rl_nonet)
    RelativeLayout rl_nonet;
    @BindView(R.id.iv_comment_pop_close_land)
    ImageView iv_comment_pop_close_land;
    @BindView(R.id.comment_recyclerview_land)
    RecyclerView comment_recyclerview_land;
    @BindView(R.id.comment_smartRefresh_land)
    SmartRefreshLayout comment_smartRefresh_land;
    @BindView(R.id.btn_switch)
    LinearLayout btn_switch;
    @BindView(R.id.comment_rl_land)
    View comment_rl_land;
    @BindView(R.id.tv_input)
    TextView tv_input;
    @BindView(R.id.tv_input_land)
    TextView tv_input_land;
    @BindView(R.id.root_report)
    View root_report;
    @BindView(R.id.root_report_land)
    View root_report_land;
    @BindView(R.id.rc_report)
    RecyclerView rc_report;
    @BindView(R.id.rc_report_land)
    RecyclerView rc_report_land;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.tv_commit_land)
    TextView tv_commit_land;
    @BindView(R.id.view_hide_recommend_pop_land)
    View view_hide_recommend_pop_land;
    private ReportAdapter mReportAdatper;

    @BindView(R.id.preview)
    MyVideoPlayer mPreview;
    private boolean mIsFirstLoadingVideoListSuccess;
    private boolean mIsPageEnd;
    private long mLastPersonCenterId;
    private int mLastHashCode;
    private IAttentionApi mAttentionApi;
    private int mVideoListType;
    private AccountApi mAccountApi;
    public OrientationEventListener orientationListener;
    public Handler mHandler;

    @Override
    public void initListener() {
        iv_screen_lock.setOnClickListener(this);
        ll_top_back.setOnClickListener(this);
        smart_refresh_home.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (smart_refresh_home == null)
                    return;
                // Any refresh or load-more indicator still running is closed before the next page
                // is requested, so only one indicator is shown at a time.
                smart_refresh_home.finishRefresh();
                smart_refresh_home.finishLoadMore();
                loadMoreVideoData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshDatalist();
            }
        });
        // The header and footer are only available after layout, so the moving listeners are
        // attached in a post. isEnableRefresh is read when the post runs, not when it is queued.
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
                                    // The preview player is a separate view over the list, so it
                                    // is moved by hand to follow the pull-to-refresh header.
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
                                // Loading more pulls the content upward, so the footer offset is
                                // applied with the opposite sign.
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
        // The comment panels only page forward. Pull-to-refresh is turned off for them.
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
        // The switch starts out matching the app-wide danmaku setting held in TopGameApplication.
        if (TopGameApplication.isBullet) {
            switch_bullet_is_show.setChecked(true);
        } else {
            switch_bullet_is_show.setChecked(false);
        }
        // Portrait and landscape comment lists share one adapter. Both call
        // updateBulletInfo(false), which adds to the list instead of replacing it.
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
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (mPreview != null) {
                    // Shifting the preview by -dy keeps the overlay lined up with the list item it
                    // covers while the list scrolls.
                    mPreview.setY(mPreview.getY() - dy);
                }
            }
        });
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        registLiveDataBus();
        Bundle mArgument = getArguments();
        // getArguments() is used without a null check, so this fragment must always be created
        // with an arguments Bundle.
        mType = mArgument.getInt("fragment_type");
        // -1 and 0 are the fallbacks when the caller did not pass a personal-center id or a hash
        // code.
        mLastPersonCenterId = mArgument.getLong("intent_key_last_personal_center_id", -1);
        mIsPageEnd = mArgument.getBoolean("intent_key_is_page_end", false);
        mLastHashCode = mArgument.getInt("INTENT_KEY_HASHCODE", 0);
        mAttentionApi = ModuleFactory.getInstance().createMoudleApi(IAttentionApi.class);
        initRecyclerView();
        // isEnableRefresh is forced to false here. The check below only enables refresh if
        // initVideoListIntentData() sets it back to true.
        isEnableRefresh = false;
        mPresenter.setPageType(mType);
        // This must run before showStatusAndBottomBar, because it sets mVideoListType. Type 15 is
        // the full-screen vertical mode.
        initVideoListIntentData();

        //判断是否是竖屏幕全屏模式
        WindowUtil.showStatusAndBottomBar(mActivity, mVideoListType == 15);
        setBlackStatusBar();
        if (isEnableRefresh) {
            smart_refresh_home.setEnableRefresh(true);
            smart_refresh_home.setEnableLoadMore(true);
            isEnableLoadMore = true;
        }
        mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
        initReportView();
        initSensorListener();
    }

    public void setBlackStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mActivity.getWindow().setStatusBarColor(Color.parseColor("#000000"));
        }
    }

    private void initSensorListener() {
        // These flags are static, so they would outlive the fragment. They are reset here so a new
        // page starts with no lock.
        mIsHorizontalLock = false;
        mIsVerticalLock = false;
        orientationListener = new OrientationEventListener(mContext, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {

                // While the user has locked the screen, sensor readings never change the requested
                // orientation.
                if (mIsScreenLock) {
                    return;
                }
                // -1 is OrientationEventListener.ORIENTATION_UNKNOWN, sent when the device lies
                // flat. It must not count as an angle.
                if (orientation == -1) {
                    return;
                }
                //当前请求的屏幕方向 1 竖屏 0 横屏
                int requestedOrientation = mActivity.getRequestedOrientation();
                // Degrees run 0 to 359. Anything outside 10..350 (for example 5 or 355) counts as
                // upright and falls to the else branch. Readings in the gaps between the bands
                // below, such as 45 or 135, change nothing, so the screen does not flip back and
                // forth near a boundary.
                if (orientation <= 350 && orientation >= 10) {
                    // Both landscape bands (80..100 here, 260..280 below) request plain LANDSCAPE,
                    // not reverse landscape.
                    if (orientation > 80 && orientation < 100) {  //右横向
                        mIsHorizontalLock = false;
                        // A vertical lock set elsewhere keeps the screen portrait while the device
                        // is held sideways. Turning the device back upright clears that lock.
                        if (!mIsVerticalLock) {
                            // The value 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, so rotation
                            // is only forced when portrait is the current request.
                            if (requestedOrientation == 1) {  //只设置竖屏时 屏幕旋转
                                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            }
                        }
                    } else if (orientation > 170 && orientation < 190) {
                        mIsVerticalLock = false;
                        // A horizontal lock keeps landscape until the device passes through one of
                        // the landscape bands, which clears the lock.
                        if (mIsHorizontalLock) {
                            return;
                        }
                        // The value 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.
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
                    // Near 0 degrees the vertical lock is always cleared, even when a horizontal
                    // lock stops the switch back to portrait.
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
        // Some devices have no usable sensor. On those the listener is left disabled and the
        // orientation only changes through explicit requests.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
    }

    private void initReportView() {
        // The report list starts empty. Portrait and landscape share this adapter, so data loaded
        // once fills both.
        mReportAdatper = new ReportAdapter(mContext, null);
        rc_report.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rc_report.setAdapter(mReportAdatper);
        mReportAdatper.setOnReportItemClickListener(this);
        rc_report_land.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rc_report_land.setAdapter(mReportAdatper);
    }


    @Override
    protected void initData() {
        // Two report lists are requested, with types 1 and 3, and both go into the shared report
        // adapter.
        mPresenter.getReportListData(1);
        mPresenter.getReportListData(3);
    }

    private void registLiveDataBus() {
        // Observing with this fragment as the owner ties the subscription to its lifecycle, so
        // events stop after it is destroyed.
        LiveDataBus.get().with("cancelCollectEvent", CancelCollectEvent.class).observe(this, new Observer<CancelCollectEvent>() {
            @Override
            public void onChanged(CancelCollectEvent cancelCollectEvent) {
                if (mPresenter != null && mPresenter.getVideoList() != null) {
                    for (VideoInfo info : mPresenter.getVideoList()) {
                        // Only the first video whose id is in the event set gets the new collect
                        // status. The loop then stops.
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
                        // The matching entry is swapped for the event's object and only that row
                        // is redrawn. Ids are compared with ==, so getId() is expected to return a
                        // primitive.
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
        // The size check keeps get() from going out of range. An empty or missing list gives -1.
        if (mPresenter != null && mPresenter.getVideoList() != null && mPresenter.getVideoList().size() > getCurrentPosition()) {
            // getMember() is assumed non-null for every video in the list.
            return mPresenter.getVideoList().get(getCurrentPosition()).getMember().getId();
        } else {
            return -1L;
        }
    }

    @Override
    public void updateVideoList(boolean isRefresh, List<VideoInfo> videoInfos) {
        LogUtil.i(TAG, "updateVideoList()" + isRefresh);
        // The first-load flag only becomes true 200 ms after the first list arrives, so callbacks
        // during that first layout still see it as false.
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
            // On refresh, playback is stopped and the page resets to position 0 before the adapter
            // swaps its data, so no old item keeps playing.
            releaseVideo();
            recyclerview.scrollToPosition(0);
            updateCurrentPosition(0);
        }
        mAdapter.refreshData(videoInfos, isRefresh);
        // A non-zero hash code identifies the page that opened this one. That page receives the
        // same list through the bus so both stay in sync.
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
        // Unlike showEmptyView, rl_nonet is used here without a null check, so this must only be
        // called after the views are bound.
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
        // mHandler must already be set before the first refresh finishes, because it is used here
        // without a check.
        mHandler.sendEmptyMessageDelayed(1005, 1000);
        // When the host is HomeActivity, its own refresh spinner is also hidden.
        if (mContext != null && mContext instanceof HomeActivity) {
            ((HomeActivity) mContext).hiddenClickRefreshLoading();
        }
    }

}
