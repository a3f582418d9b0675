package com.renrovan.topgamers.videoplay.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import cn.jzvd.JZVideoPlayer;
import com.danikula.videocache.OnPreloadVideoListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.view.adapter.ReportAdapter;
import com.renrovan.topgamers.activity.adapter.AdapterHomeComment;
import com.renrovan.topgamers.activity.bean.ReportItemBean;
import com.renrovan.topgamers.activity.tab.VerticalBulletAdapter;
import com.renrovan.topgamers.attention.api.IAttentionApi;
import com.renrovan.topgamers.commen.entity.AtMemberInfo;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.network.ConnectionClassManager;
import com.renrovan.topgamers.commen.utils.DialogUtils;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.PageJumpUtils;
import com.renrovan.topgamers.commen.utils.ShareUtils;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.VideoInfoStatusUtils;
import com.renrovan.topgamers.commen.view.HandDriggerRelativeLayout;
import com.renrovan.topgamers.floatserver.utils.Utils;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.modules.videoplay.adapter.BulletAdapter;
import com.renrovan.topgamers.modules.videoplay.adapter.VideoPlayRecyclerViewAdapter;
import com.renrovan.topgamers.modules.videoplay.adapter.VideoSecondCommentAdapter;
import com.renrovan.topgamers.modules.videoplay.helper.VideoPlayLinearLayoutManager;
import com.renrovan.topgamers.modules.videoplay.player.MyVideoPlayer;
import com.renrovan.topgamers.topic.view.TopicDetailActivity;
import com.renrovan.topgamers.user.view.AccountActivity;
import com.renrovan.topgamers.videoplay.contract.IVideoPlayContract;
import com.renrovan.topgamers.videoplay.model.VideoPlayModel;
import com.renrovan.topgamers.videoplay.presenter.VideoPlayPresenter;
import java.util.List;

public class VideoPlayFragment extends BaseFragment<VideoPlayPresenter, VideoPlayModel> implements VideoPlayLinearLayoutManager.OnViewPagerListener,
        VideoPlayRecyclerViewAdapter.OnClickScreenListener, View.OnClickListener,VideoPlayRecyclerViewAdapter.OnUpdateIsUserFollow,
        BulletAdapter.OnClickBulletItemListener, VerticalBulletAdapter.OnVerticalBulletItemClickListener,SecClickListener, AdapterHomeComment.OnLongClickBulletItemListener,
        VideoSecondCommentAdapter.OnClickSecondBulletListener, VideoSecondCommentAdapter.OnLongClickSecondBulletListener,VideoPlayRecyclerViewAdapter.OnUpdateIsPraiseLisetener,
        VideoPlayRecyclerViewAdapter.OnLongClickPreviewListener,OnPreLoadMoreListener, HandDriggerRelativeLayout.OnHandScrollListener,IVideoPlayContract.View, VideoPlayLinearLayoutManager.OnScrollStateListener,
        VideoPlayRecyclerViewAdapter.OnDragProgressSeekBarListener, OnPreloadVideoListener, ConnectionClassManager.ConnectionClassStateChangeListener, ReportAdapter.OnReportItemClickListener, DialogUtils.OnClickBottomMenuListener, DialogUtils.OnClickDialogButtonListener {
    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    public static boolean mIsHorizontalLock = false;
    public static boolean mIsVerticalLock = false;
    private VideoPlayLinearLayoutManager mLayoutManager;
    private VideoPlayRecyclerViewAdapter mAdapter;
    private boolean mIsScrolling = false;
    private ReportAdapter mReportAdatper;

    public static boolean isVideoPlayFragmentShowing = false;
    private boolean mIsShowingRecordPage;
    private int mPageStatus = 0;
    private int curOrientationType;

    @BindView(R.id.tv_input)
    TextView tv_input;

    @BindView(R.id.comment_recyclerview)
    RecyclerView comment_recyclerview;

    @BindView(R.id.comment_recyclerview_land)
    RecyclerView comment_recyclerview_land;

    @BindView(R.id.btn_comment)
    TextView btn_comment;

    @BindView(R.id.ll_recommend_comment)
    View ll_recommend_comment;

    @BindView(R.id.ll_recommend_comment_land)
    View ll_recommend_comment_land;

    @BindView(R.id.tv_input_land)
    TextView tv_input_land;

    @BindView(R.id.btn_comment_land)
    TextView btn_comment_land;

    private boolean mIsFingerScrollLayoutComplete;
    private int commentType = 0;
    private int clickedCommentPosition;
    private int clickedCommentSecondPosition;
    private AccountApi mAccountApi;
    private IAttentionApi mAttentionApi;
    private boolean mIsFirstOnResume;
    private long id;

    @BindView(R.id.smart_refresh_home)//刷新加载布局
            SmartRefreshLayout smart_refresh_home;

    private ShareUtils mShareUtils;
    /**
     * 播放器
     */
    @BindView(R.id.preview)
    MyVideoPlayer mPreview;

    private boolean isScreenLock;//是否为锁屏 默认不锁屏
    public static boolean mIsScreenLock = false;//全局锁屏标志

    @BindView(R.id.iv_screen_lock)
    public ImageView iv_screen_lock;

    private boolean isEnableLoadMore;
    private boolean isEnableRefresh;
    private String pageName;

    private long videoPlayStartTime; //开始播放时间
    public OrientationEventListener orientationListener;
    private int scrollState;

    @Override
    public void onResume() {
        LogUtil.i(TAG,"onResume()");
        isVideoPlayFragmentShowing = true;
        JZVideoPlayer.setVolume(1f);
        // The orientation listener is enabled only when no dialog view is showing and the device
        // can detect orientation.
        if (isDialogViewGone()&&orientationListener!=null&&orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
        mIsFingerScrollLayoutComplete = false;
        // The page status is 1 while the record page is showing and 0 otherwise, and it is
        // recomputed on every resume.
        mPageStatus = mIsShowingRecordPage ? 1 : 0;
        super.onResume();
        // The first resume after creation only sets the flags above and returns, so it does not
        // register for connection changes, reload the list or restart playback; every later resume
        // does.
        if (mIsFirstOnResume) {
            mIsFirstOnResume = false;
            return;
        }
        ConnectionClassManager.getInstance().register(this);
        // An empty or null list is refetched; otherwise the current item's status is refreshed and
        // playback resumes from the existing list.
        if (mPresenter.getVideoList()==null||mPresenter.getVideoList().isEmpty()){
            refreshDataWithOnResume();
        } else {
            if (mPreview != null) {
                updateCurrentVideoStatus(mContext);
                // The start time is taken just before playback resumes and before the "start"
                // report, so the measured play time counts from this resume.
                videoPlayStartTime = System.currentTimeMillis();
                resumePlayVideo();
                reportVideoPlayDetail("start");
            }
        }
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        // Passing null clears every pending message and callback on this handler, including the
        // delayed 1001 messages, so none run after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (mShareUtils != null) {
            mShareUtils.onDestroy();
            mShareUtils = null;
        }
        super.onDestroy();
    }

    public Handler mHandler;

    /**
     * 横竖屏切换
     */
    @Override
    public void onSwitchScreen() {
        // Landscape is forced only when the context is an Activity. Setting the horizontal lock
        // while clearing the vertical lock records that the user chose landscape.
        if (mContext instanceof Activity) {
            mIsHorizontalLock = true;
            mIsVerticalLock = false;
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onSingleClickScreen() {
        // Screen taps are ignored while the portrait comment panel is visible.
        if (ll_recommend_comment !=null&& ll_recommend_comment.getVisibility() != View.VISIBLE) {
            // While locked, a tap only toggles the lock button; full screen is not changed.
            if (mIsScreenLock){
                if (iv_screen_lock.getVisibility() == View.VISIBLE) {
                    iv_screen_lock.setVisibility(View.GONE);
                }else {
                    //显示锁屏按钮
                    iv_screen_lock.setVisibility(View.VISIBLE);
                    // Removing message 1001 before re-sending it keeps only one pending, so
                    // repeated taps restart the 1500 ms delay.
                    mHandler.removeMessages(1001);
                    mHandler.sendEmptyMessageDelayed(1001, 1500);
                }
           }else {
               if (mAdapter.isFullScreen()) {
                   // The lock button is shown only when curOrientationType is 0 at the moment full
                   // screen is left.
                   if (curOrientationType==0){
                       //显示锁屏按钮
                       iv_screen_lock.setVisibility(View.VISIBLE);
                   }
                   onClickExitFullScreen();
               } else {
                   iv_screen_lock.setVisibility(View.GONE);
                   onClickEnterFullScreen();
               }
               // The neighbour rows are refreshed after the full-screen change so that they match
               // the new mode.
               notifyNextPositionItem();
           }
        }
    }

    /**
     * Each neighbour is refreshed only when its index exists: the next one needs size > current +
     * 1, and the previous one needs current - 1 >= 0. For example, with 3 items at position 2 only
     * row 1 is refreshed.
     */
    private void notifyNextPositionItem() {
        // Here getVideoList() is called without a null check, unlike the check below.
        if (mPresenter!= null&&mPresenter.getVideoList().size() > getCurrentPosition() + 1) {
            mAdapter.notifyItemChanged(getCurrentPosition() + 1);
        }
        if (mPresenter!=null&&(mPresenter.getVideoList() != null && mPresenter.getVideoList().size() > 0)&&getCurrentPosition() - 1 >= 0) {
            mAdapter.notifyItemChanged(getCurrentPosition() - 1);
        }
    }

    private void startOrPauseVideo() {
        // Nothing happens if the current row has no view attached yet.
        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder = getHolderByPosition(getCurrentPosition());
        if (holder == null) {
            return;
        }
        // Playing states 5 and 7 resume playback and bullet scrolling; any other state pauses
        // both.
        if (mPreview.getPlayingState() == 5 || mPreview.getPlayingState() == 7) {
            startScrollBullet(false);
            resumePlayVideo();
        } else {
            pauseBulletScroll();
            pausePlayVideo();
        }
    }

    @Override
    public void onDoubleClickScreen() {
        onClickPraiseVideo(true);
    }

    /**
     * Locking turns off list scrolling, pull-to-refresh and load-more and enters full screen.
     * Unlocking restores refresh and load-more from the saved isEnableRefresh and isEnableLoadMore
     * values, not simply true.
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
        // Likes are ignored while the list is scrolling or when the current video fails the check.
        if (mIsScrolling) {
            return;
        }
        if (!isVideoCheckOk()) {
            return;
        }

        if (mAccountApi.isLogin()){
            mPresenter.fabulousVideo(getVideoInfo(), isDoubleClick);
        }else{
            // Users who are not logged in are sent to login with the "thumbs_up" source instead of
            // liking.
            mAccountApi.startLoginView(mContext,"01,06","thumbs_up",pageName);
        }

    }


    /**
     * Returns null when the layout manager is missing, the row at this position is not laid out,
     * or the lookup throws. The holder is read from the row view's tag.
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
            VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder = (VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder) view.getTag();
            return holder;
        }
        return null;
    }

    /**
     * curOrientationType 1 reads the portrait comment list and any other value reads the landscape
     * one.
     */
    public AdapterHomeComment.ViewHolder getCommentHolderByPosition(int position) {
        if (curOrientationType==1){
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
        // Clicks closer together than 500 ms are dropped for every view handled here.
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
                // Tapping the avatar or name of another user opens that user's page using the
                // position stored in the view's tag. Tapping your own opens AccountActivity.
                if (AccountInfo.getInstance().getUserId()!=getCurrentUserId()){
                    onClickUserAmount((int) view.getTag(R.id.tag_position), false);
                } else {
                    Intent intent = new Intent(mContext, AccountActivity.class);
                    jumpActivity(intent);
                }
                break;
            case R.id.cl_attention:
            case R.id.cl_attention_land:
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
                    // The input label decides the action. Unless it reads "发送", the tap opens the
                    // edit popup instead of sending.
                    String string = curOrientationType == 1 ? tv_input.getText().toString() : tv_input_land.getText().toString();
                    if (!"发送".equals(string)) {
                        onClickOneLevelSendComment(null, false);
                        return;
                    }
                    VideoInfo videoInfo1 = getVideoInfo();
                    String content = curOrientationType==1 ?btn_comment.getText().toString() :btn_comment_land.getText().toString();
                    // commentType chooses the target: 0 posts on the video, 1 replies to the
                    // clicked comment, and 2 replies inside that comment's second-level list.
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
                    // After sending, both orientations' input views and the shared default dialog
                    // text are cleared, so no draft carries over.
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
                // The lock can only be toggled while the scroll state is 0; any other state
                // ignores the tap.
                if (scrollState!=0){
                    return;
                }
                // If the landscape comment panel is open, the first tap closes it and the lock
                // state stays unchanged.
                if (ll_recommend_comment_land.getVisibility() == View.VISIBLE) {
                    hiddenCommentView();
                    return;
                }
                // The static flag is set to the new lock state before the instance flag is
                // flipped, so both hold the same value when onClickScreenLock runs.
                if (isScreenLock){
                    mIsScreenLock=false;
                    iv_screen_lock.setImageResource(R.drawable.icon_screen_unloack);
                } else {
                    mIsScreenLock=true;
                    iv_screen_lock.setImageResource(R.drawable.icon_screen_lock);
                }
                isScreenLock=!isScreenLock;
                onClickScreenLock(isScreenLock);
                // Each lock toggle restarts the same 1500 ms delayed message 1001 as a single tap
                // does.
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
                // Only the first topic of the video is opened, and its id is passed under the
                // "videoId" extra.
                long id = ((VideoInfo.TopicBean) videoInfoT.getTopics().get(0)).getId();
                Intent intent2 = new Intent();
                intent2.setClass(mContext, TopicDetailActivity.class);
                intent2.putExtra("source", "content_detail");
                intent2.putExtra("videoId",id);
                mContext.startActivity(intent2);
                break;
            case R.id.tv_commit:
            case R.id.tv_commit_land:
                // A selection index of -1 means nothing has been chosen, and nothing is submitted.
                if (mReportAdatper.getSelectPosition()==-1){
                    ToastUtils.showToast("请至少选择一项");
                    return;
                }

                // Report type 1 reports the current video by its id as kind 1. Any other type
                // reports the adapter's report id as kind 3.
                if (mReportAdatper.getType()==1){
                    mPresenter.submitReport(1,mPresenter.getVideoList().get(getCurrentPosition()).getId(),(ReportItemBean) mReportAdatper.getList().get(mReportAdatper.getSelectPosition()));
                }else {
                    mPresenter.submitReport(3,mReportAdatper.getReportId(),(ReportItemBean) mReportAdatper.getList().get(mReportAdatper.getSelectPosition()));
                }
                // The report view is hidden and orientation tracking is turned back on after
                // submitting or dismissing it.
                hideReportView();
                setOrientationListenerEnable(true);
                break;
        }
    }

    public boolean isLandCommentViewShowing(){
        return ll_recommend_comment_land!=null&& ll_recommend_comment_land.getVisibility()==View.VISIBLE;
    }

    public void onClickOneLevelSendComment(AtMemberInfo atMemberInfo, boolean isClickByAt) {
        // Opening the popup always resets the mode to a first-level comment, even if a reply was
        // in progress.
        commentType = 0;
        if (VideoInfoStatusUtils.getInstance().isVideoOk(getVideoInfo(),false,true,true)){
            // Both comment lists are moved to the current video position so that either
            // orientation shows the matching item.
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
                    // The at-member picker is opened with request code 200 and the current
                    // orientation type.
                    mPresenter.atSomeone(VideoPlayFragment.this,0,0,0,isClickByAt,200,curOrientationType);
                }
            }, null, atMemberInfo,isClickByAt);
        }
    }




}
