package com.renrovan.topgamers.videoplay.view;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.danikula.videocache.OnPreloadVideoListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.view.adapter.ReportAdapter;
import com.renrovan.topgamers.activity.HomeActivity;
import com.renrovan.topgamers.activity.adapter.AdapterHomeComment;
import com.renrovan.topgamers.activity.livedatabus.UpdateVideoPositionEvent;
import com.renrovan.topgamers.activity.model.ReplyInfoDetail;
import com.renrovan.topgamers.activity.tab.VerticalBulletAdapter;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.MarqueeBean;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.network.ConnectionClassManager;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.DialogUtils;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.NetWorkUtils;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.view.CustomLinearLayout;
import com.renrovan.topgamers.commen.view.HandDriggerRelativeLayout;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.modules.videoplay.adapter.BulletAdapter;
import com.renrovan.topgamers.modules.videoplay.adapter.VideoPlayRecyclerViewAdapter;
import com.renrovan.topgamers.modules.videoplay.adapter.VideoSecondCommentAdapter;
import com.renrovan.topgamers.modules.videoplay.bean.SecondLevelBulletBean;
import com.renrovan.topgamers.modules.videoplay.helper.VideoPlayLinearLayoutManager;
import com.renrovan.topgamers.modules.videoplay.player.MyVideoPlayer;
import com.renrovan.topgamers.videoplay.contract.IVideoPlayContract;
import com.renrovan.topgamers.videoplay.model.VideoPlayModel;
import com.renrovan.topgamers.videoplay.presenter.VideoPlayPresenter;
import java.util.ArrayList;
import java.util.List;

public class VideoPlayFragment extends BaseFragment<VideoPlayPresenter, VideoPlayModel> implements VideoPlayLinearLayoutManager.OnViewPagerListener, VideoPlayRecyclerViewAdapter.OnClickScreenListener, View.OnClickListener, VideoPlayRecyclerViewAdapter.OnUpdateIsUserFollow, BulletAdapter.OnClickBulletItemListener, VerticalBulletAdapter.OnVerticalBulletItemClickListener, SecClickListener, AdapterHomeComment.OnLongClickBulletItemListener, VideoSecondCommentAdapter.OnClickSecondBulletListener, VideoSecondCommentAdapter.OnLongClickSecondBulletListener, VideoPlayRecyclerViewAdapter.OnUpdateIsPraiseLisetener, VideoPlayRecyclerViewAdapter.OnLongClickPreviewListener, OnPreLoadMoreListener, HandDriggerRelativeLayout.OnHandScrollListener, IVideoPlayContract.View, VideoPlayLinearLayoutManager.OnScrollStateListener, VideoPlayRecyclerViewAdapter.OnDragProgressSeekBarListener, OnPreloadVideoListener, ConnectionClassManager.ConnectionClassStateChangeListener, ReportAdapter.OnReportItemClickListener, DialogUtils.OnClickBottomMenuListener, DialogUtils.OnClickDialogButtonListener {

    @BindView(R.id.comment_recyclerview)
    RecyclerView comment_recyclerview;
    @BindView(R.id.comment_recyclerview_land)
    RecyclerView comment_recyclerview_land;
    @BindView(R.id.ll_nodata)
    CustomLinearLayout ll_nodata;
    @BindView(R.id.ll_nodata_land)
    CustomLinearLayout ll_nodata_land;
    @BindView(R.id.preview)
    MyVideoPlayer mPreview;
    @BindView(R.id.rl_video_play_root)
    HandDriggerRelativeLayout rl_video_play_root;
    @BindView(R.id.smart_refresh_home)
    SmartRefreshLayout smart_refresh_home;
    @BindView(R.id.title_count)
    TextView title_count;
    @BindView(R.id.title_count_land)
    TextView title_count_land;

    private final String TAG = getClass().getSimpleName();
    private boolean mIsFirstShowBulletView = true;                  //是否是第一次进入回复页面，第一次进入的回复页面的时候，需要把"小二虚拟回复消息"放在第一页置顶显示
    public Handler mHandler;
    private int mPageStatus;
    /**
     * 当前视屏播放位置
     */
    private volatile int mCurrentPosition;
    private boolean hasShowActiveName;
    private long videoPlayStartTime;
    private long videoStartTime;
    private boolean isEnableLoadMore;
    private boolean isEnableRefresh;
    private boolean mIsShowSimplePersonVideoList;
    private int mPreviewMeasuredHeight;
    private MyVideoPlayer.OnPlayInfoListener mOnPlayInfoListener;
    private VideoPlayRecyclerViewAdapter mAdapter;

    private AdapterHomeComment mCommentAdapter;
    private int mLastHashCode;
    private int mCurrentVideoBufferingCount;
    private long mCurrentVideoBufferingTime;
    private long mVideoLoadingTime;                        //视频加载etime
    private ReplyInfoDetail mReplyInfoDetail;

    /**
     * 刷新视屏播放次数
     */
    private OnUpdatePlayVideoCountListener onUpdatePlayVideoCountListener;

    public interface OnUpdatePlayVideoCountListener {

        void onUpdatePlayVideoCount();
    }


    @Override
    public void replyOneLevelBulletSuccess(int position, SecondLevelBulletBean data) {
        // The new reply is marked as not pinned. Pinned sub-replies, by contrast, are set with
        // setTop(true) when the list is first shown.
        data.setTop(false);
        ToastUtils.showToast("评论成功");
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null) return;
        reportSendCommentData(videoInfo);
        List<MarqueeBean> comments = ((VideoPlayPresenter) mPresenter).getBullets().get(videoInfo.getId());
        // This guards against a missing list for the current video and against a position past its
        // end. In either case the reply is still reported, but the list is left unchanged.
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
        marqueeBean.setFilterData(data);
        // The floor count goes up by one for each added sub-reply. The delete path lowers it by
        // one.
        marqueeBean.setFloor(marqueeBean.getFloor() + 1);
        mCommentAdapter.notifyItemChanged(position);
    }

    @Override
    public void replyBulletFaild(final String msg) {
        // The failure toast is delayed by 400 ms through mHandler, so mHandler must be set before
        // this callback runs.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(msg);
            }
        }, 400);
    }

    @Override
    public void replySecondLevelBulletSuccess(int bulletIndex, SecondLevelBulletBean data) {
        // A second-level reply success is handled exactly like a first-level one, keyed by the
        // bullet index.
        replyOneLevelBulletSuccess(bulletIndex, data);
    }

    @Override
    public void loadMoreSecondBulletSuccess(List<SecondLevelBulletBean> list, int oneLevelIndex) {
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null) {
            return;
        }
        // This assumes the current video's list exists and that oneLevelIndex is in range. The
        // fetched list replaces the existing sub-replies rather than being appended to them.
        MarqueeBean marqueeBean = mPresenter.getBullets().get(videoInfo.getId()).get(oneLevelIndex);
        marqueeBean.setViceReplys(list);
        mCommentAdapter.notifyItemChanged(oneLevelIndex);
    }

    @Override
    public void praiseSecondBulletSuccess(int oneLevelIndex, int secLevelIndex) {
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null) {
            return;
        }
        SecondLevelBulletBean secondLevelBulletBean = mPresenter.getBullets().get(videoInfo.getId()).get(oneLevelIndex).getViceReplys().get(secLevelIndex);
        // The praise state is toggled, and the support count moves by one in the same direction.
        // Two successes in a row leave the count where it started.
        secondLevelBulletBean.setDot(!secondLevelBulletBean.isDot());
        if (secondLevelBulletBean.isDot()) {
            secondLevelBulletBean.setSupportCount(secondLevelBulletBean.getSupportCount() + 1);
        } else {
            secondLevelBulletBean.setSupportCount(secondLevelBulletBean.getSupportCount() - 1);
        }
        // Only a bound row is refreshed. If the holder is not on screen, the model change shows up
        // the next time the row binds.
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
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo != null) {
            // The removal applies only if the current video is still the one the delete was made
            // for. A result for another video is dropped.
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
     * This does nothing unless TopGameApplication.isBullet is set. It pushes the current video's
     * list to the scrolling bullet view of the current page.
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
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null) {
            return;
        }
        // The floor is lowered before the sub-reply at removePosition is taken out of the same
        // entry.
        int floor = mPresenter.getBullets().get(videoInfo.getId()).get(oneLevelIndex).getFloor();
        mPresenter.getBullets().get(videoInfo.getId()).get(oneLevelIndex).setFloor(floor - 1);
        mPresenter.getBullets().get(videoInfo.getId()).get(oneLevelIndex).getViceReplys().remove(removePosition);
        mCommentAdapter.notifyItemChanged(oneLevelIndex);
    }

    @Override
    public void show2ScoreDialog() {
        DialogUtils.getInstance().show2ScoreDialog(mContext);
    }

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
                    // The reply gets its own copy of the sub-reply list, so later adds to it do
                    // not change the list held by mReplyInfoDetail. The last sub-comment id is
                    // reset to 0.
                    List<SecondLevelBulletBean> newViceReplys = new ArrayList<>();
                    newViceReplys.addAll(viceReplys);
                    mReplyInfoDetail.getReply().setViceReplys(newViceReplys);
                    mReplyInfoDetail.getReply().setLastSecondCommentId(0);
                }
                // This insert happens only on the first show with a reply detail, because
                // mIsFirstShowBulletView is cleared above. Later refreshes rely on the loop below
                // to keep the entry from being duplicated.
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
                // The scan starts at 1 because index 0 may hold the reply just inserted at the
                // top. Only the first later entry with the same id is removed, so the jumped-to
                // reply appears once.
                for (int i = 1; i < bullets.size(); i++) {
                    if (bullets.get(i) != null && bullets.get(i).getId() == mReplyInfoDetail.getReply().getId()) {
                        bullets.remove(i);
                        break;
                    }
                }
            }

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
                // This waits 1200 ms, longer than the 800 ms delay before showBulletView, so the
                // highlight runs after the comment view has been shown.
                rl_video_play_root.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        List<SecondLevelBulletBean> viceReplys = mReplyInfoDetail.getViceReply();
                        int position = -1;
                        // For click type 6, this finds the sub-reply whose id equals the extend
                        // id. If none matches, position stays -1 and is passed on as the sub-item
                        // index.
                        if (mReplyInfoDetail.getClickType() == 6) {
                            if (viceReplys != null && !viceReplys.isEmpty())
                                for (int i = 0; i < viceReplys.size(); i++) {
                                    if (mReplyInfoDetail.getExtendId() == viceReplys.get(i).getId()) {
                                        position = i;
                                        break;
                                    }
                                }
                        }
                        // Row 0 is highlighted because the reply was put at the top of the list
                        // above.
                        mCommentAdapter.showHignLightItem(0, position);
                    }
                }, 1200);

            }
        }
    }

    /**
     * Four views show the same comment count: the page's two labels and the two title labels.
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

    @Override
    public void onPageRelease(boolean isNext, int position) {
        LogUtil.i(TAG, "onPageRelease()");
        // Without a bound holder, nothing is reported and the video is not released.
        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder = getHolderByPosition(position);
        if (holder == null) return;
        List<VideoInfo> videos = getVideoList();
        if (videos != null && position >= 0 && position < videos.size()) {
            int from = videos.get(position).getFrom();
            // The played amount sent is duration * play percent / 1000.0. For example, 20000 * 0.5
            // / 1000.0 = 10.0. The loading time is sent the same way: 1500 becomes "1.5".
            mPresenter.sendVideoTime(mContext, position, 1, mPreview.getDuration() * mPreview.getPlayPercent() / 1000.0, mPreview.getPlayPercent(), from, videos.get(position).getRecommendParam(),
                    String.valueOf(mVideoLoadingTime / 1000.0f), TopGameApplication.netType);

            //上报统计缓冲次数和缓冲时长
            StatisticsManager.getInstance().sendVideoBufferingTime(mContext, mCurrentVideoBufferingTime, mCurrentVideoBufferingCount,
                    ConnectionClassManager.getInstance().getDownloadKBitsPerSecond());
            // The thumbnail is shown again before release so the page does not appear blank.
            holder.iv_thumbImageView.setVisibility(View.VISIBLE);
            releaseVideo();
        }
    }

    @Override
    public void onPageSelected(int position, boolean isBottom) {
        LogUtil.i(TAG, "onPageSelected()");
        if (mPreview != null) {
            int measuredHeight = rl_video_play_root.getMeasuredHeight();
            // Shift binds looser than minus, so this is (rootHeight - previewHeight) >> 1, which
            // centres the preview vertically. For example, 1920 - 1080 = 840, and 840 >> 1 = 420.
            mPreview.setY(measuredHeight - mPreviewMeasuredHeight >> 1);
        }
        // This skips a repeat selection of the page that is already current and already playing.
        // The tag it reads is set in startPlayVideo, so a selected page that never started playing
        // still passes through.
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
        if (isEnableRefresh && !mIsShowSimplePersonVideoList) {
            // Pull-to-refresh is allowed only on the first page, and only when refresh is enabled
            // and the single-person list is not shown.
            if (mCurrentPosition == 0) {
                smart_refresh_home.setEnableRefresh(true);
            } else {
                smart_refresh_home.setEnableRefresh(false);
            }
        } else {
            smart_refresh_home.setEnableRefresh(false);
        }

        // When mLastHashCode is 0, no position event is posted.
        if (mLastHashCode != 0) {
            LiveDataBus.get().with("updateVideoPositionEvent").setValue(
                    new UpdateVideoPositionEvent(mLastHashCode, getCurrentPosition()));
        }

        // The new page takes on the current full-screen state.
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
        String originVideoPath = "";
        // With permission granted, a cached copy is used first. Otherwise the play URL is used,
        // and when that is empty, the plain video URL.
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
        String temp = originVideoPath;
        String proxyUrl = TopGameApplication.getProxyURL(mContext, originVideoPath);
        // The proxy URL is used only when the cache parent directory exists. Otherwise the
        // original path is played.
        if (!TopGameApplication.isVideoCacheParentFileExits(mContext)) {
            temp = originVideoPath;
        } else {
            temp = proxyUrl;
        }
        mPreview.setOriginVideoPath(originVideoPath);
        mPreview.setVideoPath(temp);
        mPreview.setLooping(true);
        mPreview.setToolBarExist(false);
        // A start record is sent with type 0 and zero progress. onPageRelease sends type 1 with
        // the real values.
        mPresenter.sendVideoTime(mContext, getCurrentPosition(), 0, 0.0, 0.0, videoInfo.getFrom(), videoInfo.getRecommendParam(), String.valueOf(mVideoLoadingTime / 1000.0f), TopGameApplication.netType);
        // When mPageStatus is 1, the path is set up but playback does not start. startPlayVideo
        // sets the status to 2.
        if (mPageStatus != 1) {
            videoPlayStartTime = System.currentTimeMillis();
            startPlayVideo();
            this.reportVideoPlayDetail("start");
        }
        // The next video is preloaded after 6000 ms.
        mPresenter.delayPreloadNextVideo(getCurrentPosition() + 1, 6000L);
        hasShowActiveName = false;
        updateScrollBulletHidden();

        updateCurrentVideoStatus(mContext);
        releaseBullet(position);
        updateBulletInfo(true);
        updateVideoInfoPraiseStatus(getCurrentPosition());

        // Load-more is enabled only when the selected page is the last one.
        this.isEnableLoadMore = isBottom;
        smart_refresh_home.setEnableLoadMore(isBottom);
        if (onUpdatePlayVideoCountListener != null) {
            onUpdatePlayVideoCountListener.onUpdatePlayVideoCount();
        }
    }

    public void startPlayVideo() {
        this.setCurrentPreviewPause(false);
        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder = getHolderByPosition(getCurrentPosition());
        if (holder == null) {
            return;
        }
        // The 4G tip is shown unless the user already accepted it or the network type is 0 or 1.
        if (!HomeActivity.isClicked4G && NetWorkUtils.getAPNType(mContext) != 1 && NetWorkUtils.getAPNType(mContext) != 0) {
            mPresenter.showTipsUser4GDialog();
        }
        holder.iv_right_pause_play.setImageResource(R.drawable.icon_new_video_pause);
        holder.iv_right_pause_play_land.setImageResource(R.drawable.icon_new_video_pause);
        mPreview.setOnPlayInfoListener(mOnPlayInfoListener);
        // This records the position now playing, which the guard in onPageSelected reads.
        mPreview.setTag(R.id.tag_last_play_position, getCurrentPosition());
        mPreview.resetProgress();
        mPreview.start();
        mPageStatus = 2;
        videoStartTime = System.currentTimeMillis();
    }
}
