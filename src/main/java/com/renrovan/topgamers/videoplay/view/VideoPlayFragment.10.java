package com.renrovan.topgamers.videoplay.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;
import com.danikula.videocache.OnPreloadVideoListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.account.view.adapter.ReportAdapter;
import com.renrovan.topgamers.activity.adapter.AdapterHomeComment;
import com.renrovan.topgamers.activity.tab.VerticalBulletAdapter;
import com.renrovan.topgamers.commen.entity.AtMemberInfo;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.network.ConnectionClassManager;
import com.renrovan.topgamers.commen.utils.AlphaAnimationUtils;
import com.renrovan.topgamers.commen.utils.DialogUtils;
import com.renrovan.topgamers.commen.utils.ScreenUtils;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.commen.utils.VideoInfoStatusUtils;
import com.renrovan.topgamers.commen.view.HandDriggerRelativeLayout;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.framework.utils.WindowUtil;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;
import com.renrovan.topgamers.modules.videoplay.adapter.BulletAdapter;
import com.renrovan.topgamers.modules.videoplay.adapter.VideoPlayRecyclerViewAdapter;
import com.renrovan.topgamers.modules.videoplay.adapter.VideoSecondCommentAdapter;
import com.renrovan.topgamers.modules.videoplay.helper.VideoPlayLinearLayoutManager;
import com.renrovan.topgamers.modules.videoplay.player.MyVideoPlayer;
import com.renrovan.topgamers.user.view.UserCenterActivity;
import com.renrovan.topgamers.videoplay.contract.IVideoPlayContract;
import com.renrovan.topgamers.videoplay.model.VideoPlayModel;
import com.renrovan.topgamers.videoplay.presenter.VideoPlayPresenter;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * @description 视频播放组件
 */
public class VideoPlayFragment extends BaseFragment<VideoPlayPresenter, VideoPlayModel> implements
        VideoPlayLinearLayoutManager.OnViewPagerListener, VideoPlayRecyclerViewAdapter.OnClickScreenListener,
        OnPreLoadMoreListener, HandDriggerRelativeLayout.OnHandScrollListener,
        View.OnClickListener, VideoPlayRecyclerViewAdapter.OnUpdateIsUserFollow,
        BulletAdapter.OnClickBulletItemListener, VerticalBulletAdapter.OnVerticalBulletItemClickListener, SecClickListener,
        AdapterHomeComment.OnLongClickBulletItemListener, VideoSecondCommentAdapter.OnClickSecondBulletListener,
        VideoSecondCommentAdapter.OnLongClickSecondBulletListener,
        VideoPlayRecyclerViewAdapter.OnUpdateIsPraiseLisetener, VideoPlayRecyclerViewAdapter.OnLongClickPreviewListener,
        IVideoPlayContract.View, VideoPlayLinearLayoutManager.OnScrollStateListener,
        VideoPlayRecyclerViewAdapter.OnDragProgressSeekBarListener, OnPreloadVideoListener, ConnectionClassManager.ConnectionClassStateChangeListener,
        ReportAdapter.OnReportItemClickListener, DialogUtils.OnClickBottomMenuListener, DialogUtils.OnClickDialogButtonListener {

    @BindView(R.id.preview)
    MyVideoPlayer mPreview;

    @BindView(R.id.rl_video_play_root)
    HandDriggerRelativeLayout rl_video_play_root;

    @BindView(R.id.img_top_back)
    public ImageView img_top_back;

    @BindView(R.id.iv_screen_lock)
    public ImageView iv_screen_lock;

    @BindView(R.id.switch_bullet_is_show)
    Switch switch_bullet_is_show;

    @BindView(R.id.smart_refresh_home)
    SmartRefreshLayout smart_refresh_home;

    private int mType = 2;

    private VideoPlayRecyclerViewAdapter mAdapter;

    private VideoPlayLinearLayoutManager mLayoutManager;

    public Handler mHandler;

    // 是否到达结尾页
    private boolean mIsPageEnd;

    private int mVideoListType;

    private int videoRealHeight;

    // 当前屏幕朝向
    private int curOrientationType;

    private OnCommentListToggleListener onCommentListToggleListener;

    @BindView(R.id.ll_recommend_comment)
    View ll_recommend_comment;

    @BindView(R.id.ll_recommend_comment_land)
    View ll_recommend_comment_land;

    @BindView(R.id.tv_input)
    TextView tv_input;

    @BindView(R.id.tv_input_land)
    TextView tv_input_land;

    @BindView(R.id.btn_comment)
    TextView btn_comment;

    @BindView(R.id.btn_comment_land)
    TextView btn_comment_land;

    @BindView(R.id.view_hide_recommend_pop_land)
    View view_hide_recommend_pop_land;

    // 竖屏父容器的, 高度和宽度
    private int rootViewHeight;
    private int rootViewWidth;

    private int commentHeight;
    private int initBottomMargin;

    @BindView(R.id.ll_top_back)
    View ll_top_back;

    // 缩放动画的起止比例
    private float scaleFromX;
    private float scaleFromY;
    private float scaleToX;
    private float scaleToY;

    private long mLastPersonCenterId;

    private AccountApi mAccountApi;
    private String pageName;

    private void showEditPopupWindow(DialogUtils.OnSendBulletClickLisetener onSendBulletClickLisetener, String tip, AtMemberInfo info, boolean isReplyComment) {
        VideoInfo videoInfo = getVideoInfo();

        if (null == videoInfo) {
            return;
        }

        // No input is offered for a video that fails the status check, which may show its own
        // message.
        if (!VideoInfoStatusUtils.getInstance().isVideoOk(videoInfo, false, true, true)) {
            return;
        }
        // Commenting needs a login, and then a bound mobile number. Without a number, the user is
        // offered the bind-phone screen instead of the editor.
        if (mAccountApi.isLogin()) {
            String phoneNumber = UserInfo.getInstance().getMobile();
            if (!TextUtils.isEmpty(phoneNumber)) {
                // The soft keyboard is toggled 100 ms later, after the edit popup below has been
                // shown and can take focus.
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
        // Flips the global bullet flag and persists it, so the choice survives restarts. The
        // switch is updated to match.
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
        // Rotation is ignored while the comment list is open, so the layout computed for the
        // current orientation stays valid.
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
            // Paging between videos and pull-to-refresh or load-more are turned off while the list
            // covers the screen.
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
            // Portrait-shaped videos are not sized from their own ratio: the slot is a 16:9 band
            // of the root width, e.g. a 1080 px wide root gives 1080 * 9 / 16 = 607 px.
            videoRealHeight = (rl_video_play_root.getMeasuredWidth() * 9 / 16);
        } else {
            // Fits a landscape video to the full root width using integer math, e.g. root width
            // 1080 and a 1920x1080 video gives 1080 * 1080 / 1920 = 607 px.
            int correctHeight = rootViewWidth * realVideoHeight / realVideoWidth;
            videoRealHeight = correctHeight;

            // The result is 0 when the source height is 0 (for example, size not yet known), so it
            // falls back to the same 16:9 band used for portrait videos.
            if (videoRealHeight == 0) { // 该值可能为0
                videoRealHeight = (rl_video_play_root.getMeasuredWidth() * 9 / 16);
            }
        }
        // Centre-to-top offset: the player is vertically centred in the root, so shifting it up by
        // half the free space puts the video at the top. E.g. root height 1920 and video height
        // 607 gives (1920 - 607) / 2 = 656 px.
        int shouldMoveUp = (int) ((rootViewHeight - videoRealHeight) / 2.0); // video本身 距离 顶部的距离
        ((ConstraintLayout.LayoutParams) ll_recommend_comment.getLayoutParams()).height = rootViewHeight - videoRealHeight;
        // Kept in a field because the slide-in animation below starts this many pixels down.
        commentHeight = rootViewHeight - videoRealHeight;


        ConstraintLayout.LayoutParams seekParams = (ConstraintLayout.LayoutParams) holder.cl_seek.getLayoutParams();
        // The seek bar's original bottom margin is saved before setOpenShowCommentView overwrites
        // it, so it can be restored when the list closes.
        initBottomMargin = seekParams.bottomMargin;

        TranslateAnimation animation = new TranslateAnimation(0, 0,
                0, -shouldMoveUp);
        animation.setDuration(250);
        animation.setInterpolator(new LinearInterpolator());
        // Fill is off, so the translation is discarded at the end. onAnimationEnd then sets the Y
        // position itself so the view stays moved without snapping back.
        animation.setFillEnabled(false);
        animation.setFillAfter(false);
        // The final copies are needed so the anonymous listener can read them.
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
                mPreview.clearAnimation();
                mPreview.setY(-finalShouldMoveUp);
                arg0.cancel();
                setOpenShowCommentView(holder, finalShouldMoveUp, finalVideoRealHeight, seekParams);
            }
        });

        // Portrait videos keep their position and are only scaled into the band. Landscape videos
        // are translated instead.
        if (realVideoHeight > realVideoWidth) { // 竖屏视屏不需要移动位置，只需要缩放就行
            setScaleAnimation(true);
            // This is called right away here because the scale animation has no listener that
            // opens the seek area.
            setOpenShowCommentView(holder, finalShouldMoveUp, finalVideoRealHeight, seekParams);
        } else {
            mPreview.startAnimation(animation);
        }

        if (null != holder) {
            if (holder.iv_thumbImageView.getVisibility() == View.VISIBLE) {
                // The thumbnail shares the same translation so it stays aligned with the player
                // while still visible. Its final Y is set in setOpenShowCommentView.
                holder.iv_thumbImageView.startAnimation(animation);
            }
            AlphaAnimationUtils.getInstance().startHiddenAlphaAnimation(holder.include_layout_home_menu);
            AlphaAnimationUtils.getInstance().startHiddenAlphaAnimation(holder.cl_lable);
        }

        // Slides the panel up from exactly its own height below, so it enters from the bottom
        // edge. Fill-after keeps it in place.
        TranslateAnimation animation1 = new TranslateAnimation(0, 0,
                commentHeight, 0);
        animation1.setDuration(250);
        animation1.setInterpolator(new LinearInterpolator());
        animation1.setFillAfter(true);

        ll_recommend_comment.startAnimation(animation1);
        ll_recommend_comment.setVisibility(View.VISIBLE);
    }


    private void showHorizontalCommentView() {
        Animation animation1;
        AnimationSet set = new AnimationSet(true);
        // The hide-tap area stays invisible until the slide finishes, so a tap during the
        // animation cannot close the panel.
        view_hide_recommend_pop_land.setVisibility(View.INVISIBLE);
        // Starts one full root width to the right, so the landscape panel slides in from the right
        // edge while it fades in.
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

    private void setOpenShowCommentView(VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder, int finalShouldMoveUp, int finalVideoRealHeight, ConstraintLayout.LayoutParams seekParams) {
        if (null != holder) {
            holder.iv_thumbImageView.setY(-finalShouldMoveUp);
            // Places the seek bar above the topic and content text inside the area left under the
            // video: free height minus both text heights minus 58 dp. The value can go negative if
            // the texts are tall.
            seekParams.bottomMargin = rootViewHeight - finalVideoRealHeight - holder.tv_topic.getMeasuredHeight() - holder.tv_content.getMeasuredHeight() - AutoSizeUtils.dp2px(mContext, 58);
            // It is hidden first so the alpha animation fades it in from nothing.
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
        if (!isShowComment) {
            ViewGroup.LayoutParams layoutParams = mPreview.getLayoutParams();
            // On close, full height is restored before animating, because opening shrank the real
            // layout height to videoRealHeight.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mPreview.setLayoutParams(layoutParams);
        }

        VideoInfo items = getVideoInfo();
        if (isShowComment) {
            // Vertical factor maps the full root height onto the video slot, e.g. 607 / 1920 ≈
            // 0.316.
            scaleToY = videoRealHeight * 1.0f / rootViewHeight;
            // Horizontal factor keeps the video's aspect at the new height, with the width
            // truncated to int first. E.g. a 1080x1920 video at 607 px high gives (int)(1080 * 607
            // / 1920) = 341, and 341 / 1080 ≈ 0.316.
            scaleToX = (int) (items.getWidth() * videoRealHeight * 1.0f / items.getHeight()) * 1.0f / rootViewWidth;
            scaleFromX = 1.0f;
            scaleFromY = 1.0f;
        } else {
            // Closing reverses the last opening scale, so it relies on an earlier call with true
            // having set scaleToX and scaleToY. Without that, both are 0 and the player grows from
            // nothing.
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
        // Fill-after holds the scaled look until onAnimationEnd replaces it with a real layout
        // height.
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
                // After opening, the transform is swapped for an actual height of videoRealHeight
                // so later layout matches what was shown.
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
        // A page of -1 means the tap came from the head image, so the current page is used
        // instead.
        boolean isFromHeadImage = (currentPager == -1) ? true : false;
        currentPager = (currentPager == -1) ? getCurrentPosition() : currentPager;
        if (((VideoPlayPresenter) mPresenter).getVideoList() != null && getCurrentPosition() < ((VideoPlayPresenter) mPresenter).getVideoList().size()){
            // In type 2, nothing opens once the end page is reached.
            if (mType == 2 && mIsPageEnd) {
                return;
            }
            // In type 2, the same user's center is not opened again when it is the one last
            // visited.
            if (mType == 2 && mLastPersonCenterId == ((VideoPlayPresenter) mPresenter).getVideoList().get(currentPager).getMember().getId()) {
                return;
            }
            // Any pending refresh or load-more is stopped before leaving, so its indicator does
            // not stay stuck.
            if (null != smart_refresh_home) {
                smart_refresh_home.finishRefresh();
                smart_refresh_home.finishLoadMore();
            }
            Intent intent = new Intent(mContext, UserCenterActivity.class);
            intent.putExtra("userId", (((VideoPlayPresenter) mPresenter).getVideoList().get(currentPager).getMember().getId()) + "");
            intent.putExtra("intent_is_from_slide",
                    (isFromHeadImage || isFrom_scrollListViewTouch) ? true : false);
            intent.putExtra("intent_key_last_personal_center_id", mLastPersonCenterId);
            Activity activity = null;
            if (mContext instanceof Activity) {
                activity = ((Activity) mContext);
                // The decor view's measured size is passed along only when the context is an
                // Activity. Otherwise these extras are absent.
                int screenHeight = activity.getWindow().getDecorView().getMeasuredHeight();
                int screenWidth = activity.getWindow().getDecorView().getMeasuredWidth();
                intent.putExtra("intent_screen_height", screenHeight);
                intent.putExtra("intent_screen_width", screenWidth);
            }
            jumpActivity(intent);
        }
    }

    @Override
    public void onClickExitFullScreen() {
        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder = getHolderByPosition(getCurrentPosition());
        VideoInfo videoInfo = getVideoInfo();
        if (holder == null || videoInfo == null) {
            return;
        }
        mAdapter.setFullScreen(false);
        mAdapter.setPreviewPlayType(holder, videoInfo);
        // The global display type is only written when it differs from the adapter's scale type.
        if (JZVideoPlayer.getVideoImageDisplayType() != mAdapter.getVideoScaleType()) {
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
        if (holder.loading_view != null)
            holder.loading_view.reset();
        if (holder.loading_view_land != null)
            holder.loading_view_land.reset();
    }

    /**
     * 销毁加载尾巴
     */
    public void destroyLoadingView() {
        VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder holder = getHolderByPosition(getCurrentPosition());
        if (holder == null) return;
        // The progress timer is released together with the loading views, so it does not keep
        // running after they are destroyed.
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
        // Landscape hides the portrait menus and system bars, and swaps the back icon for a cancel
        // icon with a 12 dp top margin.
        if (curOrientationType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            holder.include_layout_home_menu.setVisibility(View.GONE);
            holder.include_layout_bottom_menu.setVisibility(View.GONE);
            holder.cl_landscape_view.setVisibility(View.VISIBLE);
            if (!mAdapter.isFullScreen()) {
                iv_screen_lock.setVisibility(View.VISIBLE);
            }
            WindowUtil.hideStatusAndBottomBar(mActivity);
            // List type 15 uses root padding equal to the status bar height in portrait. It is
            // cleared in landscape, where the bars are hidden.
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
        // Video states 1, 8 and 7 show the loading tail; all other states hide it.
        if (mPreview.getVideoState() == 1 ||
                mPreview.getVideoState() == 8 ||
                mPreview.getVideoState() == 7) {
            showLoadingView(holder);
        } else {
            hiddenLoadingView(holder);
        }
    }

    /**
     * Lets the host know when the comment list opens, together with the root's measured width.
     */
    public interface OnCommentListToggleListener {
        public void onCommentListChanged(boolean isOpenComment, int width);
    }

}
