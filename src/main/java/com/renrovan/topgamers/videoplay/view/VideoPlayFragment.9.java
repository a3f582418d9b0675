package com.renrovan.topgamers.videoplay.view;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.danikula.videocache.OnPreloadVideoListener;
import com.google.gson.JsonObject;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.account.view.adapter.ReportAdapter;
import com.renrovan.topgamers.activity.adapter.AdapterHomeComment;
import com.renrovan.topgamers.activity.tab.VerticalBulletAdapter;
import com.renrovan.topgamers.activity.webview.PermissionUtil;
import com.renrovan.topgamers.commen.CopyText;
import com.renrovan.topgamers.commen.entity.AtMemberInfo;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.network.ConnectionClassManager;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.DialogUtils;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.ShareUtils;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.VideoInfoStatusUtils;
import com.renrovan.topgamers.commen.view.HandDriggerRelativeLayout;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;
import com.renrovan.topgamers.modules.videoplay.adapter.BulletAdapter;
import com.renrovan.topgamers.modules.videoplay.adapter.VideoPlayRecyclerViewAdapter;
import com.renrovan.topgamers.modules.videoplay.adapter.VideoSecondCommentAdapter;
import com.renrovan.topgamers.modules.videoplay.helper.VideoPlayLinearLayoutManager;
import com.renrovan.topgamers.topic.view.MusicDetailActivity;
import com.renrovan.topgamers.videoplay.contract.IVideoPlayContract;
import com.renrovan.topgamers.videoplay.model.VideoPlayModel;
import com.renrovan.topgamers.videoplay.presenter.VideoPlayPresenter;
import java.util.List;

public class VideoPlayFragment extends BaseFragment<VideoPlayPresenter, VideoPlayModel>
        implements VideoPlayLinearLayoutManager.OnViewPagerListener,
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
        OnPreLoadMoreListener, HandDriggerRelativeLayout.OnHandScrollListener,
        IVideoPlayContract.View, VideoPlayLinearLayoutManager.OnScrollStateListener,
        VideoPlayRecyclerViewAdapter.OnDragProgressSeekBarListener,
        OnPreloadVideoListener,
        ConnectionClassManager.ConnectionClassStateChangeListener,
        ReportAdapter.OnReportItemClickListener,
        DialogUtils.OnClickBottomMenuListener,
        DialogUtils.OnClickDialogButtonListener {

    @BindView(R.id.comment_recyclerview)
    RecyclerView comment_recyclerview;
    @BindView(R.id.comment_recyclerview_land)
    RecyclerView comment_recyclerview_land;

    public Handler mHandler;
    private volatile int mCurrentPosition;

    private ShareUtils mShareUtils;

    private int commentType;  //进行二级评论时判断是一级还是二级评论的reply

    private int clickedCommentPosition;
    private AccountApi mAccountApi;
    private int curOrientationType;

    public void setSinaCallback(Intent intent) {
        // Returns quietly when the Weibo API was never set up or no result intent came back, so no
        // toast or broadcast is sent.
        if (TopGameApplication.mWBAPI == null || intent == null) {
            return;
        }
        TopGameApplication.mWBAPI.doResultIntent(intent, new WbShareCallback() {
            @Override
            public void onComplete() {
                // 分享成功的广播
                Intent intent = new Intent();
                LogUtil.i("分享json：", "分享微博成功");
                ToastUtils.showToast("分享微博成功");
                // Other screens learn of a finished share through this broadcast action and the
                // "share_platform" extra.
                intent.setAction("shaer_Success");
                intent.putExtra("share_platform", "sina");
                mContext.sendBroadcast(intent);
                // shareId is only set by shareVideoByType for a logged-in user, so the success
                // statistic is skipped for guests or when no share id exists.
                if (!TextUtils.isEmpty(ShareUtils.shareId)) {
                    StatisticsManager.getInstance().shareSuccess(ShareUtils.shareId);
                }
            }

            @Override
            public void onCancel() {
                ToastUtils.showToast("分享微博取消");
            }

            @Override
            public void onError(UiError uiError) {
                ToastUtils.showToast("分享微博失败");
            }
        });
    }

    @Override
    public void onClickSecondSendComment(AtMemberInfo atMemberInfo, int position, boolean isAtMember) {
        // commentType 1 marks this as a reply to a first-level comment, so later steps know which
        // reply kind is in progress.
        commentType = 1;
        clickedCommentPosition = position;
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null) {
            return;
        }
        if (VideoInfoStatusUtils.getInstance().isVideoPrivate(videoInfo)) {
            ToastUtils.showToast("该视频不支持评论");
            return;
        }
        // The bullet list for this video is looked up by video id and then by position, so both
        // must be present or this throws. Replying to one's own comment is refused only when
        // logged in.
        if (mAccountApi.isLogin() && UserInfo.getInstance().getId() == mPresenter.getBullets().get(videoInfo.getId()).get(position).getMemberId()) {
            ToastUtils.showToast("不能回复自己的评论！");
            return;
        }
        // Both the portrait and landscape lists scroll to the comment, so whichever is visible
        // shows the one being replied to.
        comment_recyclerview.scrollToPosition(position);
        comment_recyclerview_land.scrollToPosition(position);
        showEditPopupWindow(new DialogUtils.OnSendBulletClickLisetener() {
            @Override
            public void onSendBulletClick(String content, List<AtMemberInfo> atMemberInfos) {
                mPresenter.sendSecondLevelBullet(mContext, videoInfo.getId(), videoInfo.getTitle(), content, position, atMemberInfos);
            }

            @Override
            public void onAtMemberClick(boolean isKeyboardAt) {
                // Arguments 1 and 200 match atType 1 and the request code that onActivityResult
                // checks, so the picker result comes back to this reply flow.
                mPresenter.atSomeone(VideoPlayFragment.this, 1, 0, position, isKeyboardAt, 200, curOrientationType);
            }
        }, mPresenter.getBullets().get(videoInfo.getId()).get(position).getMemberName(), atMemberInfo, isAtMember);
    }

    @SuppressWarnings({"AccessStaticViaInstance", "ConstantConditions"})
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 with RESULT_OK carries an @-member pick; the extras read here are
        // the same keys the picker result is expected to set, and atType selects which comment
        // flow to reopen.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            final AtMemberInfo atMemberInfo = (AtMemberInfo) data.getSerializableExtra("intent_atMember_member_info");
            final int atType = data.getIntExtra("intent_atMember_at_type", 0);
            final boolean isAt = data.getBooleanExtra("intent_atMember_is_at", false);
            // Reopening waits 200 ms on mHandler instead of running at once, so the returning
            // activity has settled before the edit popup is shown again.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // atType 0 reopens a top-level comment, 1 a reply to a first-level comment, 2
                    // a reply inside a second-level thread; any other value does nothing.
                    if (atType == 0) {
                        onClickOneLevelSendComment(atMemberInfo, isAt);
                    } else if (atType == 1) {
                        final int position = data.getIntExtra("intent_atMember_at_position", 0);
                        onClickSecondSendComment(atMemberInfo, position, isAt);
                    } else if (atType == 2) {
                        final int parentPosition = data.getIntExtra("intent_atMember_parent_position", 0);
                        final int position = data.getIntExtra("intent_atMember_at_position", 0);
                        onClickReplySecondBullet(atMemberInfo, parentPosition, position, isAt);
                    }
                }
            }, 200L);
        } else if (requestCode == 2000) {
            PermissionUtil.checkPermissionIsAllGranted(mContext);
        }else if(requestCode == 10001){
            setSinaCallback(data);
        }
    }

    private void onClickMusicIcon() {
        Intent intent = new Intent();
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null) {
            return;
        }
        // A music id of 0 is treated as no music, so nothing opens.
        if (videoInfo.getMusic() != null && videoInfo.getMusic().getId() != 0) {
            intent.setClass(mContext, MusicDetailActivity.class);
            intent.putExtra("music_id", videoInfo.getMusic().getId());
            jumpActivity(intent);
        }
    }

    @Override
    public void onClickWXShare() {
        if (!TopGameApplication.api.isWXAppInstalled()) {
            ToastUtils.showToast("请先安装微信后重试!");
            return;
        }
        shareVideoByType(1);
    }

    @Override
    public void onClickQQShare() {
        if (!TopGameApplication.mTencent.isQQInstalled(mContext)) {
            ToastUtils.showToast("请先安装qq后重试!");
            return;
        }
        shareVideoByType(2);
    }

    @Override
    public void onClickQQZoneShare() {
        if (!TopGameApplication.mTencent.isQQInstalled(mContext)) {
            ToastUtils.showToast("请先安装qq后重试!");
            return;
        }
        shareVideoByType(3);
    }

    @Override
    public void onClickSinaShare() {
        // mWBAPI can be null, unlike the WeChat and QQ checks, so it is tested before asking
        // whether Weibo is installed.
        if ((TopGameApplication.mWBAPI == null) || !TopGameApplication.mWBAPI.isWBAppInstalled()) {
            ToastUtils.showToast("请先安装微博后重试!");
            return;
        }
        shareVideoByType(4);
    }

    @Override
    public void onClickNgaShare() {
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null) {
            return;
        }
        if(!isVideoCheckOk()) {
            return;
        }
        ShareUtils.shareType = "video";
        // The link is wrapped in [flash] tags, and the toast tells the user to paste it when
        // posting on NGA; nothing is sent, only copied.
        String shareUrl = String.format("[flash]%1$s[/flash]", ShareUtils.createShareUrl("1", videoInfo.getShare_id()));
        CopyText.copyText(mContext, shareUrl);
        ToastUtils.showToast("链接复制成功，NGA发帖时直接粘贴即可");

        String topicTitle = videoInfo.getTopics() == null || videoInfo.getTopics().isEmpty() ? "" : videoInfo.getTopics().get(0).getTitle();
        StatisticsManager.getInstance().onGlobalShare("", "video", "nga",
                videoInfo.getId(), videoInfo.getTags(), videoInfo.getGame_zone() == null ? "" : videoInfo.getGame_zone().getName(),
                topicTitle, videoInfo.getMember().getUserId(), mCurrentPosition, shareUrl);
    }

    @Override
    public void onClickWXCircleShare() {
        if (!TopGameApplication.api.isWXAppInstalled()) {
            ToastUtils.showToast("请先安装微信后重试!");
            return;
        }
        shareVideoByType(0);
    }

    /**
     * type picks the channel: 0 WeChat timeline, 1 WeChat chat, 2 QQ, 3 Qzone, 4 Weibo. Any other
     * value shares nothing but still logs with an empty platform.
     */
    private void shareVideoByType(int type) {
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null) {
            return;
        }
        if(!isVideoCheckOk()) {
            return;
        }
        ShareUtils.shareType = "video";
        String shareUrl = ShareUtils.createShareUrl("1", videoInfo.getShare_id());
        String title;
        // The title falls back from the video title to the game name to a fixed phrase, always
        // ending in " | 高能时刻".
        if (!TextUtils.isEmpty(videoInfo.getTitle())) {
            title = videoInfo.getTitle() + " | 高能时刻";
        } else if (!TextUtils.isEmpty(videoInfo.getName())) {
            title = "《" + videoInfo.getName() + "》精彩视频 | 高能时刻";
        } else {
            title = "精彩视频 | 高能时刻";
        }

        String content = "一个有文化的游戏社区，游戏深度爱好者聚集地";
        String coverImageUrl;
        // The cover image is used when present; otherwise the index image is used.
        if (TextUtils.isEmpty(videoInfo.getCover())) {
            coverImageUrl = videoInfo.getIndexImage();
        } else {
            coverImageUrl = videoInfo.getCover();
        }
        String plateType = "";
        JsonObject jsonObject = new JsonObject();
        switch (type) {
            case 0:
                plateType = "wechat_timeline";
                // The channelType codes differ from the type argument: timeline 2, WeChat 1, QQ 4,
                // Qzone 3, Weibo 5.
                jsonObject.addProperty("channelType", 2);//分享渠道
                // The last argument chooses the WeChat target: 1 for the timeline, 0 for a chat.
                mShareUtils.sendToWeiXin(title,shareUrl, content, coverImageUrl, 1);
                break;
            case 1:
                plateType = "wechat";
                jsonObject.addProperty("channelType", 1);//分享渠道
                mShareUtils.sendToWeiXin(title, shareUrl, content, coverImageUrl, 0);
                break;
            case 2:
                plateType = "qq";
                jsonObject.addProperty("channelType", 4);//分享渠道
                mShareUtils.shareToQQ(title, content, shareUrl, coverImageUrl, 2);
                break;
            case 3:
                plateType = "qzone";
                jsonObject.addProperty("channelType", 3);//分享渠道
                mShareUtils.shareToQQ(title, content, shareUrl, coverImageUrl, 1);
                break;
            case 4:
                jsonObject.addProperty("channelType", 5);//分享渠道
                plateType = "sina";
                mShareUtils.shareToSina(mActivity, title, content, shareUrl, coverImageUrl);
                break;
        }
        // Only the first topic's title is reported; with no topics it is empty.
        String topicTitle = videoInfo.getTopics() == null || videoInfo.getTopics().isEmpty() ? "" : videoInfo.getTopics().get(0).getTitle();
        StatisticsManager.getInstance().onGlobalShare("", "video", plateType,
                videoInfo.getId(), videoInfo.getTags(), videoInfo.getGame_zone() == null ? "" : videoInfo.getGame_zone().getName(),
                topicTitle, videoInfo.getMember().getUserId(), mCurrentPosition, shareUrl);

        if (mAccountApi.isLogin()) {
            // The share id is the current time in milliseconds plus the user id, added as numbers
            // before turning into a string. For example, 1000 + 7 gives "1007". It must stay
            // numeric because Long.valueOf parses it back on the next line.
            ShareUtils.shareId = (System.currentTimeMillis() + UserInfo.getInstance().getUserId()) + "";
            jsonObject.addProperty("id", Long.valueOf(ShareUtils.shareId));//唯一标识
            jsonObject.addProperty("extendId", videoInfo.getId());//关联ID
            jsonObject.addProperty("type", 1);
            StatisticsManager.getInstance().shareFrequencyStatistice(jsonObject.toString());
        }
    }

    @Override
    public void onClickCopyUrl() {
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null) {
            return;
        }
        if(!isVideoCheckOk()) {
            return;
        }
        if (VideoInfoStatusUtils.getInstance().isVideoPrivate(videoInfo)) {
            ToastUtils.showToast("该视频不支持分享");
            return;
        }
        // The private check above already returned, so this later isVideoOk check decides whether
        // anything is copied at all. It reads getVideoInfo() again rather than the local value.
        if (VideoInfoStatusUtils.getInstance().isVideoOk(getVideoInfo(), false, true, true)) {
            String shareUrl = ShareUtils.createShareUrl("", videoInfo.getShare_id());
            CopyText.copyText(mContext, shareUrl);
            ToastUtils.showToast("复制成功");

            String topicTitle = videoInfo.getTopics() == null || videoInfo.getTopics().isEmpty() ? "" : videoInfo.getTopics().get(0).getTitle();
            StatisticsManager.getInstance().onGlobalShare("", "video", "copy",
                    videoInfo.getId(), videoInfo.getTags(), videoInfo.getGame_zone() != null ? videoInfo.getGame_zone().getName() : "",
                    topicTitle, videoInfo.getMember().getUserId(), mCurrentPosition, shareUrl);
        }
    }

    @Override
    public void onClickDelete() {
        new UiLibDialog.Builder(getContext(), 0)
                .setTitle("提示").setMessage("确定要删除视频吗？")
                .setRightButton("确定", new UiLibDialogInterface.NormalOnClickListener() {
                    @Override
                    public void onClick(View v, boolean isInflate, String msg) {
                        VideoInfo videoInfo = getVideoInfo();
                        if (videoInfo == null) {
                            return;
                        }
                        // The last argument tells the presenter whether the deleted video is the
                        // last one in the list.
                        mPresenter.deleteCurrentVideo(mContext, videoInfo.getId(), getCurrentPosition() == getVideoList().size() - 1);
                    }
                }, true)
                .setRightButtonTextColor(R.color.dialog_left_button_text).setLeftButton("取消").create().show();
    }

    @Override
    public void on2Private() {
        new UiLibDialog.Builder(getContext(), 0)
                .setTitle("提示").setMessage("确定要设为私密吗？")
                .setRightButton("确定", new UiLibDialogInterface.NormalOnClickListener() {
                    @Override
                    public void onClick(View v, boolean isInflate, String msg) {
                        // The video is read again at confirm time, so the action applies to
                        // whichever video is current when the user taps OK.
                        VideoInfo videoInfo = getVideoInfo();
                        if (videoInfo == null) {
                            return;
                        }
                        mPresenter.setVideo2Private(mContext, getCurrentPosition(), videoInfo.getId());
                    }
                }, true)
                .setRightButtonTextColor(R.color.dialog_left_button_text).setLeftButton("取消").create().show();
    }

    @Override
    public void on2Public() {
        new UiLibDialog.Builder(getContext(), 0)
                .setTitle("提示").setMessage("确定要公开视频吗？")
                .setRightButton("确定", new UiLibDialogInterface.NormalOnClickListener() {
                    @Override
                    public void onClick(View v, boolean isInflate, String msg) {
                        VideoInfo videoInfo = getVideoInfo();
                        if (videoInfo == null) {
                            return;
                        }
                        mPresenter.setVideo2Public(mContext, getCurrentPosition(), videoInfo.getId());
                    }
                }, true)
                .setRightButtonTextColor(R.color.dialog_left_button_text).setLeftButton("取消").create().show();
    }

    @Override
    public void onClickMusic() {
        if (VideoInfoStatusUtils.getInstance().isVideoOk(getVideoInfo(), false, true, true)) {
            onClickMusicIcon();
        }
    }

    @Override
    public void onClickCollectVideo() {
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null) {
            return;
        }
        if(!isVideoCheckOk()) {
            return;
        }
        if (VideoInfoStatusUtils.getInstance().isVideoPrivate(videoInfo)) {
            ToastUtils.showToast("私密视频不支持收藏");
        } else {
            mPresenter.changeVideoCollectStatus(mContext, videoInfo);
        }
    }

    @Override
    public void onNoLikeVideo() {
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null) {
            return;
        }
        if(!isVideoCheckOk()) {
            return;
        }
        mPresenter.noLikeVideo(mContext, videoInfo.getId());
    }

    /**
     * An audit status of 0 means under review and 2 means no longer valid; both show a toast and
     * return false. Every other status passes.
     */
    private boolean isVideoCheckOk() {
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null) {
            return false;
        }
        if(videoInfo.getAudit_status() == 0) {
            ToastUtils.showToast("视频审核中");
        } else if(videoInfo.getAudit_status() == 2) {
            ToastUtils.showToast("内容已失效");
        } else {
            return true;
        }
        return false;
    }
}
