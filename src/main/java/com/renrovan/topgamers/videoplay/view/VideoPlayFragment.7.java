package com.renrovan.topgamers.videoplay.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import com.danikula.videocache.OnPreloadVideoListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.account.view.adapter.ReportAdapter;
import com.renrovan.topgamers.activity.adapter.AdapterHomeComment;
import com.renrovan.topgamers.activity.tab.VerticalBulletAdapter;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.network.ConnectionClassManager;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.DateUtil;
import com.renrovan.topgamers.commen.utils.DialogUtils;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.ScreenUtils;
import com.renrovan.topgamers.commen.utils.VideoInfoStatusUtils;
import com.renrovan.topgamers.commen.utils.file.FileUtils;
import com.renrovan.topgamers.commen.view.HandDriggerRelativeLayout;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.modules.videoplay.adapter.BulletAdapter;
import com.renrovan.topgamers.modules.videoplay.adapter.VideoPlayRecyclerViewAdapter;
import com.renrovan.topgamers.modules.videoplay.adapter.VideoSecondCommentAdapter;
import com.renrovan.topgamers.modules.videoplay.helper.VideoPlayLinearLayoutManager;
import com.renrovan.topgamers.modules.videoplay.player.MyVideoPlayer;
import com.renrovan.topgamers.videoplay.contract.IVideoPlayContract;
import com.renrovan.topgamers.videoplay.model.VideoPlayModel;
import com.renrovan.topgamers.videoplay.presenter.VideoPlayPresenter;

import java.io.File;
import java.math.BigDecimal;

/**
 * des:视频播放Fragment
 *
 */
public class VideoPlayFragment extends BaseFragment<VideoPlayPresenter, VideoPlayModel> implements VideoPlayLinearLayoutManager.OnViewPagerListener, VideoPlayRecyclerViewAdapter.OnClickScreenListener, View.OnClickListener,
        VideoPlayRecyclerViewAdapter.OnUpdateIsUserFollow, BulletAdapter.OnClickBulletItemListener, VerticalBulletAdapter.OnVerticalBulletItemClickListener, SecClickListener, AdapterHomeComment.OnLongClickBulletItemListener,
        VideoSecondCommentAdapter.OnClickSecondBulletListener, VideoSecondCommentAdapter.OnLongClickSecondBulletListener,VideoPlayRecyclerViewAdapter.OnUpdateIsPraiseLisetener,VideoPlayRecyclerViewAdapter.OnLongClickPreviewListener,
        OnPreLoadMoreListener,HandDriggerRelativeLayout.OnHandScrollListener, IVideoPlayContract.View, VideoPlayLinearLayoutManager.OnScrollStateListener, VideoPlayRecyclerViewAdapter.OnDragProgressSeekBarListener, OnPreloadVideoListener
        , ConnectionClassManager.ConnectionClassStateChangeListener, ReportAdapter.OnReportItemClickListener, DialogUtils.OnClickBottomMenuListener, DialogUtils.OnClickDialogButtonListener {

    private final String TAG = this.getClass().getSimpleName();
    @BindView(R.id.rl_video_play_root)
    HandDriggerRelativeLayout rl_video_play_root;
    @BindView(R.id.preview)
    MyVideoPlayer mPreview;

    @BindView(R.id.video_container)
    ConstraintLayout video_container;

    private AdapterHomeComment mCommentAdapter; // 评论列表
    private VideoPlayRecyclerViewAdapter mAdapter;

    private boolean isCurPlay; //是否是 第一次加载的数据

    private long mCurrentVideoBufferingTime; //一个视频的缓冲时间
    private int mCurrentVideoBufferingCount; //一个视频的缓冲次数，0为没有缓冲，大于0为缓冲了几次
    private long mVideoLoadingTime; //视频加载耗时
    private int mVideoListType;
    private int mPageStatus; // 页面状态 0 默认状态 1 暂停状态  2 播放状态
    public Handler mHandler;
    public OrientationEventListener orientationListener; // 手机朝向

    private long videoPlayStartTime; // 播放起始时间

    private long mSeekPosition; // 播放进度
    private long mDuration; // 播放总时长
    private int paddingTopValue;

    public static boolean isVideoPlayFragmentShowing = false;

    private boolean isFromFrament;  //是否是来自Fragment
    private int rootViewHeight;
    private int rootViewWidth;
    private volatile int mCurrentPosition;
    private String pageName;
    @BindView(R.id.comment_recyclerview)
    RecyclerView comment_recyclerview;
    @BindView(R.id.comment_smartRefresh)
    SmartRefreshLayout comment_smartRefresh;
    @BindView(R.id.comment_recyclerview_land)
    RecyclerView comment_recyclerview_land;
    @BindView(R.id.comment_smartRefresh_land)
    SmartRefreshLayout comment_smartRefresh_land;
    @BindView(R.id.smart_refresh_home)
    SmartRefreshLayout smart_refresh_home;

    private boolean isEnableRefresh;//是否能刷新更多数据
    private boolean mIsShowSimplePersonVideoList;//是否显示简单的个人视频列表
    private boolean isShowComment;//是否显示评论列表
    private boolean mIsFingerScrollLayoutComplete;//是否通过手指滑动完成布局
    private AccountApi mAccountApi;

    private int curOrientationType; // 当前屏幕方向的类型, 0 横屏 1 竖屏
    private int mVerticalHeight;
    private boolean hasShowActiveName; // 是否已展示过跑马灯

    private int mPreviewMeasuredHeight;

    private MyVideoPlayer.OnPlayInfoListener mOnPlayInfoListener;

    /**
     * 暂停播放视频
     */
    public void pausePlayVideo() {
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
        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder = getHolderByPosition(getCurrentPosition());
        // Without a visible holder nothing changes, including the pause flag, so the icons and the
        // player state stay consistent.
        if (holder == null) {
            return;
        }
        setCurrentPreviewPause(false);
        holder.iv_right_pause_play.setImageResource(R.drawable.icon_new_video_pause);
        holder.iv_right_pause_play_land.setImageResource(R.drawable.icon_new_video_pause);
        // States 3 and 5 are resumed in place; any other state restarts playback from a reset
        // progress.
        if (mPreview.getPlayingState() == 5 || mPreview.getPlayingState() == 3) {
            try {
                setCurrentPreviewPause(false);
                JZVideoPlayer.goOnPlayOnResume();
                mPreview.initUpdateProgressTimerTask();
            } catch (Exception e) {
                e.printStackTrace();
                // Resuming can throw when the page has moved on, so a fresh player and playback
                // are created instead.
                startPlayVideo();// 当前页已被切换到其他的页面，重新创建一个MyPlayer和播放器
            }
            // Video state 8 marks the last second of the video, where the loading view is shown
            // during the loop restart.
            if (mPreview.getVideoState() == 8) {
                //当前视频已经播放到最后一秒，则显示loadingView
                showLoadingView(holder);
            }
        } else {
            mPreview.setOnPlayInfoListener(mOnPlayInfoListener);
            mPreview.resetProgress();
            mPreview.start();
        }
    }

    private void stopPlayVideo() {
        JZVideoPlayer.releaseAllVideos();
        if (mPreview != null) {
            // A tag of -1 clears the remembered last play position for this player.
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
        super.onConfigurationChanged(newConfig);
        hideReportView();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            mPreview.setScreenOritation(0);
            curOrientationType = 0;
            if (mAdapter != null) {
                mAdapter.setScreenOritation(0);
            }
        } else {
            // 竖屏
            curOrientationType = 1;
            mPreview.setScreenOritation(1);
            if (mAdapter != null) {
                mAdapter.setScreenOritation(1);
            }
        }
        // Leaving full screen before the relayout keeps the measured height from reflecting a
        // full-screen layout.
        onClickExitFullScreen();
        // The landscape height is only known after the next layout pass, so it is read once in a
        // one-shot listener that removes itself.
        mPreview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Portrait reuses the height saved in onLayoutComplete instead of remeasuring.
                if (curOrientationType == 1) {
                    //竖屏
                    mPreviewMeasuredHeight = mVerticalHeight;
                } else {
                    //横屏
                    mPreviewMeasuredHeight = mPreview.getMeasuredHeight();
                }
                mPreview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // The listener is set again after the orientation change.
        mPreview.setOnPlayInfoListener(mOnPlayInfoListener);
    }

    /**
     * 更新当前播放视频的或图标状态
     *
     * @param context
     */
    private void updateCurrentVideoStatus(Context context) {
        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder = getHolderByPosition(getCurrentPosition());
        VideoInfo videoInfo = getVideoInfo();
        if (holder == null || videoInfo == null) {
            return;
        }
        if (mAccountApi.isLogin()) {
            // A user cannot follow themselves, so the follow control is hidden for their own
            // video.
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
        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder = getHolderByPosition(position);
        // Nothing is cleared when the holder is gone, including the comment adapters and the
        // no-more-data flags.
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
        // The no-more-data state is reset on both refresh layouts so comments for the next video
        // can page again.
        comment_smartRefresh.setNoMoreData(false);
        comment_smartRefresh_land.setNoMoreData(false);
    }

    public void releaseVideo() {
        // The "end" event is reported before the player is released, while the play percent can
        // still be read.
        reportVideoPlayDetail("end");
        stopPlayVideo();
        stopBulletScroll();
    }
    /**
     * 评论消息展示
     */
    private void updateBulletInfo(boolean isFirstLoadData) {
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
        LogUtil.i(TAG, "onLayoutComplete()");
        // The preview's current measured height is the portrait reference; onConfigurationChanged
        // later restores mPreviewMeasuredHeight from mVerticalHeight when returning to portrait.
        // This dereferences mPreview before the null check below.
        mPreviewMeasuredHeight = mVerticalHeight = mPreview.getMeasuredHeight();
        if (mPreview != null) {
            int rlVideoPlayRootHeight = rl_video_play_root.getMeasuredHeight();
            // Centres the player vertically: half the leftover root height, e.g. root 1920 and
            // preview 1080 give a top offset of 420.
            mPreview.setY(  (rlVideoPlayRootHeight - mPreviewMeasuredHeight) >> 1);//竖屏间距
        }
        // List type 15 pads the root by the status bar height; the padding is then subtracted from
        // rootViewHeight so later layout uses only the area below it.
        if (mVideoListType == 15) {
            paddingTopValue = ScreenUtils.getStatusBarHeight(mContext);
            rl_video_play_root.setPadding(0, paddingTopValue, 0, 0);
        }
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
        // With storage permission a local cached copy is preferred over the remote play URL;
        // without it the plain video address is used.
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

        // When the cache parent directory does not exist, playback skips the proxy URL and uses
        // the direct path.
        if (!TopGameApplication.isVideoCacheParentFileExits(mContext))
            mediaVideoPath = videoPath;
        // Buffering counters restart for each newly laid out video.
        mCurrentVideoBufferingTime = 0;
        mCurrentVideoBufferingCount = 0;
        mPreview.setOriginVideoPath(videoPath);
        mPreview.setVideoPath(mediaVideoPath);
        mPreview.setLooping(true);
        mPreview.setToolBarExist(false);

        // Loading time is kept in milliseconds and reported in seconds, e.g. 1500 ms is sent as
        // "1.5".
        mPresenter.sendVideoTime(mContext, getCurrentPosition(), 0, 0, 0, videoInfo.getFrom(), videoInfo.getRecommendParam(), String.valueOf(mVideoLoadingTime / 1000f), TopGameApplication.netType);
        updateBulletInfo(true); // 评论信息
        updateScrollBulletHidden();
        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder = getHolderByPosition(getCurrentPosition());
        if (holder == null) {
            return;
        }
        // The marquee flag is reset unless this layout came from a finger scroll, so it can show
        // again on a fresh entry.
        if (!mIsFingerScrollLayoutComplete) {
            hasShowActiveName = false;
        }
        // Status 1 means paused; no playback is started and no "start" event is reported while
        // paused.
        if (mPageStatus != 1) {
            //-------------------开始播放视频时----------------------------//
            videoPlayStartTime = System.currentTimeMillis();

            // A player already held by the manager is reattached to this page's container and
            // resumed, keeping its progress instead of restarting.
            if (isCurPlay && JZVideoPlayerManager.getCurrentJzvd() != null && video_container != null) {
                //恢复最后一次保存的播放进度
                setLastPageVideoProgress(holder);
                holder.iv_thumbImageView.setVisibility(View.GONE);
                mPageStatus = 2;

                // mPreview is replaced by the shared player so later calls act on the instance
                // actually playing.
                mPreview  = (MyVideoPlayer) JZVideoPlayerManager.getCurrentJzvd();
                JZVideoPlayerManager.getCurrentJzvd().attachToContainer(video_container);
                JZVideoPlayerManager.setFirstFloor(mPreview);
                mPreview.setOnPlayInfoListener(mOnPlayInfoListener);
                mPreview.initUpdateProgressTimerTask();
                resumePlayVideo();
            } else {
                // Other players are released first, and the new start is posted so it runs after
                // the current layout pass finishes.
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
        if (JZVideoPlayer.getVideoImageDisplayType() != mAdapter.getVideoScaleType()) {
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
            // A zero duration skips the update so the percentage never divides by zero.
            if (mDuration != 0) {
                // Progress is a percentage, e.g. 30000 ms of 120000 ms gives 25.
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

    private void reportVideoPlayDetail(String action) { // 上报视频播放详情
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null) {
            return;
        }
        int playTime = 0;
        double playProgress = 0;
        String playRate = null;
        // Only an "end" event carries play time, rate and progress; "start" reports them as 0 and
        // null.
        if ("end".equals(action)) {
            long videoPlayEndTime = System.currentTimeMillis();
            // A start time of 0 means playback never started, so play time stays 0.
            if (videoPlayStartTime != 0) {
                // Elapsed milliseconds are rounded to whole seconds, e.g. 2600 ms gives 3.
                playTime = Math.round((float) ((videoPlayEndTime - videoPlayStartTime) / 1000f));
            }
            playRate = getPlayGrade(playTime);
            playProgress = mPreview.getPlayPercent();
            if (playProgress > 0) {
                // Progress is rounded half up to two decimals, e.g. 0.456 becomes 0.46.
                BigDecimal bigDecimal = new BigDecimal(playProgress);
                bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                playProgress = bigDecimal.doubleValue();
            }
        }
        String cateTitle = "";
        // Only the first topic's title is reported; no topics leaves an empty string.
        if (videoInfo.getTopics() != null && !videoInfo.getTopics().isEmpty()) {
            cateTitle = videoInfo.getTopics().get(0).getTitle();
        }
        String tags = videoInfo.getTags();
        String gameTitle = videoInfo.getGame_zone() == null ? null : videoInfo.getGame_zone().getName();
        StatisticsManager.getInstance().onPlayOrClickContent(pageName, "video", cateTitle, "autoplay", action, playTime, playRate, playProgress, null
                , tags, gameTitle, videoInfo.getId(), videoInfo.getMember().getUserId(),
                videoInfo.getMember().getNickName(), mCurrentPosition);
    }

    private void stopBulletScroll() {
       // When bullets are disabled nothing is stopped, not even the pending scroll message.
       if (!TopGameApplication.isBullet) return;
        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder = getHolderByPosition(getCurrentPosition());
        if (holder == null) return ;

        holder.danmu_recycler.scrollToPosition(0);
        // Message 1004 drives the bullet auto-scroll; removing it halts scrolling.
        this.mHandler.removeMessages(1004);
    }

    /**
     * Unlike stopBulletScroll, pausing keeps the list position so scrolling can continue from
     * there.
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
        LogUtil.i(TAG, "onPause()");
        if (orientationListener != null) orientationListener.disable();
        isVideoPlayFragmentShowing = false;
        // Status 1 tells onLayoutComplete not to start playback until the page resumes.
        mPageStatus = 1;
        reportVideoPlayDetail("end");
        pauseBulletScroll();
        // When hosted from another fragment, playback is left running on pause.
        if (!isFromFrament) {
            pausePlayVideo();
        }
        // Temporary video files are removed every time the page leaves the foreground.
        FileUtils.deleteFileOrDir(new File(Config.VIDEO_TEMP));
        // The connection listener is removed so quality changes are not delivered while the page
        // is hidden.
        ConnectionClassManager.getInstance().remove(this);
        super.onPause();
    }

}
