package com.renrovan.topgamers.videoplay.view;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.danikula.videocache.OnPreloadVideoListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.view.adapter.ReportAdapter;
import com.renrovan.topgamers.activity.adapter.AdapterHomeComment;
import com.renrovan.topgamers.activity.bean.ReportItemBean;
import com.renrovan.topgamers.activity.livedatabus.VideoInfoEvent;
import com.renrovan.topgamers.activity.tab.VerticalBulletAdapter;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.MarqueeBean;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.network.ConnectionClassManager;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.DialogUtils;
import com.renrovan.topgamers.commen.utils.NumUtils;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.video.VideoSaveUtils;
import com.renrovan.topgamers.commen.view.CustomLinearLayout;
import com.renrovan.topgamers.commen.view.HandDriggerRelativeLayout;
import com.renrovan.topgamers.framework.base.AppManager;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.modules.videoplay.adapter.BulletAdapter;
import com.renrovan.topgamers.modules.videoplay.adapter.VideoPlayRecyclerViewAdapter;
import com.renrovan.topgamers.modules.videoplay.adapter.VideoSecondCommentAdapter;
import com.renrovan.topgamers.modules.videoplay.helper.VideoPlayLinearLayoutManager;
import com.renrovan.topgamers.videoplay.contract.IVideoPlayContract;
import com.renrovan.topgamers.videoplay.livedatabus.DeleteVideoEvent;
import com.renrovan.topgamers.videoplay.model.VideoPlayModel;
import com.renrovan.topgamers.videoplay.presenter.VideoPlayPresenter;
import java.util.ArrayList;
import java.util.List;

public class VideoPlayFragment extends BaseFragment<VideoPlayPresenter, VideoPlayModel>
        implements VideoPlayLinearLayoutManager.OnViewPagerListener,
        VideoPlayRecyclerViewAdapter.OnClickScreenListener,
        View.OnClickListener,
        VideoPlayRecyclerViewAdapter.OnUpdateIsUserFollow,
        BulletAdapter.OnClickBulletItemListener,
        VerticalBulletAdapter.OnVerticalBulletItemClickListener, SecClickListener,
        AdapterHomeComment.OnLongClickBulletItemListener, VideoSecondCommentAdapter.OnClickSecondBulletListener
        , VideoSecondCommentAdapter.OnLongClickSecondBulletListener, VideoPlayRecyclerViewAdapter.OnUpdateIsPraiseLisetener,
        VideoPlayRecyclerViewAdapter.OnLongClickPreviewListener, OnPreLoadMoreListener,
        HandDriggerRelativeLayout.OnHandScrollListener, IVideoPlayContract.View,
        VideoPlayLinearLayoutManager.OnScrollStateListener,
        VideoPlayRecyclerViewAdapter.OnDragProgressSeekBarListener, OnPreloadVideoListener, ConnectionClassManager.ConnectionClassStateChangeListener, ReportAdapter.OnReportItemClickListener, DialogUtils.OnClickBottomMenuListener, DialogUtils.OnClickDialogButtonListener {

    private int mType = 2;
    private int curOrientationType;
    private VideoPlayRecyclerViewAdapter mAdapter;
    private AdapterHomeComment mCommentAdapter;
    private volatile int mCurrentPosition;
    private String pageName;
    private boolean mIsShowSimplePersonVideoList;
    public Handler mHandler;
    @BindView(R.id.title_count)
    TextView title_count;

    @BindView(R.id.title_count_land)
    TextView title_count_land;
    @BindView(R.id.error_view)
    View error_view;
    @BindView(R.id.error_view_land)
    View error_view_land;
    @BindView(R.id.comment_smartRefresh)
    SmartRefreshLayout comment_smartRefresh;
    @BindView(R.id.comment_smartRefresh_land)
    SmartRefreshLayout comment_smartRefresh_land;
    @BindView(R.id.smart_refresh_home)
    SmartRefreshLayout smart_refresh_home;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ll_nodata)
    CustomLinearLayout ll_nodata;
    @BindView(R.id.ll_nodata_land)
    CustomLinearLayout ll_nodata_land;
    private boolean isEnableRefresh;
    private boolean isEnableLoadMore;
    private List<ReportItemBean> videoReportList;
    private List<ReportItemBean> commentReportList;
    private UiLibDialog mDownLoadingDialog;

    @Override
    public void updatePraisesNumber(int videoId) {



        // This applies only when the event matches the video on screen. Events for other ids are
        // ignored.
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


        // Other screens get the updated praise state through the bus before the like statistic is
        // sent.
        LiveDataBus.get().with("videoInfoEvent").setValue(new VideoInfoEvent(videoInfo));

        // The first topic title is used, or an empty string when there are no topics.
        String topic_name = videoInfo.getTopics() == null || videoInfo.getTopics().isEmpty() ? "" : videoInfo.getTopics().get(0).getTitle();
        StatisticsManager.getInstance().onlikeSuc(pageName, "video", videoInfo.isPraise() ? 1 : 0,
                videoInfo.getId(),videoInfo.getTags(), videoInfo.getGame_zone() != null ? videoInfo.getGame_zone().getName() : "",
                topic_name, videoInfo.getMember().getUserId(), mCurrentPosition);
    }


    /**
     * This redraws the praise count and icon for the current page only. It does nothing when the
     * holder is off screen.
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
            // The dialog style follows the orientation stored when the dialog is first built.
            // Later calls reuse that dialog.
            UiLibDialog.Builder builder = curOrientationType == Configuration.ORIENTATION_PORTRAIT ?
                    new UiLibDialog.Builder(mContext, 3) :
                    new UiLibDialog.Builder(mContext, 6);
            mDownLoadingDialog = builder.setLoadingAnim(R.anim.anim_die).create();
            mDownLoadingDialog.show();
        } else {
            // Progress is reset to 1 before a reused dialog is shown again, so the previous
            // download's value does not show.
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


    @Override
    public void updateBulletNumber(int videoId, int number) {
        // 刷新评论总数
        error_view.setVisibility(View.GONE);
        error_view_land.setVisibility(View.GONE);

        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null || videoInfo.getId() != videoId)
            return;

        // The stored count is replaced by the number passed in, not incremented.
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
        // The bounds check guards against a detail reply that arrives after the list has shrunk.
        if (mPresenter.getVideoList() != null && mPresenter.getVideoList().size() > getCurrentPosition()) {
            VideoInfo videoInfo = mPresenter.getVideoList().get(getCurrentPosition());
            videoInfo.setPraise(entity.isPraise());
            videoInfo.setPraises(entity.getPraises());
            updatePraiseCount(videoInfo);
        }
    }

    @Override
    public void updateCollectStatus(VideoInfo entity) {
        // When there is no holder for the current page, the method returns before the collect
        // status is written to the list entry.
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
        // Each icon view is checked because the holder may lack the portrait or the landscape
        // icon.
        if (viewHolder == null || viewHolder.btn_praise == null || viewHolder.iv_praise_land == null) {
            return;
        }

        viewHolder.btn_praise.setImageResource(isPraise ? R.drawable.icon_community_new_praise_c : R.drawable.icon_community_new_praise_n);
        viewHolder.iv_praise_land.setImageResource(!isPraise ? R.drawable.icon_community_new_praise_n : R.drawable.icon_community_new_praise_c);
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        // The refresh and load-more switches can only be turned on while isEnableRefresh is also
        // set. The load-more flag mirrors what is applied to the layout.
        smart_refresh_home.setEnableRefresh(enabled && isEnableRefresh);
        isEnableLoadMore = enabled && isEnableRefresh;
        smart_refresh_home.setEnableLoadMore(enabled && isEnableRefresh);
    }

    @Override
    public void updateReportList(List<ReportItemBean> reportList, int type) {
        // Type 1 stores video report reasons and type 3 stores comment report reasons. Any other
        // type is ignored.
        if (type == 1)
            videoReportList = reportList;
        else if (type == 3)
            commentReportList = reportList;
    }

    @Override
    public void submitSuccess(int type, String reason) {
        ToastUtils.showToast("提交成功");
        // Any type other than 1 is reported as a comment.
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
        // The comment list is refreshed with data only when there is data and the simple person
        // video list is not showing.
        refreshBulletAdapter(isData && !mIsShowSimplePersonVideoList);
    }

    @Override
    public void updateBulletListItemView(int position) {
        mCommentAdapter.notifyItemChanged(position);

        // The overlay is refreshed only while bullets are switched on. The comment list above is
        // always refreshed.
        if (!TopGameApplication.isBullet) {
            return;
        }
        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder viewHolder = getHolderByPosition(getCurrentPosition());
        if (viewHolder != null) {
            // The bullet list shown over the video is offset by five positions from the comment
            // adapter, so comment 0 refreshes bullet item 5.
            viewHolder.danmu_recycler.getAdapter().notifyItemChanged(position + 5);
        }
    }

    @Override
    public void sendBulletSuccess(MarqueeBean marqueeBean) {
        ToastUtils.showToast("评论成功");

        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder viewHolder = getHolderByPosition(getCurrentPosition());
        VideoInfo videoInfo = getVideoInfo();
        // Nothing is counted or inserted unless both the current holder and the video are
        // available. The success toast is shown regardless.
        if (viewHolder == null || videoInfo == null) {
            return;
        }

        reportSendCommentData(videoInfo);
        List<MarqueeBean> list = mPresenter.getBullets().get(videoInfo.getId());
        if (list == null) {
            list = new ArrayList<>();
            mPresenter.getBullets().put(videoInfo.getId(), list);
        }

        // The new comment is inserted at the front so the newest appears first, and the map entry
        // is created on the first comment for a video.
        list.add(0, marqueeBean);
        // The local count is bumped by one instead of waiting for a server total.
        videoInfo.setComments(videoInfo.getComments() + 1);

        // Pending handler messages with code 1004 are dropped once the overlay jumps to the end of
        // its list.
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

    @Override
    public void realeaseVideoPosition(boolean deleteVideo) {
        // The player and the bullets are released while the current position still points at the
        // outgoing video.
        releaseVideo();
        releaseBullet(getCurrentPosition());
        // The index is captured before any reset, so the removal below takes out the video that
        // was playing, not index 0.
        int position = getCurrentPosition();
        if (deleteVideo) {
            updateCurrentPosition(0);
        }

        // This is read before the removal so the delete event below carries the id of the removed
        // video.
        VideoInfo videoInfo = getVideoInfo();
        mPresenter.getVideoList().remove(position);

        // The adapter may hold its own list, so this removal is guarded by a size check to avoid
        // an out-of-range index.
        if (mAdapter != null && mAdapter.getVideoList() != null && mAdapter.getVideoList().size() > position)
            mAdapter.getVideoList().remove(position);

        // This clamps the position back into range after the removal. Removing the last of five
        // items at index 4 leaves size 4, so the position becomes 3.
        if (getCurrentPosition() >= mPresenter.getVideoList().size()) {
            updateCurrentPosition(mPresenter.getVideoList().size() - 1);
        } else if (getCurrentPosition() < 0) {
            updateCurrentPosition(0);
        }

        // Only pages of type 2 broadcast the deletion.
        if (mType == 2 && videoInfo != null) {
            LiveDataBus.get().with("deleteVideoEvent").setValue(new DeleteVideoEvent(videoInfo.getId()));
        }

        // When the list is now empty, the activity is closed and the method returns before
        // scrolling or notifying the adapter, so neither runs on an empty list.
        if (mPresenter.getVideoList() != null && mPresenter.getVideoList().isEmpty()) {
            AppManager.getAppManager().finishActivity();
            return;
        }

        recyclerview.scrollToPosition(getCurrentPosition());

        mAdapter.notifyDataSetChanged();

    }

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

        // The error view is shown only when no comments are loaded yet, so a failed page load
        // keeps the existing comments visible.
        if (mCommentAdapter.getItemCount() == 0) {
            error_view.setVisibility(View.VISIBLE);
            error_view_land.setVisibility(View.VISIBLE);
        }
    }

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
}
