package com.renrovan.topgamers.videoplay.view;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import cn.jzvd.JZMediaManager;
import com.danikula.videocache.OnPreloadVideoListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.account.view.adapter.ReportAdapter;
import com.renrovan.topgamers.activity.adapter.AdapterHomeComment;
import com.renrovan.topgamers.activity.bean.ReportItemBean;
import com.renrovan.topgamers.activity.tab.VerticalBulletAdapter;
import com.renrovan.topgamers.activity.webview.PermissionUtil;
import com.renrovan.topgamers.attention.api.IAttentionApi;
import com.renrovan.topgamers.commen.entity.BasePopShareRecycer;
import com.renrovan.topgamers.commen.entity.MarqueeBean;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.network.ConnectionClassManager;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.AlphaAnimationUtils;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.DialogUtils;
import com.renrovan.topgamers.commen.utils.ShareUtils;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.VideoInfoStatusUtils;
import com.renrovan.topgamers.commen.view.GoodView;
import com.renrovan.topgamers.commen.view.HandDriggerRelativeLayout;
import com.renrovan.topgamers.floatserver.utils.Utils;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.modules.videoplay.adapter.BulletAdapter;
import com.renrovan.topgamers.modules.videoplay.adapter.VideoPlayRecyclerViewAdapter;
import com.renrovan.topgamers.modules.videoplay.adapter.VideoSecondCommentAdapter;
import com.renrovan.topgamers.modules.videoplay.helper.VideoPlayLinearLayoutManager;
import com.renrovan.topgamers.modules.videoplay.player.MyVideoPlayer;
import com.renrovan.topgamers.user.view.AccountActivity;
import com.renrovan.topgamers.user.view.UserCenterActivity;
import com.renrovan.topgamers.videoplay.contract.IVideoPlayContract;
import com.renrovan.topgamers.videoplay.model.VideoPlayModel;
import com.renrovan.topgamers.videoplay.presenter.VideoPlayPresenter;

import java.io.File;
import java.util.List;

public class VideoPlayFragment extends BaseFragment<VideoPlayPresenter, VideoPlayModel> implements
        VideoPlayLinearLayoutManager.OnViewPagerListener,
        VideoPlayRecyclerViewAdapter.OnClickScreenListener, View.OnClickListener,
        VideoPlayRecyclerViewAdapter.OnUpdateIsUserFollow, BulletAdapter.OnClickBulletItemListener,
        VerticalBulletAdapter.OnVerticalBulletItemClickListener,
        SecClickListener, AdapterHomeComment.OnLongClickBulletItemListener,
        VideoSecondCommentAdapter.OnClickSecondBulletListener,
        VideoSecondCommentAdapter.OnLongClickSecondBulletListener,
        VideoPlayRecyclerViewAdapter.OnUpdateIsPraiseLisetener,
        VideoPlayRecyclerViewAdapter.OnLongClickPreviewListener,
        OnPreLoadMoreListener, HandDriggerRelativeLayout.OnHandScrollListener,
        IVideoPlayContract.View, VideoPlayLinearLayoutManager.OnScrollStateListener,
        VideoPlayRecyclerViewAdapter.OnDragProgressSeekBarListener,
        OnPreloadVideoListener, ConnectionClassManager.ConnectionClassStateChangeListener,
        ReportAdapter.OnReportItemClickListener, DialogUtils.OnClickBottomMenuListener,
        DialogUtils.OnClickDialogButtonListener {

    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.preview)
    MyVideoPlayer mPreview;
    @BindView(R.id.ll_top_back)
    View ll_top_back;
    public Handler mHandler;
    private VideoPlayLinearLayoutManager mLayoutManager;//布局管理器
    private AccountApi mAccountApi;
    private GoodView mGoodView;
    private int mType = 2;
    private VideoPlayRecyclerViewAdapter mAdapter;
    private boolean mIsCurentHidden = true;
    private boolean mIsHidden;
    private volatile int mCurrentPosition;
    private ShareUtils mShareUtils;
    private ReportAdapter mReportAdatper;//举报列表adapter
    private List<ReportItemBean> videoReportList;//举报列表

    @BindView(R.id.smart_refresh_home)
    SmartRefreshLayout smart_refresh_home;
    private boolean isEnableRefresh;
    private boolean isEnableLoadMore;

    private int videoRealHeight;
    private int rootViewHeight;
    private int initBottomMargin = 0;

    private boolean isRecommond;
    private String pageName;
    private int indexInCommunity;
    private IAttentionApi mAttentionApi;

    private int curOrientationType;

    public interface OnScreenLockListener {

        void setSensorListener(boolean isOpen);
    }

    private OnCommentListToggleListener onCommentListToggleListener;

    /**
     * 点击更多
     */
    private void onClickMore() {

        if (mShareUtils == null) {
            mShareUtils = new ShareUtils(mContext);
        }

        VideoInfo videoInfo = getVideoInfo();
        if(videoInfo==null){
            return;
        }
        // The sensor callback lets the dialog turn the orientation listener back on. It is
        // switched off below while the menu is showing.
        DialogUtils.getInstance().setOnScreenLockListener(new OnScreenLockListener() {
            @Override
            public void setSensorListener(boolean isOpen) {
                setOrientationListenerEnable(isOpen);
            }
        });
        List<List<BasePopShareRecycer>> list = ((VideoPlayPresenter) mPresenter).getBottomMenuArray(
                mType, videoInfo.getVisible(),videoInfo.getMember().getId(),
                videoInfo.getTransStatus(), videoInfo.getStatus(),isRecommond);
        // A value of 1 uses the bottom sheet with the 5.5 argument; any other value uses the
        // landscape variant.
        if (curOrientationType==1){
            DialogUtils.getInstance().showBottomMoreView(mContext, mRootView, list, this, 5.5);
        }else {
            DialogUtils.getInstance().showLandBottomMoreView(mContext, mRootView, list, this,true);
        }

        // Orientation changes are ignored while the menu is open.
        setOrientationListenerEnable(false);
    }

    /**
     * 点击更多中的保存到本地
     */
    private void onClickSaveVideo2Local() {

        if (!isVideoCheckOk()) {
            return;
        }

        // Without storage permission the download is not started. The permission check is run
        // instead, and the user has to tap save again.
        if (TopGameApplication.isHasPermission) {

            if (VideoInfoStatusUtils.getInstance().isVideoOk(getVideoInfo(), false, true, true)) {
                String url = ((VideoInfo) ((VideoPlayPresenter) (mPresenter)).getVideoList().get(getCurrentPosition())).getVideo();
                // The file name is the last path segment with every ".mp4" removed, e.g.
                // ".../abc.mp4" becomes "abc", and the file is then saved as abc.mp4 under the
                // DCIM folder. An empty or null url is kept as it is.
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

        if (mAccountApi.isLogin()) {
            // The report list is reset with the current video's id before it is shown. If the
            // adapter or list is missing, the view is shown without any reset.
            if (mReportAdatper != null && videoReportList != null) {
                mReportAdatper.resetReportData(1, ((VideoInfo) ((VideoPlayPresenter) (mPresenter))
                        .getVideoList().get(getCurrentPosition())).getId());
                mReportAdatper.refreshData(videoReportList);
            }
            showReportView();
        } else {
            mAccountApi.startLoginView(mContext, "01,07", "report", pageName);
        }
    }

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
        // These player states show the loading view in full screen; every other state hides it.
        if (mPreview.getVideoState() == 1 ||
                mPreview.getVideoState() == 8 ||
                mPreview.getVideoState() == 7) {
            showLoadingView(holder);
        } else {
            hiddenLoadingView(holder);
        }
        ll_top_back.setVisibility(View.GONE);
    }

    private void onClickPraise(View v) {
        if (!mAccountApi.isLogin()) {
            mAccountApi.startLoginView(mContext, "01,06", "thumbs_up", pageName);
        } else {
            VideoInfo info = ((VideoInfo) ((VideoPlayPresenter) (mPresenter)).getVideoList().get(getCurrentPosition()));
            // The praise state is toggled, and the matching like or unlike event is recorded with
            // the video id.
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

    private void sendDelayHiddenActiveNameMsg() {
        // Removing the pending message before posting keeps only one 1006 message queued, so each
        // call restarts the 3300 ms delay.
        mHandler.removeMessages(1006);
        mHandler.sendEmptyMessageDelayed(1006, 3300);
    }

    private void onClickAttention(View v, boolean isFirst) {

        if (!mAccountApi.isLogin()) {
            mAccountApi.startLoginView(mContext, "01,01", "follow", pageName);
        } else {

            // Any exception while following is printed and swallowed, so a failed lookup leaves
            // the UI unchanged.
            try {
                if (isFirst) {
                    getHolderByPosition(getCurrentPosition());
                }

                VideoInfo.MemberBean bean = ((VideoInfo) getVideoList().get(getCurrentPosition())).getMember();
                // A video without a member cannot be followed.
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
        mPresenter.isUserFollow(mContext, memberId, btn_attention, isAttentionView);
    }

    @Override
    public void onClickBulletItem(int position, View view, boolean isVertical) {
        if (mAccountApi.isLogin()) {

            // Taps within 500 ms of the previous one are dropped, so one gesture cannot send two
            // praise requests.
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

            MarqueeBean mBuiet = ((List<MarqueeBean>) (((VideoPlayPresenter) (mPresenter)).getBullets())
                    .get(videoInfo.getId())).get(position);

            // The "good" animation is shown only for a comment not yet praised, but the praise
            // request is sent in both cases.
            if (!mBuiet.isDot()) {
                showGoodView(view, isVertical);
                //弹幕点赞
            }

            praiseBulletItem(position, mBuiet, view, isVertical);
        } else {
            mAccountApi.startLoginView(mContext, "01,09", "thumbs_up", pageName);
        }
    }

    private void showGoodView(View view, boolean isSecond) {

        // A null view is allowed, as in the tap from onSecClick, and simply skips the animation.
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
        onClickBulletItem((int) view.getTag(R.id.tag_position), view, true);
    }

    private void praiseBulletItem(int position, MarqueeBean mBuiet, View view, boolean isSecond) {
        mPresenter.praiseBulletItem(mContext, position, mBuiet, view, isSecond);
    }

    public void setCurrentPreviewPause(boolean isPause) {
        if (getHolderByPosition(getCurrentPosition()) == null) {
            return;
        }
        // The player is paused when asked to, or when mType is not 2 and either hidden flag is
        // set. With mType 2 only isPause counts.
        mPreview.setIsPause(isPause || (mType != 2 && (mIsCurentHidden || mIsHidden)));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment becomes visible, the full-screen or normal layout is applied again, so
        // the holder's views match the adapter's current mode.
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
        return ((VideoPlayPresenter) mPresenter).getVideoList();
    }


    public VideoInfo getVideoInfo() {
        if (mPresenter == null) {
            return null;
        }

        // Returns null when there is no presenter, no list, or the current position is past the
        // end of the list. Other callers in this class index the list directly and do not get this
        // guard.
        if (((VideoPlayPresenter) mPresenter).getVideoList() != null && getCurrentPosition() < ((VideoPlayPresenter) (mPresenter)).getVideoList().size()) {
            return ((VideoInfo) ((VideoPlayPresenter) mPresenter).getVideoList().get(getCurrentPosition()));
        } else {
            return null;
        }
    }

    public void clearData() {
        if (mPresenter == null || ((VideoPlayPresenter) mPresenter).getVideoList() == null) {
            return;
        }

        // The video is released before the list is emptied and the adapter refreshed, so playback
        // never keeps running against an item that is no longer in the list.
        releaseVideo();
        ((VideoPlayPresenter) mPresenter).getVideoList().clear();
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onSecClick(View view, int position) {

        // A negative position means no list item, so nothing is done.
        if (position < 0) {
            return;
        }

        switch (view.getId()) {
            case R.id.img_ava:
                final VideoInfo videoInfo = getVideoInfo();

                if (videoInfo == null) {
                    return;
                }

                // Tapping your own avatar opens your account page; any other user's avatar opens
                // their user centre, with the id passed as a string.
                if (UserInfo.getInstance().getId() == ((MarqueeBean) (((List<MarqueeBean>)
                        (((VideoPlayPresenter) (mPresenter)).getBullets().get(videoInfo.getId())))
                        .get(position))).getMemberId()) {
                    Intent intent = new Intent(mContext, AccountActivity.class);
                    jumpActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, UserCenterActivity.class);
                    intent.putExtra("userId", String.valueOf(((MarqueeBean) (((List<MarqueeBean>)
                            (((VideoPlayPresenter) (mPresenter)).getBullets().get(videoInfo.getId())))
                            .get(position))).getMemberId()));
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
        showSecondLevelBulletReportView((int) view.getTag(R.id.tag_position), -1);
    }

    public void hiddenCommentView() {
        hiddenBulletView();
    }

    public void hiddenBulletView() {

        if (ll_recommend_comment.getVisibility() == View.VISIBLE) {
            hideVerticalCommentView();
        }

        if (ll_recommend_comment_land.getVisibility() == View.VISIBLE) {
            hideHorizontalCommentView();
        }

        // Scrolling between videos is switched back on because the comment panel is being closed.
        mLayoutManager.setCanScrollEnabled(true);

        // Pull-to-refresh is allowed only when it is enabled and the first item is current.
        // Load-more just takes back its stored flag.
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

    @BindView(R.id.btn_comment)
    TextView btn_comment;
    @BindView(R.id.tv_input)
    TextView tv_input;

    @BindView(R.id.btn_comment_land)
    TextView btn_comment_land;
    @BindView(R.id.tv_input_land)
    TextView tv_input_land;

    @BindView(R.id.ll_recommend_comment)
    View ll_recommend_comment;

    private void hideVerticalCommentView() {
        ll_recommend_comment.setVisibility(View.GONE);
        tv_input.setTextColor(Color.parseColor("#ffffff"));
        tv_input_land.setTextColor(Color.parseColor("#ffffff"));

        btn_comment.setText("");
        btn_comment_land.setText("");

        // The shared draft comment text is cleared together with both comment buttons.
        DialogUtils.defaultText = "";

        // Listeners get -1 as the position when the list closes.
        if (onCommentListToggleListener != null) {
            onCommentListToggleListener.onCommentListChanged(false, -1);
        }
        // These locals shadow the field of the same name. They come from the current VideoInfo, or
        // from JZMediaManager's current size when there is no current item.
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

        // The offset reads the field this.videoRealHeight, not the local videoRealHeight set just
        // above; the local only feeds the portrait/landscape test further down. Half the spare
        // height centres the player, e.g. rootViewHeight 1920 and videoRealHeight 1080 give deltaY
        // 420.
        int deltaY = (rootViewHeight - this.videoRealHeight) / 2;

        TranslateAnimation r = new TranslateAnimation(0, 0, 0, deltaY);

        r.setDuration(250);

        r.setInterpolator(new LinearInterpolator());//匀速

        // Fill is off, so the translation is not kept after it ends. onAnimationEnd then sets Y
        // back to 0, leaving the player and thumbnail at their layout position with no leftover
        // transform.
        r.setFillEnabled(false);
        r.setFillAfter(false);
        r.setAnimationListener(new Animation.AnimationListener() {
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
                holder.iv_thumbImageView.startAnimation(r);
            }

            // The seek bar's bottom margin goes back to initBottomMargin, undoing the offset used
            // while the comment list is open.
            ConstraintLayout.LayoutParams cParams = (ConstraintLayout.LayoutParams) holder.cl_seek.getLayoutParams();
            cParams.bottomMargin = initBottomMargin;
            holder.cl_seek.setLayoutParams(cParams);

            AlphaAnimationUtils.getInstance().startShowAlphaAnimation(holder.include_layout_home_menu);
            if (videoInfo != null && videoInfo.getAdvertisement() != null) {
                AlphaAnimationUtils.getInstance().startShowAlphaAnimation(holder.cl_lable);
            }
        }

        // A taller-than-wide video gets the scale animation instead of the translate, and its
        // thumbnail is put back at Y 0 at once.
        if (videoRealHeight > videoRealWidth) {
            setScaleAnimation(false);

            if (holder != null) {
                holder.iv_thumbImageView.setY(0);
            }
        } else {
            mPreview.startAnimation(r);
        }

        // The comment list slides down by all the space not taken by the video, e.g. 1920 - 1080 =
        // 840.
        int base = rootViewHeight - this.videoRealHeight - 0;

        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, base);
        //设置动画时间
        translateAnimation.setDuration(250);
        //设置插入器
        translateAnimation.setInterpolator(new LinearInterpolator());
        // Fill-after holds the list at its slid-out position until the end callback hides it.
        // Without that the list would jump back into view for a frame before going GONE.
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

    public interface OnCommentListToggleListener {
        void onCommentListChanged(boolean isShownComment, int currentPosition);
    }

    @BindView(R.id.ll_recommend_comment_land)
    View ll_recommend_comment_land;

    private void hideHorizontalCommentView() {
        tv_input.setTextColor(Color.parseColor("#ffffff"));
        tv_input_land.setTextColor(Color.parseColor("#ffffff"));
        btn_comment.setText("");
        btn_comment_land.setText("");
        DialogUtils.defaultText = "";
        // Only the landscape panel's visibility changes here. Unlike the vertical panel, nothing
        // is animated.
        ll_recommend_comment_land.setVisibility(View.GONE);
    }

    /**
     * Reports false until the adapter exists.
     */
    public boolean isFullScreen() {
        if (mAdapter != null) {
            return mAdapter.isFullScreen();
        }
        return false;
    }

}
