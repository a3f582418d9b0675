package com.renrovan.topgamers.videoplay.view;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.danikula.videocache.OnPreloadVideoListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.account.view.adapter.ReportAdapter;
import com.renrovan.topgamers.activity.adapter.AdapterHomeComment;
import com.renrovan.topgamers.activity.bean.ReportItemBean;
import com.renrovan.topgamers.activity.livedatabus.UpdateAttentionStatusEvent;
import com.renrovan.topgamers.activity.tab.VerticalBulletAdapter;
import com.renrovan.topgamers.attention.api.IAttentionApi;
import com.renrovan.topgamers.commen.CopyText;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.AtMemberInfo;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.network.ConnectionClassManager;
import com.renrovan.topgamers.commen.utils.AlphaAnimationUtils;
import com.renrovan.topgamers.commen.utils.DialogUtils;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.VideoInfoStatusUtils;
import com.renrovan.topgamers.commen.view.HandDriggerRelativeLayout;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;
import com.renrovan.topgamers.modules.videoplay.adapter.BulletAdapter;
import com.renrovan.topgamers.modules.videoplay.adapter.VideoPlayRecyclerViewAdapter;
import com.renrovan.topgamers.modules.videoplay.adapter.VideoPlayRecyclerViewAdapter.VideoPlayRecyclerViewHolder;
import com.renrovan.topgamers.modules.videoplay.adapter.VideoSecondCommentAdapter;
import com.renrovan.topgamers.modules.videoplay.helper.VideoPlayLinearLayoutManager;
import com.renrovan.topgamers.user.view.AccountActivity;
import com.renrovan.topgamers.user.view.UserCenterActivity;
import com.renrovan.topgamers.videoplay.contract.IVideoPlayContract;
import com.renrovan.topgamers.videoplay.model.VideoPlayModel;
import com.renrovan.topgamers.videoplay.presenter.VideoPlayPresenter;
import java.util.List;

public class VideoPlayFragment extends BaseFragment<VideoPlayPresenter, VideoPlayModel>
        implements VideoPlayLinearLayoutManager.OnViewPagerListener, VideoPlayRecyclerViewAdapter.OnClickScreenListener,
        View.OnClickListener, VideoPlayRecyclerViewAdapter.OnUpdateIsUserFollow, BulletAdapter.OnClickBulletItemListener,
        VerticalBulletAdapter.OnVerticalBulletItemClickListener, SecClickListener, AdapterHomeComment.OnLongClickBulletItemListener,
        VideoSecondCommentAdapter.OnClickSecondBulletListener, VideoSecondCommentAdapter.OnLongClickSecondBulletListener, VideoPlayRecyclerViewAdapter.OnUpdateIsPraiseLisetener,
        VideoPlayRecyclerViewAdapter.OnLongClickPreviewListener, OnPreLoadMoreListener, HandDriggerRelativeLayout.OnHandScrollListener,
        IVideoPlayContract.View, VideoPlayLinearLayoutManager.OnScrollStateListener, VideoPlayRecyclerViewAdapter.OnDragProgressSeekBarListener,
        OnPreloadVideoListener, ConnectionClassManager.ConnectionClassStateChangeListener, ReportAdapter.OnReportItemClickListener, DialogUtils.OnClickBottomMenuListener,
        DialogUtils.OnClickDialogButtonListener {

    private String pageName;
    private int mType = 2;

    private VideoPlayRecyclerViewAdapter mAdapter;

    private boolean mIsScrolling;//滑动过程中 状态的切换

    //首次加载播放视频不需要调用onResume去播放(屏幕旋转除外）
    private boolean mIsFirstOnResume;
    /**
     * 滑动前的位置
     */
    private volatile int mCurrentPosition;

    /**
     * 屏幕旋转 手势操作类型（1，竖屏 拖动上下移动进度条，2横屏 左右移动）
     */
    private int curOrientationType;

    private ReportAdapter mReportAdatper;
    @BindView(R.id.cl_bottom_view)
    View cl_bottom_view;
    @BindView(R.id.report_view)
    View report_view;

    @BindView(R.id.comment_recyclerview)
    RecyclerView comment_recyclerview;
    @BindView(R.id.comment_recyclerview_land)
    RecyclerView comment_recyclerview_land;
    @BindView(R.id.report_view_land)
    View report_view_land;
    @BindView(R.id.report_view_bg)
    View report_view_bg;
    @BindView(R.id.rl_video_play_root)
    HandDriggerRelativeLayout rl_video_play_root;

    private int commentType; //0表示主楼评论  2 表示楼中楼
    private int clickedCommentPosition;
    private int clickedCommentSecondPosition;
    private List<ReportItemBean> commentReportList;
    private AccountApi mAccountApi;
    private IAttentionApi mAttentionApi;


    /**
     * 当前显示的是否是dialog 视频列表
     */
    private boolean mIsShowSimplePersonVideoList;

    @Override
    public void onClickUserIcon(int userId) {
        Intent is;
        // Tapping one's own avatar opens the account page; any other user opens their user center
        // with the id passed as a string extra.
        if (UserInfo.getInstance().getId() == userId) {
            is = new Intent(mContext, AccountActivity.class);
            jumpActivity(is);
        } else {
            is = new Intent(mContext, UserCenterActivity.class);
            is.putExtra("userId", String.valueOf(userId));
            jumpActivity(is);
        }
    }

    /**
     * 点击评论的子评论 点赞
     *
     * @param parentPosition
     */
    @Override
    public void onClickPraiseSecondBullet(Context context, int parentPosition, int childBulletPosition) {
        if (!isVideoCheckOk()) {
            return;
        }
        // Private videos accept no praise on comments; the toast tells the user comments are not
        // supported there.
        if (VideoInfoStatusUtils.getInstance().isVideoPrivate(getVideoInfo())) {
            ToastUtils.showToast("\u79c1\u5bc6\u89c6\u9891\u4e0d\u652f\u6301\u8bc4\u8bba");
            return;
        }
        mPresenter.praiseSecondBulletItem(context, getCurrentPosition(), parentPosition, childBulletPosition);

    }

    @Override
    public void onClickLoadMoreSecondBullet(int parentPosition, int childBulletPosition) {
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null) {
            return;
        }
        mPresenter.loadMoreSecondBullet(mContext, videoInfo.getId(), parentPosition);
    }

    /**
     * 点击回复评论列表的子评论
     *
     * @param parentPosition
     * @param childBulletPosition
     */
    @Override
    public void onClickReplySecondBullet(AtMemberInfo toMember, int parentPosition, int childBulletPosition, boolean isShowKeybord) {
        // The reply target is stored before the checks below, so it is updated even when the reply
        // is then refused.
        commentType = 2;
        clickedCommentPosition = parentPosition;
        clickedCommentSecondPosition = childBulletPosition;

        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null) {
            return;
        }
        if (!isVideoCheckOk()) {
            return;
        }
        if (VideoInfoStatusUtils.getInstance().isVideoPrivate(videoInfo)) {
            ToastUtils.showToast("\u79c1\u5bc6\u89c6\u9891\u4e0d\u652f\u6301\u8bc4\u8bba");
            return;
        }
        // A logged-in user cannot reply to their own reply; the lookup indexes the bullet list by
        // video id, then parent and child positions, and assumes all three exist.
        if (mAccountApi.isLogin()) {
            if (UserInfo.getInstance().getId() == mPresenter.getBullets().get(videoInfo.getId()).get(parentPosition).getViceReplys()
                    .get(childBulletPosition).getMemberId()) {
                ToastUtils.showToast("\u4e0d\u80fd\u56de\u590d\u81ea\u5df1\u7684\u8bc4\u8bba\uff01");
                return;
            }
        }
        //滚动评论列表到被回复的评论
        comment_recyclerview.scrollToPosition(parentPosition);
        comment_recyclerview_land.scrollToPosition(parentPosition);
        showEditPopupWindow(new DialogUtils.OnSendBulletClickLisetener() {
            @Override
            public void onSendBulletClick(String msgContent, List<AtMemberInfo> atMemberInfoList) {
                mPresenter.replySecondLevelBullet(mContext, getCurrentPosition(), parentPosition, childBulletPosition, msgContent, atMemberInfoList);
            }

            @Override
            public void onAtMemberClick(boolean isClick) {
                // Type 2 marks the at-mention as coming from a second-level reply; the orientation
                // type lets the presenter pick the matching layout.
                mPresenter.atSomeone(VideoPlayFragment.this, 2, parentPosition, childBulletPosition, isClick, 200,
                        curOrientationType);
            }
        }, mPresenter.getBullets().get(videoInfo.getId()).get(parentPosition).getViceReplys().get(childBulletPosition).getMemberName(),
                toMember, isShowKeybord);
    }

    /**
     * 收起评论列表的子评论
     *
     * @param parentPosition
     */
    @Override
    public void onClickPackUpSecondBullet(int parentPosition) {
        comment_recyclerview.smoothScrollToPosition(parentPosition);
        comment_recyclerview_land.smoothScrollToPosition(parentPosition);
    }

    /**
     * 长按评论列表的子评论 举报
     *
     * @param parentPosition
     */
    @Override
    public void onLongClickSecondBullet(int parentPosition, int childBulletPosition) {
        showSecondLevelBulletReportView(parentPosition, childBulletPosition);
    }

    /**
     * 显示评论的长按菜单（复制、删除、举报、取消）
     *
     * @param parentPosition
     * @param childPosition  -1 表示楼主
     */
    private void showSecondLevelBulletReportView(int parentPosition, int childPosition) {
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null) {
            return;
        }
        if (VideoInfoStatusUtils.getInstance().isVideoPrivate(videoInfo)) {
            return;
        }
        int sourceId;
        // A childPosition of -1 addresses the top-level comment itself; any other value indexes
        // into its reply list.
        if (childPosition == -1) { //表示楼主
            sourceId = mPresenter.getBullets().get(videoInfo.getId()).get(parentPosition).getMemberId();
        } else {//楼中楼
            sourceId = mPresenter.getBullets().get(videoInfo.getId()).get(parentPosition).getViceReplys().get(childPosition).getMemberId();
        }
        // Builds a compact menu: copy first, then delete for the comment's author or the video's
        // owner, then report for anyone but the author, then cancel. Unused trailing slots stay
        // null.
        String[] itemList = new String[4];
        itemList[0] = "复制";
        int index;
        // Example: a viewer who wrote neither the comment nor the video gets copy, report, cancel;
        // the video owner on their own comment gets copy, delete, cancel.
        if (UserInfo.getInstance().getId() != sourceId && UserInfo.getInstance().getId() != videoInfo.getMember().getId()) {
            index = 1;
        } else {
            index = 2;
            itemList[1] = "删除";
        }
        if (UserInfo.getInstance().getId() != sourceId) {
            itemList[index] = "举报";
            index++;
        }
        itemList[index] = "取消";
        UiLibDialog.Builder builder;
        if (curOrientationType == Configuration.ORIENTATION_PORTRAIT) {
            builder = new UiLibDialog.Builder(mContext, 1);
        } else {
            builder = new UiLibDialog.Builder(mContext, 5);
        }
        builder.setItems(itemList, new UiLibDialogInterface.ListOnItemClickListener() {
            @Override
            public void onItemClick(View dialogContentView, int position, String itemString) {
                // The label text picks the action rather than the row index, because the menu list
                // shifts: without a delete row, "举报" sits at index 1.
                int whichButton = -1;
                switch (itemString) {
                    case "复制":
                        whichButton = 0;
                        break;
                    case "删除":
                        whichButton = 1;
                        break;
                    case "举报":
                        whichButton = 2;
                        break;
                    case "取消":
                        whichButton = 3;
                }
                switch (whichButton) {
                    case 0:
                        if (childPosition == -1) { //表示楼主
                            CopyText.copyText(mContext, mPresenter.getBullets().get(videoInfo.getId()).get(parentPosition).getContext());
                        } else {//楼中楼
                            CopyText.copyText(mContext, mPresenter.getBullets().get(videoInfo.getId()).get(parentPosition).getViceReplys().get(childPosition).getContext());
                        }
                        ToastUtils.showToast("复制成功");
                        break;
                    case 1:
                        mPresenter.deleteBullet(getCurrentPosition(), parentPosition, childPosition);
                        break;
                    case 2:
                        // Reporting needs a login; otherwise the login screen opens with the
                        // "report" source and this page's name.
                        if (mAccountApi.isLogin()) {
                            // The report list is reset with type 3 and the comment id only when
                            // both the adapter and the report items exist; the report view is
                            // shown either way.
                            if (mReportAdatper != null) {
                                if (commentReportList != null) {
                                    if (childPosition == -1) {
                                        mReportAdatper.resetReportData(3,
                                                mPresenter.getBullets().get(videoInfo.getId()).get(parentPosition).getId());
                                    } else {
                                        mReportAdatper.resetReportData(3,
                                                mPresenter.getBullets().get(videoInfo.getId()).get(parentPosition).getViceReplys().get(childPosition).getId());
                                    }
                                    mReportAdatper.refreshData(commentReportList);
                                }
                            }
                            showReportView();
                        } else {
                            mAccountApi.startLoginView(mContext, "01,11",
                                    "report", pageName);
                        }
                    // The report case has no break and falls into default, which only breaks, so
                    // the result is the same as breaking.
                    default:
                        break;
                }
            }
        }).create().show();
    }

    /**
     * 显示举报view
     */
    private void showReportView() {
        AlphaAnimationUtils.getInstance().startShowAlphaAnimation(report_view_bg);
        // Portrait slides the report panel up from the bottom view's measured height; it is made
        // visible only at the end, since fillAfter is false and it would otherwise snap back.
        if (curOrientationType == Configuration.ORIENTATION_PORTRAIT) {
            TranslateAnimation animation = new TranslateAnimation(0, 0, cl_bottom_view.getMeasuredHeight(), 0);
            animation.setDuration(250L);
            animation.setInterpolator(new LinearInterpolator());
            animation.setFillAfter(false);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    report_view.clearAnimation();
                    report_view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            report_view.startAnimation(animation);
        } else {
            // Landscape slides the panel in from the root view's right edge while fading in, both
            // over 250 ms; it is made visible immediately after the animation starts.
            AnimationSet animationSet = new AnimationSet(true);
            report_view_land.setVisibility(View.INVISIBLE);
            TranslateAnimation translateAnimation = new TranslateAnimation(mRootView.getMeasuredWidth(), 0, 0, 0);
            translateAnimation.setDuration(250L);
            translateAnimation.setInterpolator(new LinearInterpolator());
            translateAnimation.setFillAfter(false);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1.0f);
            alphaAnimation.setDuration(250L);
            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(alphaAnimation);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            report_view_land.startAnimation(animationSet);
            report_view_land.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏举报view
     */
    private void hideReportView() {
        AlphaAnimationUtils.getInstance().startHiddenAlphaAnimation(report_view_bg);
        // Hiding always slides the portrait panel down by the bottom view's height, then sets it
        // GONE once the animation ends; the landscape panel is hidden at once with no animation.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, cl_bottom_view.getMeasuredHeight());
        animation.setDuration(250L);
        animation.setInterpolator(new LinearInterpolator());
        animation.setFillAfter(false);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                report_view.clearAnimation();
                report_view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        report_view.startAnimation(animation);
        report_view_land.setVisibility(View.GONE);
        // Comment input state is reset after the panel starts hiding.
        resetCommitStatus();
    }

    @Override
    public void isUserPraise(VideoInfo videoInfo, ImageView iv_praise, ImageView iv_praiseLand) {
        mPresenter.isUserPraiseVideo(videoInfo, iv_praise, iv_praiseLand);
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public void updateCurrentPosition(int currentPosition) {
        mCurrentPosition = currentPosition;
    }

    /**
     * Returns quietly when the holder for this position is not bound, such as when it is scrolled
     * off screen.
     */
    private void updateVideoStatusByPosition(int position) {
        VideoPlayRecyclerViewHolder videoPlayHolder = getHolderByPosition(position);
        if (videoPlayHolder == null) {
            return;
        }
        // Portrait and landscape praise icons and counts are both refreshed from the same video
        // entry so the two layouts stay in step.
        videoPlayHolder.btn_praise.setImageResource(mPresenter.getVideoList().get(position).isPraise()
                ? R.drawable.icon_community_new_praise_c : R.drawable.icon_community_new_praise_n);
        videoPlayHolder.iv_praise_land.setImageResource(!mPresenter.getVideoList().get(position).isPraise()
                ? R.drawable.icon_community_new_praise_n : R.drawable.icon_community_new_praise_c);
        videoPlayHolder.tv_like.setText(String.valueOf(mPresenter.getVideoList().get(position).getPraises()));
        videoPlayHolder.tv_praise_land.setText(String.valueOf(mPresenter.getVideoList().get(position).getPraises()));
        if (mPresenter.getVideoList().get(position).getCollectStatus()) {
            videoPlayHolder.iv_collect.setImageResource(R.drawable.icon_collect_c);
            videoPlayHolder.tv_collect_status.setText("\u5df2\u6536\u85cf");
            videoPlayHolder.iv_collect_land.setImageResource(R.drawable.icon_collect_c);
            videoPlayHolder.tv_collect_land.setText("\u5df2\u6536\u85cf");
        } else {
            videoPlayHolder.iv_collect.setImageResource(R.drawable.icon_collect_n);
            videoPlayHolder.tv_collect_status.setText("\u6536\u85cf");
            videoPlayHolder.iv_collect_land.setImageResource(R.drawable.icon_collect_n);
            videoPlayHolder.tv_collect_land.setText("\u6536\u85cf");
        }

    }


    @Override
    public void onLongClickPreview(int position) {
        mPresenter.onLongClickPreview(mContext, position, mType, mAdapter.isFullScreen());
    }


    public void setVisibility(int visibility) {
        // Any value other than VISIBLE, including INVISIBLE, hides the root view as GONE.
        if (visibility == View.VISIBLE) {
            mRootView.setVisibility(View.VISIBLE);
        } else {
            mRootView.setVisibility(View.GONE);
        }
    }


    /**
     * 预加载更多视频
     */
    @Override
    public void onPreLoadMore() {
        loadMoreVideoData();
    }

    /**
     * 更新当前视频作者的关注状态，并通知其他页面
     *
     * @param authorId
     * @param followStatus
     * @param isListTop
     */
    @Override
    public void updateUserAttentionStatus(long authorId, String followStatus, boolean isListTop) {
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo != null) {
            // Only the current video's author changes local state and buttons; the event is still
            // posted for every author so other pages can update.
            if (videoInfo.getMember().getId() == authorId) {
                boolean isFollow = mAttentionApi.isFollow(followStatus);
                videoInfo.setFollowStatus(followStatus);
                videoInfo.getMember().setLocalFollow(isFollow);
                updateAttentionButton(followStatus, isListTop);
            }
        }
        // Uses setValue, so it must run on the main thread.
        LiveDataBus.get().with("updateAttentionStatusEvent").setValue(new UpdateAttentionStatusEvent(authorId, followStatus));
    }


    /**
     * 隐藏个人主页
     */
    private void hiddenSimplePersonView() {
        rl_video_play_root.setIsForbiddenTouch(false);
    }


    /**
     * 隐藏右侧 点赞，评论，分享等按钮
     */
    public void hiddenPraiseView() {
        VideoPlayRecyclerViewHolder holder = getHolderByPosition(getCurrentPosition());
        if (holder != null) {
            holder.include_layout_home_menu.setVisibility(View.GONE);
        }
    }

    public void showPraiseView() {
        //1 显示右侧按钮
        //2 显示头像
        VideoPlayRecyclerViewHolder holder = getHolderByPosition(getCurrentPosition());
        if (holder != null) {
            // In full screen the side menu and avatar stay hidden.
            if (!isFullScreen()) {
                holder.include_layout_home_menu.setVisibility(View.VISIBLE);
                holder.cl_avatar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 更新关注按钮的状态
     *
     * @param followStatus
     * @param isListTop
     */
    private void updateAttentionButton(String followStatus, boolean isListTop) {
        boolean isFollow = mAttentionApi.isFollow(followStatus);
        VideoPlayRecyclerViewHolder holder = getHolderByPosition(getCurrentPosition());
        if (holder != null) {
            if (!isFollow) {
                int mType = this.mType;
            }
            // Only the followed state is drawn here; an unfollowed status leaves the button as it
            // already was.
            if (isFollow) {
                holder.iv_add.setVisibility(View.GONE);
                holder.tv_attention.setVisibility(View.GONE);
                holder.cl_attention.setBackgroundResource(R.drawable.shape_attention_has_attention_video);
                holder.tv_attention_tips.setVisibility(View.VISIBLE);
                holder.iv_add_land.setVisibility(View.GONE);
                holder.tv_attention_land.setTextColor(Color.parseColor("#ffffff"));
                holder.tv_attention_land.setText("\u5df2\u5173\u6ce8");
            }
        }
    }


    public void setResumed() {
        mIsFirstOnResume = false;
    }

    @Override
    public void onScrolling() {
        mIsScrolling = true;
    }

    @Override
    public void onScrollEnd() {
        mIsScrolling = false;
    }

    public boolean isVideoScrolling() {
        return mIsScrolling;
    }


    public boolean isShowSimpleUserVideoList() {
        return mIsShowSimplePersonVideoList;
    }

    public void clearVideoList() {
        // Skipped when the presenter or its list is not ready; the adapter is refreshed with the
        // same, now empty, list.
        if (mPresenter == null || mPresenter.getVideoList() == null) {
            return;
        }
        mPresenter.getVideoList().clear();
        mAdapter.refreshData(mPresenter.getVideoList(), true);
    }
}
