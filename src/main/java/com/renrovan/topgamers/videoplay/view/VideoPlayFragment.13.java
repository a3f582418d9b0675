package com.renrovan.topgamers.videoplay.view;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZMediaManager;
import com.danikula.videocache.OnPreloadVideoListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.view.adapter.ReportAdapter;
import com.renrovan.topgamers.activity.adapter.AdapterHomeComment;
import com.renrovan.topgamers.activity.tab.VerticalBulletAdapter;
import com.renrovan.topgamers.activity.webview.PermissionUtil;
import com.renrovan.topgamers.commen.entity.BasePopShareRecycer;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.network.ConnectionClassManager;
import com.renrovan.topgamers.commen.network.ConnectionQuality;
import com.renrovan.topgamers.commen.network.DeviceBandwidthSampler;
import com.renrovan.topgamers.commen.utils.DialogUtils;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.commen.view.HandDriggerRelativeLayout;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibHideMenuDialog;
import com.renrovan.topgamers.modules.videoplay.adapter.BulletAdapter;
import com.renrovan.topgamers.modules.videoplay.adapter.VideoPlayRecyclerViewAdapter;
import com.renrovan.topgamers.modules.videoplay.adapter.VideoSecondCommentAdapter;
import com.renrovan.topgamers.modules.videoplay.helper.VideoPlayLinearLayoutManager;
import com.renrovan.topgamers.modules.videoplay.player.MyVideoPlayer;
import com.renrovan.topgamers.videoplay.bean.HotCommentBean;
import com.renrovan.topgamers.videoplay.contract.IVideoPlayContract;
import com.renrovan.topgamers.videoplay.model.VideoPlayModel;
import com.renrovan.topgamers.videoplay.presenter.VideoPlayPresenter;
import java.util.List;

public class VideoPlayFragment extends BaseFragment<VideoPlayPresenter, VideoPlayModel> implements VideoPlayLinearLayoutManager.OnViewPagerListener,
    VideoPlayRecyclerViewAdapter.OnClickScreenListener,
    View.OnClickListener,
    VideoPlayRecyclerViewAdapter.OnUpdateIsUserFollow,
    BulletAdapter.OnClickBulletItemListener,
    VerticalBulletAdapter.OnVerticalBulletItemClickListener,
    SecClickListener,
    AdapterHomeComment.OnLongClickBulletItemListener,
    VideoSecondCommentAdapter.OnClickSecondBulletListener,
    VideoSecondCommentAdapter.OnLongClickSecondBulletListener,
    VideoPlayRecyclerViewAdapter.OnUpdateIsPraiseLisetener,
    VideoPlayRecyclerViewAdapter.OnLongClickPreviewListener,
    OnPreLoadMoreListener, HandDriggerRelativeLayout.OnHandScrollListener, IVideoPlayContract.View,
    VideoPlayLinearLayoutManager.OnScrollStateListener,
    VideoPlayRecyclerViewAdapter.OnDragProgressSeekBarListener, OnPreloadVideoListener,
    ConnectionClassManager.ConnectionClassStateChangeListener, ReportAdapter.OnReportItemClickListener, DialogUtils.OnClickBottomMenuListener, DialogUtils.OnClickDialogButtonListener {

    private final String TAG = getClass().getSimpleName();
    private boolean isDragProgressBar;// 拖拽播放进度

    @Override
    public void onDragProgressSeekBar(SeekBar seekbar, long progress) {
        // The drag is over once the seek is requested, so the flag set by onDragStart is cleared
        // before seeking.
        isDragProgressBar = false;

        long duration = mPreview.getDuration();
        long time = progress;
        // Clamps the seek target to at least 500 ms before the end, so a drag to the very end
        // still lands on playable content; with a 60000 ms duration, a drag to 59800 seeks to
        // 59500. If the duration is under 500 ms the target goes negative.
        if (time > duration - 500)
            time = duration - 500;

        JZMediaManager.seekTo(time);//从哪里开始播放视频
    }

    @Override
    public void onDragStart() {
        isDragProgressBar = true;
    }

    @Override
    public void onPreloadPaused() {
        LogUtil.i(TAG, "onPreloadPaused()");
        // Bandwidth sampling runs only while the preload is actually downloading; pause and
        // completion stop it, start and resume restart it, so the quality estimate reflects real
        // transfer.
        DeviceBandwidthSampler.getInstance().stopSampling();
    }


    @Override
    public void onPreloadComplete() {
        LogUtil.i(TAG, "onPreloadComplete()");
        DeviceBandwidthSampler.getInstance().stopSampling();
    }

    private volatile boolean mIsActionPreloadLowSpeed;

    @Override
    public void onPreloadLowSpeed(boolean b) {
        // Drops repeat low-speed signals while one is being handled; the flag is checked and set
        // without a lock, so two callbacks racing on different threads can both get past it.
        if (mIsActionPreloadLowSpeed) {
            return;
        }
        mIsActionPreloadLowSpeed = true;
        LogUtil.i(TAG, "onPreloadLowSpeed()" + getCurrentPosition() + mCurrentPosition + b);
        if (mPreview != null) {
            // The flag is cleared 1500 ms later, so at most one low-speed signal is acted on per
            // 1.5 s window. If mPreview is null the flag is never cleared and every later call
            // returns early.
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

    private ConnectionQuality mNetQuality = ConnectionQuality.UNKNOWN;

    @Override
    public void onBandwidthStateChange(ConnectionQuality bandwidthState) {
        // The latest quality is stored before logging, so mNetQuality always holds the last
        // reported state, including UNKNOWN.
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

    public interface OnCommentListToggleListener {
        // 评论列表状态切换
        void onCommentListChanged(boolean isOpened, int commentCount);
    }

    public interface OnSwitchFullScreenModeListener {
        // 切换全屏状态
        void onClickEnterFullScreen();

        void onClickExitFullScreen();
    }

    public interface OnUpdatePlayVideoCountListener {
        void onUpdatePlayVideoCount();
    }

    public interface OnSimpleUserVideoListToggleListener {
        // 个人作品(视频列表)状态切换
        void onSimpleUserVideoListChanged(boolean isOpened);
    }

    public interface OnClickBackListener {
        void onClickBack(int videoId);
    }

    public interface OnScreenLockListener {
        void setSensorListener(boolean on);

    }

    public interface OnFirstPlayVideoListener {
        void onFirstLoadingVideo();

        void onFirstPlayVideo();
    }

    private VideoPlayRecyclerViewAdapter mAdapter;
    private volatile int mCurrentPosition;
    private boolean mLastRecordPauseSuccess;
    private boolean mIsShowingRecordPage, isCurPlay;
    @BindView(R.id.preview)
    MyVideoPlayer mPreview;
    private ReportAdapter mReportAdatper;

    @BindView(R.id.ll_recommend_comment)
    View ll_recommend_comment;                  //右滑评论的容器
    @BindView(R.id.ll_recommend_comment_land)
    View ll_recommend_comment_land;             //全屏状态右滑评论的容器

    @BindView(R.id.report_view)
    View report_view;                           //举报控件
    @BindView(R.id.report_view_land)
    View report_view_land;                      //全屏状态举报控件
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.tv_commit_land)
    TextView tv_commit_land;

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_video_play_fragment;
    }

    public void pausePlayVideoWithRecord() {
        // Marks the page as covered by the record page and decides whether playback should resume
        // later. Play states 3 and 1 count as playing or preparing, and the check must run before
        // pausePlayVideo changes the state.
        mPageStatus = 1;
        mIsShowingRecordPage = true;
        mLastRecordPauseSuccess = mPreview != null && (mPreview.getPlayingState() == 3 || mPreview.getPlayingState() == 1);
        pausePlayVideo();
        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder mCurViewHolder = getHolderByPosition(getCurrentPosition());
        if (mCurViewHolder != null) {
            // The current item is hidden rather than removed, so its holder and position stay
            // valid while the record page is shown.
            mCurViewHolder.itemView.setVisibility(View.INVISIBLE);
        }
    }

    public void resumePlayVideoWithRecord() {

    }

    /**
     * 释放选择的视频信息
     */
    public void releaseSelectVideoInfo() {
        VideoInfo currentVideoInfo = getVideoInfo();
        if (currentVideoInfo != null) {
            // Clears the local praise and follow flags on the current video; the item is then
            // re-bound so the thumbnail at the current position is hidden and the cleared state is
            // shown.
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
        // Dispatches on the item's display text, so these labels must match the menu texts
        // exactly; an unknown text does nothing. Both collect labels call the same toggle.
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
        // curOrientationType 1 is portrait; any other value checks the landscape views. Returns
        // true only if the comment list, the report view and the dialog are all hidden.
        if (curOrientationType == 1) {  //竖屏
            return ll_recommend_comment.getVisibility() == View.GONE && !DialogUtils.getInstance().dialogIsShowing()
                    && report_view.getVisibility() == View.GONE;
        }
        return ll_recommend_comment_land.getVisibility() == View.GONE && !DialogUtils.getInstance().dialogIsShowing()
                && report_view_land.getVisibility() == View.GONE;
    }

    @Override
    public void onItemClick(View view) {
        // The clicked item's position is read from its view tag, so each report item view must
        // carry R.id.tag_position or the cast fails.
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
     * Both the portrait and the landscape submit buttons are reset together so they stay in sync
     * across rotation.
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
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only request code 10000; all other results pass through to the superclass
        // unchanged.
        if (requestCode == 10000) {
            boolean flag = true;
            // Permission counts as granted only if every requested permission was granted; an
            // empty result array counts as granted.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    flag = false;
                }
            }
            if (!flag) {    //说明没有获得权限
                TopGameApplication.isHasPermission = false; //全局变量赋值，没有权限再次弹出框
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        // When a denied permission may not be asked again, that is recorded once
                        // and the scan stops at the first such entry.
                        if (!shouldShowRequestPermissionRationale(permissions[i])) {
                            SharedPreferencesUtil.saveBoolean("shouldShowRequestPermissionRationale", true);
                            break;
                        }
                    }
                }
                // The dialog is shown again after any denial; its submit button leads to the
                // storage permission flow.
                DialogUtils.getInstance().showPermissionDialog(mContext, this);   //再次弹出框
            } else {
                TopGameApplication.isHasPermission = true; //获得权限全局赋值
                // Once everything is granted, the save that was waiting on permission is started
                // right away.
                onClickSaveVideo2Local();

            }
            // The global flag is saved to preferences on both paths, so it survives a restart.
            SharedPreferencesUtil.saveBoolean("isHasPermission", TopGameApplication.isHasPermission);

        }
    }

    @Override
    public void onClickSubmit(Object obj) {
        PermissionUtil.startForStoragePermission(mContext);
    }

    @Override
    public void onClickCancel(final UiLibHideMenuDialog mDialog, TextView mBtnSubmit, TextView mBtnCancel, TextView mTitle) {
        ((UiLibHideMenuDialog) mDialog).setDilogNoDissmiss(false);
        mDialog.dismiss();
    }


    private OnSimpleUserVideoListToggleListener onSimpleUserVideoListToggleListener;
    private OnCommentListToggleListener onCommentListToggleListener;
    private OnSwitchFullScreenModeListener onSwitchFullScreenModeListener;
    private OnClickBackListener onClickBackListener;

    private void setOrientationListenerEnable(boolean isEnable) {
        if (isEnable) { // 启用
            // The listener is enabled only when the device can detect orientation; disabling needs
            // only a non-null listener.
            if (orientationListener != null && orientationListener.canDetectOrientation()) {
                orientationListener.enable();
            }
        } else { // 禁用
            if (orientationListener != null) {
                orientationListener.disable();
            }
        }
    }


    public OrientationEventListener orientationListener;
    private int mPageStatus;
    private int curOrientationType;
    private OnUpdatePlayVideoCountListener onUpdatePlayVideoCountListener;


    /**
     * 设置进入或退出全屏列表模式(个人作品)
     *
     * @param listener
     */
    public void setOnSimpleUserVideoListToggleListener(OnSimpleUserVideoListToggleListener listener) {
        onSimpleUserVideoListToggleListener = listener;
    }

    public void onClickBack() {
        if (onClickBackListener != null) {
            // The play info listener is detached before handing control back, so no more playback
            // callbacks reach this fragment. The id passed on is 0 when no video is current.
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
        // Returns 0 when there is no current video.
        return videoInfo == null ? 0 : videoInfo.getId();
    }

    public boolean isCurVideoPlay() {
        return isCurPlay;
    }

    private void caculatePreviewScale(float scale) {
    }

    // 播放时长所在的区间
    private String getPlayGrade(long time) {
        // Buckets a play time by its lower bound, with the upper bound excluded: 10 gives "10~30",
        // 179 gives "30~180", and anything 600 or above gives the open-ended bucket.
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
    public void refreshSimplePersonVideoList(List<VideoInfo> list, long total, boolean isRefresh) {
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

}
