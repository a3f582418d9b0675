package com.renrovan.topgamers.videoplay.view;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.danikula.videocache.OnPreloadVideoListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.view.adapter.ReportAdapter;
import com.renrovan.topgamers.activity.adapter.AdapterHomeComment;
import com.renrovan.topgamers.activity.tab.VerticalBulletAdapter;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.network.ConnectionClassManager;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.DateUtil;
import com.renrovan.topgamers.commen.utils.DialogUtils;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.view.HandDriggerRelativeLayout;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.modules.videoplay.adapter.BulletAdapter;
import com.renrovan.topgamers.modules.videoplay.adapter.VideoPlayRecyclerViewAdapter;
import com.renrovan.topgamers.modules.videoplay.adapter.VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder;
import com.renrovan.topgamers.modules.videoplay.adapter.VideoSecondCommentAdapter;
import com.renrovan.topgamers.modules.videoplay.helper.VideoPlayLinearLayoutManager;
import com.renrovan.topgamers.modules.videoplay.player.MyVideoPlayer;
import com.renrovan.topgamers.videoplay.contract.IVideoPlayContract;
import com.renrovan.topgamers.videoplay.model.VideoPlayModel;
import com.renrovan.topgamers.videoplay.presenter.VideoPlayPresenter;

public class VideoPlayFragment extends BaseFragment<VideoPlayPresenter, VideoPlayModel> implements VideoPlayLinearLayoutManager.OnViewPagerListener,VideoPlayRecyclerViewAdapter.OnClickScreenListener,View.OnClickListener,VideoPlayRecyclerViewAdapter.OnUpdateIsUserFollow,BulletAdapter.OnClickBulletItemListener,VerticalBulletAdapter.OnVerticalBulletItemClickListener, SecClickListener, AdapterHomeComment.OnLongClickBulletItemListener, VideoSecondCommentAdapter.OnClickSecondBulletListener, VideoSecondCommentAdapter.OnLongClickSecondBulletListener, VideoPlayRecyclerViewAdapter.OnUpdateIsPraiseLisetener, VideoPlayRecyclerViewAdapter.OnLongClickPreviewListener, OnPreLoadMoreListener, HandDriggerRelativeLayout.OnHandScrollListener, IVideoPlayContract.View, VideoPlayLinearLayoutManager.OnScrollStateListener, VideoPlayRecyclerViewAdapter.OnDragProgressSeekBarListener,OnPreloadVideoListener,ConnectionClassManager.ConnectionClassStateChangeListener, ReportAdapter.OnReportItemClickListener, DialogUtils.OnClickBottomMenuListener, DialogUtils.OnClickDialogButtonListener  {

    public interface OnFirstPlayVideoListener{
        void onFirstPlayVideo();
        void onFirstLoadingVideo();
    }

    /**
     * Static, so the lock state is shared by every instance of this fragment.
     */
    public static boolean mIsScreenLock;

    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.preview) MyVideoPlayer mPreview;
    @BindView(R.id.iv_screen_lock) public ImageView iv_screen_lock;
    @BindView(R.id.recyclerview) RecyclerView recyclerview;

    private final int SCROLL_BULLET = 1004;
    private final int RELAYOUT_REFRESH = 1005;
    private final int DELAY_HIDDEN_ACTIVE_NAME = 1006;

    /**页面状态*/
    private int mPageStatus = 1;
    /**
     * The page status starts at the pause value, which is why playback stays paused until the
     * status changes.
     */
    private final int PAGE_STATUS_ON_RESUME = 0;
    private final int PAGE_STATUS_ON_PAUSE = 1;
    private final int PAGE_STATUS_ON_START = 2;


    public final int CHOOSE_AT_MEMBER =200;
    private byte selectItem = -1;

    private boolean mIsFirstOnResume=true;

    private int mCenterType=-1;
    private boolean mIsFirstPlay=true;
    private boolean mIsFirstLoading=true;

    private OnFirstPlayVideoListener onFirstPlayVideoListener;
    private long mVideoLoadingTime;
    private long mCurrentVideoBufferingTime;
    private int mCurrentVideoBufferingCount;
    private long mBufferingStartTime;
    private long mBufferingVideoId;
    /**
     * Set when the fragment object is created, so the first load time also includes any delay
     * before playback starts.
     */
    private long videoStartTime =System.currentTimeMillis();
    private int videoRealHeight=0;

    private int curOrientationType = 1;
    private final int ORIENTATION_LANDSCAPE_TYPE = 0;
    private final int ORIENTATION_PORTRAIT_TYPE = 1;
    private final int SCREEN_LOCK_CHANGE = 1001;

    private String pageName = "视频详情";

    private boolean isDragProgressBar;

    float scaleFromX  = 1.0f,scaleFromY  = 1.0f,scaleToX=1.0f,scaleToY=1.0f;

    public VideoPlayFragment() {
    }

    public Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case SCREEN_LOCK_CHANGE:
                    // Portrait always hides the lock icon. Landscape shows it only while the
                    // screen is not locked.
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

                case SCROLL_BULLET:
                    VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder = getHolderByPosition(getCurrentPosition());
                    if (holder == null)
                        return;
                    if (mPreview.getPlayingState() == 3) {
                        holder.danmu_recycler.scrollBy(4, 0);
                        // The bullet scroll re-posts itself every 10 ms, moving 4 px each time. It
                        // stops when the player state is no longer 3 or the current holder is
                        // gone, so playback has to restart it.
                        mHandler.sendEmptyMessageDelayed(SCROLL_BULLET, 10L);
                    }
                    break;

                case RELAYOUT_REFRESH:
                    VideoPlayLinearLayoutManager layoutManager = ((VideoPlayLinearLayoutManager) recyclerview.getLayoutManager());
                    // Runs from the handler queue, so the relayout after loading more items
                    // happens after the current message has finished.
                    layoutManager.relayoutAfterLoadmore();
                    break;

                case DELAY_HIDDEN_ACTIVE_NAME:

                    VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder lastHolder=getHolderByPosition(getCurrentPosition());
                    // The holder may be null here if the current position has no bound view.
                    startHiddenH5ActiveNameAnimation(lastHolder);
                    break;

                default:
                    break;
            }
        }
    };

    //----------------------------PlayListener-----------------------------------
    private MyVideoPlayer.OnPlayInfoListener mOnPlayInfoListener = new MyVideoPlayer.OnPlayInfoListener() {
        @Override
        public void onPlaying() {
            // The first onPlaying after the page enters the start status records the load time and
            // moves the status to resume, so the statistic is reported at most once per start.
            if (mPageStatus == PAGE_STATUS_ON_START) {
                mPageStatus = PAGE_STATUS_ON_RESUME;
                // Elapsed time from videoStartTime to the first frame; for example, a start at
                // 1000 ms and playing at 3500 ms reports 2500.
                mVideoLoadingTime = System.currentTimeMillis() - videoStartTime;
                //视频开始加载到播放总耗时
                VideoInfo videoInfo = getVideoInfo();
                if (videoInfo != null) {
                    StatisticsManager.getInstance().videoLoadingTime(mContext, String.valueOf(videoInfo.getId()), String.valueOf(mVideoLoadingTime));
                }
            }
            // Playback can begin while the page is in the pause status, which is also the initial
            // status. The video is paused again right away and none of the playing UI below is
            // shown.
            if (mPageStatus == PAGE_STATUS_ON_PAUSE) {
                if (mIsFirstOnResume) mIsFirstOnResume = false;
                pausePlayVideo();
                return;
            }
            // The flag is cleared only when a listener is present. If no listener is set yet, a
            // later onPlaying can still deliver the first-play callback.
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

            // The total duration is written with a leading slash, so it reads as current time over
            // total next to the current-time label.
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
                // The count and start time refer only to the video that was current when buffering
                // began.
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
                // A buffering end for a different video than the one that started buffering is
                // ignored. This keeps a pause on one video from being added to another video's
                // total.
                if (videoInfo.getId() != mBufferingVideoId) {
                    return;
                }
                long currentTime = System.currentTimeMillis();
                // A stall that starts at 2000 ms and ends at 2600 ms adds 600 to the running
                // total.
                long totalBufferingTime = currentTime - mBufferingStartTime;
                mCurrentVideoBufferingTime += totalBufferingTime;
            }
        }

        @Override
        public void onLoading() {
            VideoPlayRecyclerViewHolder holder = getHolderByPosition(getCurrentPosition());
            if (holder == null) return;
            showLoadingView(holder);
            // Same rule as first play: the loading callback is consumed only once a listener
            // exists.
            if (mIsFirstLoading&&onFirstPlayVideoListener!=null){
                mIsFirstLoading=false;
                onFirstPlayVideoListener.onFirstLoadingVideo();
            }

        }

        @Override
        public void onBufferingProgressChanged(int progress) {
            if (mPreview == null) return;
            // Nothing is drawn until the player has a source path.
            if (mPreview.getOriginVideoPath() == null) return;
            int currentProgress = progress;
            mPreview.getOriginVideoPath();
            // Buffer progress above 95 is shown as full. For example, 96 becomes 100, while 95
            // stays 95.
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
            // Updates are skipped while the user drags a seek bar, so the thumb is not pulled back
            // under the finger. A progress of 0 is also ignored.
            if (isDragProgressBar||progress==0||holder==null)return;
            // The seek bars and time labels are written on the UI thread. The holder was captured
            // above, so if the list scrolls before this runs, the old holder is still the one
            // updated.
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
     * Same as passing no extra arguments: only the fragment type is stored.
     */
    public static VideoPlayFragment newInstance(int type) {
        return newInstance(type, null);
    }

    /**
     * A null bundle is replaced with an empty one. The caller's bundle object itself becomes the
     * arguments, and any existing "fragment_type" entry in it is overwritten.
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
}
