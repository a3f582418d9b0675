/*
 * Drives the video playback screen. It pages video lists from many sources (a user's works, likes
 * and collections, follows, topics, materials, templates, music, weekly picks, search,
 * recommendations and game sections) through the contract model mModel. It also runs per-video
 * actions: like, follow, collect, download, privacy, delete, not-interested and report. Comment
 * threads ("bullets") are cached in a SparseArray keyed by video id, and replies, likes and
 * deletes address entries by their position in that cache. Most list loaders share the mPageNum
 * cursor and end in handleVideoList, which advances it and passes each page to VideoPlayModule and
 * the view. Callbacks reach mView on the main thread, and onDestroy nulls mView, so results
 * arriving after teardown skip view updates.
 */
package com.renrovan.topgamers.videoplay.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.account.business.AccountManager;
import com.renrovan.topgamers.activity.HomeActivity;
import com.renrovan.topgamers.activity.bean.ReportItemBean;
import com.renrovan.topgamers.activity.livedatabus.CancelCollectEvent;
import com.renrovan.topgamers.activity.livedatabus.CancelLikeVideoEvent;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.activity.livedatabus.RefreshVideoVisibleEvent;
import com.renrovan.topgamers.atmember.api.AtMemberApi;
import com.renrovan.topgamers.attention.api.IAttentionApi;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.download.api.IDownloadApi;
import com.renrovan.topgamers.commen.download.business.OnDownloadListener;
import com.renrovan.topgamers.commen.entity.AtMemberInfo;
import com.renrovan.topgamers.commen.entity.AttentionInfo;
import com.renrovan.topgamers.commen.entity.BasePopShareRecycer;
import com.renrovan.topgamers.commen.entity.CompositeSearchBean;
import com.renrovan.topgamers.commen.entity.MarqueeBean;
import com.renrovan.topgamers.commen.entity.MarqueenNumberBean;
import com.renrovan.topgamers.commen.entity.MemberBase;
import com.renrovan.topgamers.commen.entity.UserLikeVideoInfo;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.http.CommonObserver;
import com.renrovan.topgamers.commen.http.TopGamerHttpUtils;
import com.renrovan.topgamers.commen.network.ConnectionClassManager;
import com.renrovan.topgamers.commen.network.ConnectionQuality;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.BuryingPointUtils;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.VideoInfoStatusUtils;
import com.renrovan.topgamers.community.bean.CommunityListBaseData;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibHideMenuDialog;
import com.renrovan.topgamers.modules.videoplay.bean.SecondLevelBulletBean;
import com.renrovan.topgamers.modules.videoplay.model.VideoPlayModule;
import com.renrovan.topgamers.template.bean.TemplateDetailsBean;
import com.renrovan.topgamers.topic.bean.MaterialDetailBean;
import com.renrovan.topgamers.videoplay.api.VideoPlayApi;
import com.renrovan.topgamers.videoplay.bean.HotCommentBean;
import com.renrovan.topgamers.videoplay.contract.IVideoPlayContract;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoPlayPresenter extends IVideoPlayContract.Presenter {

    /**
     * Message code for the delayed preload. delayPreloadNextVideo removes any pending message with
     * this code before posting a new one, so at most one preload request is queued at a time.
     */
    private static final int PRELOAD_VIDEO = 0x101;

    /**
     * Created lazily on the first download, so onDestroy releases it only when a download was
     * actually started.
     */
    private IDownloadApi mDownloadApi;
    private IAttentionApi mAttentionApi;
    private AccountApi mAccountApi;
    private VideoPlayModule mModule;
    /**
     * Page cursor shared by several loaders (user works, collections, weekly, music, topic,
     * material, template, game section and search). Refresh paths reset it to 1, and
     * handleVideoList increments it after each non-empty page, so two loaders on one presenter
     * move the same counter.
     */
    private int mPageNum = 1;
    /**
     * Page size for the shared loaders and the follow and works feeds. setPageSize changes it, and
     * updateSimpleVideoListPageNum copies it into the simple-profile page size.
     */
    private int mPageSize = 15;
    /**
     * Cursor for the liked-video list. It is taken from the response's last_id only when that
     * value is nonzero, so a response without an id keeps the previous cursor.
     */
    private long mLastId;
    private int mType;

    /**
     * Topic parameters and the search keyword are read only when a request is built, so set them
     * through their setters before calling getTopicVideoList or getSearchVideoList.
     */
    private long mTopicId;
    private int mTopicType;
    private String mKeyword;

    private VideoPlayApi mHandleVideoApi;

    /**
     * Second-level replies to hide when loading more replies under the top-level bullet whose id
     * equals mOneLevelFilterId. A non-empty list also raises the follow-up page size from 2 to 3
     * in loadMoreSecondBullet.
     */
    private List<SecondLevelBulletBean> mFilterSecondBulletBean;
    /**
     * Chooses which list VideoPlayModule returns from getVideoList. Position-based methods such as
     * follow, download, reply and delete therefore index into whichever list this flag currently
     * selects.
     */
    private boolean mIsShowSimplePersonVideoList;
    /**
     * 显示弹幕列表时请求数据的页码
     */
    private int mBulletPageNum = 1;

    /**
     * 显示弹幕列表时一次请求数据的条数
     */
    private int mBulletPageSize = 10;

    /**
     * 二级弹幕列表一次请求数据的条数
     */
    private int mSecondBulletPageSize = 10;

    /**
     * Id of the top-level bullet the filter list applies to; -1 until setFilterSecondBullet is
     * called.
     */
    private int mOneLevelFilterId = -1;

    /**
     * Created with the presenter, so its default constructor binds it to the Looper of the thread
     * that constructs the presenter.
     */
    private Handler mHandler = new VideoPlayHandler(this);

    private AtMemberApi mAtmemberApi;
    /**
     * Cursor for getUserWorksList: the id of the last item of the previous page, narrowed to int,
     * and reset to 0 on refresh.
     */
    private int mUserWorksLastId;

    /**
     * Stores the video the user opened. filterPlayingVideoInfo keeps it at the head of the
     * simple-profile list, and the simple-list error path shows it alone.
     */
    public void setPlayingVideoInfo(VideoInfo mPlayingVideoInfo) {
        this.mPlayingVideoInfo = mPlayingVideoInfo;
    }

    private VideoInfo mPlayingVideoInfo;

    /**
     * 简单个人主页的视频第几页
     */
    private int mSimplePersonPageNum = 1;

    /**
     * Page size for the simple-profile list. It is independent of mPageSize until
     * updateSimpleVideoListPageNum copies the shared values over.
     */
    private int mSimplePersonPageSize = 15;

    /**
     * 关注列表上一次请求的最后一项FEED ID
     */
    private int attentionListLastId;

    /**
     * Static, with a weak reference, so a pending delayed message does not keep the presenter
     * reachable. If the presenter has been collected when the message fires, the message is
     * dropped.
     */
    static class VideoPlayHandler extends Handler {

        private WeakReference<VideoPlayPresenter> mWeakReference;

        public VideoPlayHandler(VideoPlayPresenter videoPlayPresenter) {
            mWeakReference = new WeakReference<>(videoPlayPresenter);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only preload messages are handled, and arg1 carries the list position captured when
            // the message was posted.
            if (msg.what == PRELOAD_VIDEO) {
                if (mWeakReference != null && mWeakReference.get() != null) {
                    mWeakReference.get().preLoadVideo(msg.arg1);
                }
            }
        }
    }

    /**
     * The module and the feature APIs are built eagerly through ModuleFactory; only the download
     * API waits until first use.
     */
    public VideoPlayPresenter() {
        mModule = new VideoPlayModule();
        mAttentionApi = ModuleFactory.getInstance().createMoudleApi(IAttentionApi.class);
        mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
        mHandleVideoApi = ModuleFactory.getInstance().createMoudleApi(VideoPlayApi.class);
        mAtmemberApi = ModuleFactory.getInstance().createMoudleApi(AtMemberApi.class);
    }

    /**
     * Returns the module's list object itself, not a copy. getVideoDetail appends to it directly,
     * and position lookups read it.
     */
    public List<VideoInfo> getVideoList() {
        return mModule.getVideoList(mIsShowSimplePersonVideoList);
    }

    /**
     * 处理最终的视频列表结果集
     *
     * @param isRest         true表示是刷新否则是loadmore
     * @param videoInfoList
     */
    public void getVideoListSuccess(boolean isRest, List<VideoInfo> videoInfoList) {
        if (mView != null) {
            mView.updateVideoList(isRest, videoInfoList);
            mView.finishRefreshing();
        }
    }

    public void setUserLikeVideoLastId(long lastId) {
        this.mLastId = lastId;
    }

    public void setmUserWorksLastId(int mUserWorksLastId) {
        this.mUserWorksLastId = mUserWorksLastId;
    }

    public void setAttentionListLastId(int attentionListLastId) {
        this.attentionListLastId = attentionListLastId;
    }

    /**
     * The empty view appears only when nothing is cached. An empty load-more page after earlier
     * data merely stops the refresh indicator.
     */
    public void getVideoListEmpty() {
        if (getVideoList().isEmpty()) {
            if (mView != null) {
                mView.finishRefreshing();
                mView.showEmptyView();
            }
        } else {
            if (mView != null) {
                mView.finishRefreshing();
            }
        }
    }

    public void getVideoListError() {
        if (mView != null) {
            mView.finishRefreshing();
        }
    }

    /**
     * Resets only mPageNum. Type 1 pages by mLastId, which this method leaves unchanged; to
     * restart that list, set the cursor through setUserLikeVideoLastId.
     */
    public void refreshVideoList(int type, long userId) {
        mPageNum = 1;
        loadMoreVideoList(type, userId, true);
    }

    public void loadMoreVideoList(int type, long userId) {
        loadMoreVideoList(type, userId, false);
    }

    /**
     * Type 0 loads a user's works by page number, and type 1 loads liked videos by last-id cursor.
     * Any other type sends no request.
     */
    private void loadMoreVideoList(int type, long userId, final boolean isRefresh) {
        RxSubscriber subscriber = new RxSubscriber<List<VideoInfo>>() {
            @Override
            protected void _onNext(List<VideoInfo> videoInfoList) {
                handleVideoList(videoInfoList, isRefresh);
            }

            @Override
            protected void _onError(int code, String s) {

            }
        };

        RxSubscriber likeVideoSubscriber = new RxSubscriber<UserLikeVideoInfo>() {
            @Override
            protected void _onNext(UserLikeVideoInfo infoList) {
                // A null response is ignored, so neither the cursor nor the list changes.
                if(null!=infoList){
                    if (infoList.getLast_id() != 0) {
                        mLastId = infoList.getLast_id();
                    }
                    List<VideoInfo> videoInfoList = infoList.getList();
                    handleVideoList(videoInfoList, isRefresh);
                }

            }

            @Override
            protected void _onError(int code, String s) {
                // Codes 301 and 302 are treated as an invalid session: the account is cleared,
                // loginOutEvent is posted on the bus, and the login screen opens. fabulousVideo,
                // deleteBulletFromNet and submitReport repeat the same handling.
                if (code == 302 || code == 301) {
                    AccountManager accountManager = new AccountManager();
                    accountManager.clearAccount();
                    LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                    accountManager.startLoginView(TopGameApplication.getAppContext(), "0000");
                }
            }
        };

        if (type == 0) {
            // When the requested user is the logged-in user, 0 is sent instead of the id; for
            // example, logged-in id 42 and userId 42 request with 0.
            if (userId == UserInfo.getInstance().getId()) {
                userId = 0;
            }
            mRxManage.add(mModel.getUserWorksVideoList(userId, mPageNum, mPageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(subscriber));
        } else if (type == 1) {
            mRxManage.add(mModel.getUserLikeVideoList(userId, mLastId, mPageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(likeVideoSubscriber));
        }
    }

    /**
     * Releases the download and video APIs and drops the view reference. Requests still in flight
     * then find mView null and skip their view updates.
     */
    @Override
    public void onDestroy() {
        if (mDownloadApi != null) {
            mDownloadApi.onDestroy();
        }
        if (mHandleVideoApi != null) {
            mHandleVideoApi.onDestroy();
        }

        mView = null;

    }

    /**
     * Maps the network code to a label: 0 to 4 map to none, wifi, 2g, 3g and 4g. Any other value
     * sends an empty string.
     */
    public void sendVideoTime(Context context, int position, int type, double lengthTime, double watchPercentage, int from, String recommendParam, String firstVideoTime, int netWorkType) {
        String netWorkTypeString = "";
        switch (netWorkType) {
            case 0:
                netWorkTypeString = "无";
                break;
            case 1:
                netWorkTypeString = "wifi";
                break;
            case 2:
                netWorkTypeString = "2g";
                break;
            case 3:
                netWorkTypeString = "3g";
                break;
            case 4:
                netWorkTypeString = "4g";
                break;
            default:
        }
        mModule.sendVideoTime(context, position, type, lengthTime, watchPercentage, from, recommendParam, firstVideoTime, netWorkTypeString);
    }

    /**
     * 上次点赞请求的时间，用于防止连续点击
     */
    private long click_time;

    /**
     * Throttles to one request per 500 ms. For example, with click_time 1000 and the clock at
     * 1300, the gap of 300 is under 500, so a toast is shown and nothing is sent. Requests that
     * would not change the local like state are skipped before any network call.
     */
    public void fabulousVideo(VideoInfo videoInfo, boolean flag) {
        if (System.currentTimeMillis() - click_time < 500) {
            ToastUtils.showToast("高桥名人也没这么快的手速啊");
            return;
        }
        if (videoInfo == null) {
            return;
        }

        if (VideoInfoStatusUtils.getInstance().isVideoPrivate(videoInfo)) {
            ToastUtils.showToast("私密视频不支持点赞");
            return;
        }

        // 视频点赞如果点的是赞，本地已经赞过了，不要再请求接口了
        if (flag && videoInfo.isPraise()) {
            return;
        }

        // 视频取消点赞，如果本地也是取消点赞状态了，就不要再请求接口了。
        if (!flag && !videoInfo.isPraise()) {
            return;
        }

        mHandleVideoApi.fabulousVideo(videoInfo.getId(), flag, new RxSubscriber<Integer>() {
            @Override
            protected void _onNext(Integer data) {
                // Only result 0 changes local state. Each branch re-checks isPraise, so a
                // duplicate success cannot move the count twice.
                if (data == 0) {
                    int praisesNum = videoInfo.getPraises();
                    if (flag) {
                        // Successful likes are counted in SharedPreferences across sessions, and
                        // the rating dialog opens only when the count reaches exactly 10; later
                        // likes pass 10 and never trigger it again.
                        int fabulousCount = SharedPreferencesUtil.getInt("sp_fabulous_count", 0);
                        fabulousCount++;
                        SharedPreferencesUtil.saveInt("sp_fabulous_count", fabulousCount);
                        if (fabulousCount == 10) {
                            if (mView != null) {

                                mView.show2ScoreDialog();
                            }
                        }

                        if (!videoInfo.isPraise()) {
                            videoInfo.setPraises(praisesNum + 1);
                            videoInfo.setPraise(true);
                            if (mView != null) {
                                mView.updatePraisesNumber(videoInfo.getId());
                            }
                        }
                    } else {
                        if (videoInfo.isPraise()) {

                            // In centre type 1, an unlike is broadcast with the selected tab index
                            // and video id, so listeners on that bus key can drop the video from
                            // their lists.
                            if (mCenterType == 1) {
                                LiveDataBus.get().with("cancelLikeVideoEvent").setValue(new CancelLikeVideoEvent(mSelectItem, videoInfo.getId()));
                            }
                            videoInfo.setPraises(praisesNum - 1);
                            videoInfo.setPraise(false);
                            if (mView != null) {
                                mView.updatePraisesNumber(videoInfo.getId());
                            }
                        }
                    }

                }

            }

            @Override
            protected void _onError(int code, String errorMsg) {
                if (code == 302 || code == 301) {
                    AccountManager accountManager = new AccountManager();
                    accountManager.clearAccount();
                    LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                    accountManager.startLoginView(TopGameApplication.getAppContext(), "0000");
                }
            }
        });
        click_time = System.currentTimeMillis();

    }

    /**
     * 关注用户
     */
    public void attentionUser(final int position, final long targetUserId, final boolean flag, String operation, boolean isNetErrorView, View mAttentionView) {
        // The position is only bounds-checked here; it is used later to tell the view which row to
        // update.
        if (position >= getVideoList().size()) {
            return;
        }
        // The button stays unclickable while the request is in flight and is re-enabled on both
        // success and error, which blocks double follow requests.
        if (mAttentionView != null) {
            mAttentionView.setClickable(false);
        }
        // flag is the current follow state, so the request asks for the opposite, and the view is
        // later updated with !flag.
        mAttentionApi.attentionUser(targetUserId, !flag, operation, new IAttentionApi.OnAttentionResultListener() {
            @Override
            public void onAttentionResult(AttentionInfo attentionInfo) {
                if (mAttentionView != null) {
                    mAttentionView.setClickable(true);
                }
                if (mView != null) {
                    mView.updateAttentionUser(position, !flag);
                    mView.updateUserAttentionStatus(targetUserId, attentionInfo.getIsMutualFollow(), false);
                }
            }

            @Override
            public void onAttentionError(String error) {
                if (mAttentionView != null) {
                    mAttentionView.setClickable(true);
                }
            }
        });
    }

    /**
     * 获取用户的关注状态
     *
     * @param position
     */
    public void isUserFollow(Context context, final int position, View portView, View landView) {
        // The attention status string is interpreted by mAttentionApi.isFollow. Both follow
        // buttons are hidden when the user already follows the author, and the raw status is
        // stored on the video for later reads.
        List<VideoInfo> videoList = getVideoList();
        if (videoList == null || videoList.size() <= position) {
            return;
        }
        final VideoInfo videoInfo = videoList.get(position);
        if (videoInfo == null) {
            return;
        }

        TopGamerHttpUtils.getInstance().getUserAttentionStatus(context, String.valueOf(videoInfo.getMember().getId()), new CommonObserver.OnRequestListener<String>() {
            @Override
            public void onSuccess(String attentionList) {
                videoInfo.getMember().setLocalFollow(mAttentionApi.isFollow(attentionList));
                videoInfo.setFollowStatus(attentionList);
                portView.setVisibility(mAttentionApi.isFollow(attentionList) ? View.GONE : View.VISIBLE);
                landView.setVisibility(mAttentionApi.isFollow(attentionList) ? View.GONE : View.VISIBLE);
                // 更新一下关注状态
                if (mView != null) {
                    mView.updateUserAttentionStatus(videoInfo.getMember().getId(), attentionList, true);
                }
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onFailed(String code) {

            }
        });
    }

    /**
     * 下载视频
     *
     * @param position
     */
    public void downoadMp4(int position, String filePath) {

        List<VideoInfo> videoList = getVideoList();
        if (videoList == null || videoList.size() <= position) {
            return;
        }
        VideoInfo videoInfo = videoList.get(position);
        String url;
        // The uploader downloads the plain video URL, and any other user gets the watermarked URL.
        if (UserInfo.getInstance().getId() == videoInfo.getMember().getId()) {
            url = videoInfo.getVideo();
        } else {
            url = videoInfo.getIsWaterMarkVideo();
        }

        if (mDownloadApi == null) {
            mDownloadApi = ModuleFactory.getInstance().createMoudleApi(IDownloadApi.class);
        }
        mDownloadApi.downloadFile(url, filePath, new OnDownloadListener() {
            @Override
            public void onDownloadStart() {
                LogUtil.i(TAG, "onDownloadStart()");
                if (mView != null) {
                    mView.showDownloadDialog();
                }
            }

            @Override
            public void onDownloadProgress(final int progress) {
                // Progress is posted to the UI thread only when mContext is an Activity; otherwise
                // progress updates are dropped while the start, complete and error callbacks still
                // reach the view.
                if (mContext instanceof Activity) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mView != null) {
                                mView.updateDownloadProgress(progress);
                            }
                        }
                    });
                }
            }

            @Override
            public void onDownloadComplete(String url, String videoPath) {
                LogUtil.i(TAG, "onDownloadComplete()");
                if (mView != null) {
                    mView.showDownloadComplete(videoPath);
                }
            }

            @Override
            public void onDownloadError() {
                LogUtil.i(TAG, "onDownloadError()");
                if (mView != null) {
                    mView.showDownloadError();
                }
            }
        });
    }

    /**
     * 获取用户对视频的点赞状态
     */
    public void isUserPraiseVideo(VideoInfo videoInfo, final ImageView praiseIV, final ImageView praiseLandIV) {
        if (videoInfo == null) {
            return;
        }

        if (mHandleVideoApi != null) {
            mHandleVideoApi.isFabulousVideo(videoInfo.getId(), new VideoPlayApi.OnVideoFabulousListener() {
                @Override
                public void onVideoFabulous(boolean flag) {
                    videoInfo.setPraise(flag);
                    if (praiseIV == null || praiseLandIV == null) {
                        if (mView != null) {
                            mView.updateVideoPraiseStatus(videoInfo.getId(), flag);
                        }
                    } else {
                        praiseIV.setImageResource(flag ? R.drawable.icon_community_new_praise_c : R.drawable.icon_community_new_praise_n);
                        praiseLandIV.setImageResource(flag ? R.drawable.icon_community_new_praise_c : R.drawable.icon_community_new_praise_n);
                    }
                }
            });
        }
    }

    /**
     * 更新弹幕列表
     *
     * @param videoId
     * @param isUpdate true表示更新到第一页的列表，否则是加载下一页
     */
    public void updateBulletInfo(final int videoId, boolean isUpdate) {
        // 当前还在第一页时总按刷新处理
        boolean isUpdateList = true;
        if (mBulletPageNum != 1) {
            isUpdateList = isUpdate;
        }
        final boolean isUpdateListFinal = isUpdateList;

        if (isUpdate) {
            mBulletPageNum = 1;
        }
        mRxManage.add(mModel.getBulletList(videoId, mBulletPageNum, mBulletPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<MarqueenNumberBean>() {
                    @Override
                    protected void _onNext(MarqueenNumberBean marqueenNumberBean) {
                        // The per-video list is created and stored on first use, so later appends
                        // and the reply methods find a list under this video id.
                        List<MarqueeBean> bulletList = null;
                        try {
                            bulletList = getBullets().get(videoId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (bulletList == null) {
                            bulletList = new ArrayList<>();
                            getBullets().put(videoId, bulletList);
                        }

                        // 这里有可能是分两级
                        if (marqueenNumberBean == null || marqueenNumberBean.getList() == null || marqueenNumberBean.getList().size() <= 0) {
                            if (mView != null) {
                                mView.dismissLoading();
                                mView.showNoMoreBulletView();
                            }
                        } else {
                            // The old list is cleared only after a non-empty first page arrives,
                            // so a failed or empty refresh keeps the previous bullets visible.
                            mBulletPageNum++;

                            if (isUpdateListFinal) {
                                bulletList.clear();
                            }
                            bulletList.addAll(marqueenNumberBean.getList());

                            // Records the id of the last preloaded reply on each top-level bullet.
                            // loadMoreSecondBullet sends it as the cursor for the next reply page.
                            for (MarqueeBean marqueeBean : marqueenNumberBean.getList()) {
                                List<SecondLevelBulletBean> secondBullet = marqueeBean.getViceReplys();
                                if (secondBullet != null && !secondBullet.isEmpty()) {
                                    marqueeBean.setLastSecondCommentId(secondBullet.get(secondBullet.size() - 1).getId());
                                }
                            }

                            // A page shorter than mBulletPageSize means no more pages. With size
                            // 10, a page of 7 calls updateBulletView(true, …), and a page of 10
                            // calls it with false.
                            if (marqueenNumberBean.getList().size() < mBulletPageSize) {
                                if (mView != null) {
                                    mView.dismissLoading();
                                    mView.updateBulletView(true, isUpdateListFinal);
                                }
                            } else {
                                if (mView != null) {
                                    mView.dismissLoading();
                                    mView.updateBulletView(false, isUpdateListFinal);
                                }
                            }
                        }
                        // Checked after the merge, so the empty view appears only when the cache
                        // for this video is still empty, such as a first page that came back
                        // empty.
                        if (bulletList.size() == 0) {
                            if (mView != null) {
                                mView.dismissLoading();
                                mView.showEmptyBulletView(null);
                            }
                        }
                        // The total count is pushed whenever the response object exists, including
                        // when its list is empty.
                        if (marqueenNumberBean != null) {
                            if (mView != null) {
                                mView.updateBulletNumber(videoId, marqueenNumberBean.getTotalNum());
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String error) {
                        // Only a refresh asks the view to release old data; a failed load-more
                        // keeps what is shown.
                        if (isUpdateListFinal) {
                            if (mView != null) {
                                mView.releaseOldBulletData();
                            }
                        }
                        if (mView != null) {
                            mView.dismissLoading();
                            mView.showErrorBulletView();
                        }
                    }
                }));
    }

    public SparseArray<List<MarqueeBean>> getBullets() {
        return mModule.getBullets();
    }

    /**
     * The request flag is the opposite of the current isDot. The local flag and the support count
     * change only on success: +1 when it becomes liked, −1 when unliked. The view is then told the
     * parent id.
     */
    public void praiseBulletItem(Context context, final int parentId, final MarqueeBean bullteBean, final View view, final boolean isHorizontal) {
        if (bullteBean == null) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(bullteBean.getId()));
        map.put("flag", String.valueOf(!bullteBean.isDot()));

        TopGamerHttpUtils.getInstance().praiseBulletItem(context, map, new CommonObserver.OnRequestListener() {
            @Override
            public void onSuccess(Object tips) {
                bullteBean.setDot(!bullteBean.isDot());
                if (bullteBean.isDot()) {
                    bullteBean.setSupportCount(bullteBean.getSupportCount() + 1);
                } else {
                    bullteBean.setSupportCount(bullteBean.getSupportCount() - 1);
                }
                if (view !=  null) {
                    if (isHorizontal) {
                        view.setBackgroundResource(bullteBean.isDot() ? R.drawable.shape_bullet_bg_d : R.drawable.shape_bullet_bg_n);
                    } else {
                        view.setBackgroundResource(bullteBean.isDot() ? R.drawable.shape_bullet_bg_d : R.drawable.shape_bullet_bg_n);
                    }
                }
                if (mView != null) {
                    mView.updateBulletListItemView(parentId);
                }
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onFailed(String code) {

            }
        });

    }

    /**
     * bulletText must be non-null, because it is trimmed before the emptiness check. Each
     * mentioned member becomes an object holding its id, "@" plus the name, and the start offset
     * as a string, all under at_contents.
     */
    public void sendBullet(Context context, String videoName, int videoId, String bulletText, List<AtMemberInfo> atUserInfo) {
        if (TextUtils.isEmpty(bulletText.trim())) {
            ToastUtils.showToast("请输入内容!");
            return;
        }

        JSONArray jsonArray = null;
        if (atUserInfo != null && !atUserInfo.isEmpty()) {
            jsonArray = new JSONArray();
            for (int i = 0; i < atUserInfo.size(); i++) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("to", atUserInfo.get(i).getId());
                    String name = atUserInfo.get(i).getName();
                    jsonObject.put("text", "@" + atUserInfo.get(i).getName());
                    jsonObject.put("placeholder", atUserInfo.get(i).getStart() + "");
                    jsonArray.put(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        // A JSON error is printed and the request is still sent with whatever fields were put
        // before it.
        JSONObject obj = new JSONObject();
        try {
            obj.put("memberAvatar", UserInfo.getInstance().getAvatar());
            obj.put("videoId", videoId);
            obj.put("videoName", videoName);
            obj.put("context", bulletText);
            obj.put("videoMemberId", UserInfo.getInstance().getId());
            if (jsonArray != null) {
                obj.put("at_contents", jsonArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TopGamerHttpUtils.getInstance().sendBullet(context, obj.toString(), new CommonObserver.OnRequestListener<MarqueeBean>() {
            @Override
            public void onSuccess(MarqueeBean msgBean) {
                if (mView != null && msgBean != null) {
                    mView.sendBulletSuccess(msgBean);
                }
            }


            @Override
            public void onError(String error) {
                if (mView != null) {
                    mView.replyBulletFaild(error);
                }
            }

            @Override
            public void onFailed(String code) {
                if (mView != null) {
                    mView.replyBulletFaild(code);
                }
            }
        });
        // The analytics event is recorded when the request is dispatched, whatever its outcome.
        BuryingPointUtils.getInstance().buryingPointComment(String.valueOf(videoId));
    }

    /**
     * Always returns exactly two rows: actions and share targets. Only configId 2 fills them; any
     * other id yields two empty rows. The owner sees delete and a privacy toggle; other users see
     * report, optional not-interested, save and copy link, plus the full share row.
     */
    public List<List<BasePopShareRecycer>> getBottomMenuArray(int configId, String visible, int uId, String transStatus, String videoState, boolean needNoLike) {
        List<BasePopShareRecycer> firstRowPopShareList = new ArrayList<>();
        List<BasePopShareRecycer> secondRowPopShareList = new ArrayList<>();
        List<List<BasePopShareRecycer>> totalArray = new ArrayList<>();

        switch (configId) {
            case 2:
                //视频
                if (mAccountApi.isLogin() && uId == (UserInfo.getInstance().getId())) {
                    firstRowPopShareList.add(new BasePopShareRecycer(R.drawable.btn_share_del, "删除"));
                    // For the owner, visible "1" shows the "make public" action and no share row.
                    // Any other value shows the "private" action.
                    if ("1".equals(visible)) {
                        firstRowPopShareList.add(new BasePopShareRecycer(R.drawable.btn_share_lock_n, "公开"));
                        firstRowPopShareList.add(new BasePopShareRecycer(R.drawable.btn_share_save, "存至相册"));
                        firstRowPopShareList.add(new BasePopShareRecycer(R.drawable.btn_share_link, "复制链接"));
                    } else {
                        firstRowPopShareList.add(new BasePopShareRecycer(R.drawable.btn_share_lock_c, "私密"));
                        firstRowPopShareList.add(new BasePopShareRecycer(R.drawable.btn_share_save, "存至相册"));
                        firstRowPopShareList.add(new BasePopShareRecycer(R.drawable.btn_share_link, "复制链接"));

                        // Share targets for the owner's video appear only when transStatus is
                        // positive and videoState is 1, 3 or 7. Both strings must parse as
                        // integers, otherwise parseInt throws.
                        if (Integer.parseInt(transStatus) > 0 &&
                                (Integer.parseInt(videoState) == 1
                                        || Integer.parseInt(videoState) == 3
                                        || Integer.parseInt(videoState) == 7)
                                ) {
                            secondRowPopShareList.add(new BasePopShareRecycer(R.drawable.btn_share_weixin, "微信好友"));
                            secondRowPopShareList.add(new BasePopShareRecycer(R.drawable.btn_share_pengyouquan, "朋友圈"));
                            secondRowPopShareList.add(new BasePopShareRecycer(R.drawable.btn_share_kongjian, "QQ空间"));
                            secondRowPopShareList.add(new BasePopShareRecycer(R.drawable.btn_share_qq, "QQ好友"));
                            secondRowPopShareList.add(new BasePopShareRecycer(R.drawable.btn_share_weibo, "微博"));
                            secondRowPopShareList.add(new BasePopShareRecycer(R.drawable.icon_home_share_nga, "分享至NGA"));
                        }
                    }
                } else {
                    firstRowPopShareList.add(new BasePopShareRecycer(R.drawable.btn_share_report, "举报"));

                    if (needNoLike) {
                        firstRowPopShareList.add(new BasePopShareRecycer(R.drawable.icon_no_like_video, "不感兴趣"));

                    }
                    firstRowPopShareList.add(new BasePopShareRecycer(R.drawable.btn_share_save, "存至相册"));


                    firstRowPopShareList.add(new BasePopShareRecycer(R.drawable.btn_share_link, "复制链接"));

                    secondRowPopShareList.add(new BasePopShareRecycer(R.drawable.btn_share_weixin, "微信好友"));
                    secondRowPopShareList.add(new BasePopShareRecycer(R.drawable.btn_share_pengyouquan, "朋友圈"));
                    secondRowPopShareList.add(new BasePopShareRecycer(R.drawable.btn_share_kongjian, "QQ空间"));
                    secondRowPopShareList.add(new BasePopShareRecycer(R.drawable.btn_share_qq, "QQ好友"));
                    secondRowPopShareList.add(new BasePopShareRecycer(R.drawable.btn_share_weibo, "微博"));
                    secondRowPopShareList.add(new BasePopShareRecycer(R.drawable.icon_home_share_nga, "分享至NGA"));
                }
                break;
        }
        totalArray.add(firstRowPopShareList);
        totalArray.add(secondRowPopShareList);
        return totalArray;
    }

    /**
     * isLastVideo is passed through to the view so it can decide how to move off the deleted item.
     */
    public void deleteCurrentVideo(Context context, int videoId, boolean isLastVideo) {
        TopGamerHttpUtils.getInstance().deleteVideo(context, videoId, new CommonObserver.OnRequestListener() {
            @Override
            public void onSuccess(Object tips) {
                if (mView != null) {
                    mView.realeaseVideoPosition(isLastVideo);
                }
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onFailed(String code) {

            }
        });
    }

    public void setVideo2Private(Context context, int position, int videoId) {
        switchVideoPrivate(context, position, videoId, 1);
    }

    public void setVideo2Public(Context context, int position, int videoId) {
        switchVideoPrivate(context, position, videoId, 0);
    }

    /**
     * isPrivate 1 calls the private endpoint and 0 the public one; the same flag picks the view
     * update on success. A RefreshVideoVisibleEvent with the id and new state is posted, so other
     * screens can update their copy.
     */
    public void switchVideoPrivate(Context context, int position, int videoId, int isPrivate) {
        CommonObserver.OnRequestListener requestListener = new CommonObserver.OnRequestListener() {
            @Override
            public void onSuccess(Object tips) {
                if (isPrivate == 0) {
                    if (mView != null) {
                        mView.updateVideo2Public();
                    }
                } else {
                    if (mView != null) {
                        mView.updateVideo2Private();
                    }
                }

                LiveDataBus.get().with("refreshVideoVisibleEvent")
                        .setValue(new RefreshVideoVisibleEvent(videoId, isPrivate));
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onFailed(String code) {

            }
        };
        if (isPrivate == 0) {
            // 当前是私密状态，点击去公开
            TopGamerHttpUtils.getInstance().setVideo2Public(context, videoId, requestListener);
        } else {
            TopGamerHttpUtils.getInstance().setVideo2Private(context, videoId, requestListener);
        }
    }


    /**
     * A logged-in user's dislike is sent to the server, and the item is removed from the view only
     * on success. A logged-out user's item is removed locally at once, with no request.
     */
    public void noLikeVideo(Context context, int videoId) {
        if (mAccountApi.isLogin()) {
            TopGamerHttpUtils.getInstance().noLikeVideo(context, videoId, new CommonObserver.OnRequestListener() {
                @Override
                public void onSuccess(Object tips) {
                    if (mView != null) {
                        mView.realeaseVideoPosition(false);
                    }
                }

                @Override
                public void onError(String error) {
                    LogUtil.i(TAG, "onError()" + error);
                }

                @Override
                public void onFailed(String code) {
                    LogUtil.i(TAG, "onFailed()" + code);
                }
            });
        } else {
            if (null != mView) {
                mView.realeaseVideoPosition(false);
            }
        }
    }

    /**
     * 回复一级评论
     *
     * @param context
     * @param videoId
     * @param content
     * @param position
     */
    public void sendSecondLevelBullet(Context context, int videoId, String videoName, String content, final int position, List<AtMemberInfo> atUserInfo) {
        if (TextUtils.isEmpty(content.trim())) {
            ToastUtils.showToast("请输入内容!");
            return;
        }

        JSONArray jsonArray = null;
        if (atUserInfo != null && !atUserInfo.isEmpty()) {
            jsonArray = new JSONArray();
            for (int i = 0; i < atUserInfo.size(); i++) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("to", atUserInfo.get(i).getId());
                    jsonObject.put("text", "@" + atUserInfo.get(i).getName());
                    jsonObject.put("placeholder", atUserInfo.get(i).getStart() + "");
                    jsonArray.put(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        JSONObject obj = new JSONObject();
        try {
            obj.put("memberAvatar", UserInfo.getInstance().getAvatar());
            obj.put("videoId", videoId);
            obj.put("videoName", videoName);
            obj.put("context", content);
            obj.put("videoMemberId", UserInfo.getInstance().getId());
            int replyId = getBullets().get(videoId).get(position).getId();
            obj.put("replyId", replyId);
            if (jsonArray != null) {
                obj.put("at_contents", jsonArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TopGamerHttpUtils.getInstance().sendSecondLevelBullet(context, obj.toString(), new CommonObserver.OnRequestListener<SecondLevelBulletBean>() {
            @Override
            public void onSuccess(SecondLevelBulletBean secondLevelBulletBean) {
                if (mView != null) {
                    mView.replyOneLevelBulletSuccess(position, secondLevelBulletBean);
                }
            }

            @Override
            public void onError(String error) {
                if (mView != null) {
                    mView.replyBulletFaild(error);
                }
            }

            @Override
            public void onFailed(String code) {
                if (mView != null) {
                    mView.replyBulletFaild(code);
                }
            }
        });
    }

    /**
     * Sends the exception message to the analytics SDK under the reply save endpoint path as the
     * map key.
     */
    private void sendException(Exception exception) {
        ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
        map.put("reply/api/v1.0/save", exception.getMessage());
        MobclickAgent.onEvent(mContext, "error_response_exception", map);
    }

    /**
     * 回复二级评论
     *
     * @param context
     * @param parentPosition
     * @param position
     * @param content
     */
    public void replySecondLevelBullet(Context context, int videoPosition, final int parentPosition, int position, String content, List<AtMemberInfo> atUserInfo) {
        if (TextUtils.isEmpty(content.trim())) {
            ToastUtils.showToast("请输入内容!");
            return;
        }
        VideoInfo videoInfo = getVideoList().get(videoPosition);

        JSONArray jsonArray = null;
        if (atUserInfo != null && !atUserInfo.isEmpty()) {
            jsonArray = new JSONArray();
            for (int i = 0; i < atUserInfo.size(); i++) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("to", atUserInfo.get(i).getId());
                    jsonObject.put("text", "@" + atUserInfo.get(i).getName());
                    jsonObject.put("placeholder", atUserInfo.get(i).getStart() + "");
                    jsonArray.put(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        JSONObject obj = new JSONObject();
        try {
            // Both lookups run before any field is put, so a failed lookup leaves the body empty.
            // The exception is then reported to analytics, and the empty object is still sent.
            MarqueeBean bullet = getBullets().get(videoInfo.getId()).get(parentPosition);
            SecondLevelBulletBean secondLevelBulletBean = bullet.getViceReplys().get(position);
            obj.put("memberAvatar", UserInfo.getInstance().getAvatar());
            obj.put("videoId", videoInfo.getId());
            obj.put("videoName", videoInfo.getTitle());
            obj.put("context", content);
            // Here the video owner's id is sent, taken from the cached video, along with the
            // replied-to member and reply id as toMemberId and before_id.
            obj.put("videoMemberId", videoInfo.getMember().getId());
            obj.put("replyId", bullet.getId());
            obj.put("toMemberId", secondLevelBulletBean.getMemberId());
            obj.put("before_id", secondLevelBulletBean.getId());
            if (jsonArray != null) {
                obj.put("at_contents", jsonArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendException(e);
        }

        TopGamerHttpUtils.getInstance().sendSecondLevelBullet(context, obj.toString(), new CommonObserver.OnRequestListener<SecondLevelBulletBean>() {
            @Override
            public void onSuccess(SecondLevelBulletBean secondLevelBulletBean) {
                if (mView != null && secondLevelBulletBean != null) {
                    mView.replySecondLevelBulletSuccess(parentPosition, secondLevelBulletBean);
                }
            }

            @Override
            public void onError(String error) {
                if (mView != null) {
                    mView.replyBulletFaild(error);
                }
            }

            @Override
            public void onFailed(String code) {
                LogUtil.i(TAG, "onFailed（）" + code);
                if (mView != null) {
                    mView.replyBulletFaild(code);
                }
            }
        });
    }

    /**
     * Does nothing unless videoId has cached bullets and position is within them. The bean's
     * lastSecondCommentId, set by updateBulletInfo or a previous load, is the paging cursor.
     */
    public void loadMoreSecondBullet(Context context, int videoId, final int position) {
        if (getBullets() == null || getBullets().get(videoId) == null || position < 0 || position >= getBullets().get(videoId).size()) {
            return;
        }
        final MarqueeBean marqueeBean = getBullets().get(videoId).get(position);
        if (marqueeBean == null) {
            return;
        }
        int lastId = marqueeBean.getLastSecondCommentId();

        // Page size rule: a bullet with one preloaded reply asks for 2 more (3 if a filter list is
        // set), and one with several asks for 10. With no preloaded replies the field keeps its
        // previous value, since it is shared across calls.
        if (marqueeBean.getViceReplys() != null && !marqueeBean.getViceReplys().isEmpty()) {
            if (marqueeBean.getViceReplys().size() == 1) {
                mSecondBulletPageSize = 2;
                if (mFilterSecondBulletBean != null && !mFilterSecondBulletBean.isEmpty()) {
                    mSecondBulletPageSize = 3;
                }
            } else {
                mSecondBulletPageSize = 10;
            }
        }

        TopGamerHttpUtils.getInstance().getSecondBulletList(context, marqueeBean.getId(), lastId, mSecondBulletPageSize,
                new CommonObserver.OnRequestListener<List<SecondLevelBulletBean>>() {
                    @Override
                    public void onSuccess(List<SecondLevelBulletBean> secondLevelBulletBeans) {
                        if (secondLevelBulletBeans != null && secondLevelBulletBeans.size() > 0) {
                            // 去掉需要过滤的二级弹幕
                            if (mFilterSecondBulletBean != null && !mFilterSecondBulletBean.isEmpty()) {
                                if (mOneLevelFilterId == marqueeBean.getId()) {
                                    List<SecondLevelBulletBean> filterSecondLevelBulletBeans = new ArrayList<>();
                                    for (int i = 0; i < secondLevelBulletBeans.size(); i++) {
                                        for (int j = 0; j < mFilterSecondBulletBean.size(); j++) {
                                            if (secondLevelBulletBeans.get(i).getId() == mFilterSecondBulletBean.get(j).getId()) {
                                                filterSecondLevelBulletBeans.add(secondLevelBulletBeans.get(i));
                                            }
                                        }
                                    }
                                    if (!filterSecondLevelBulletBeans.isEmpty()) {
                                        secondLevelBulletBeans.removeAll(filterSecondLevelBulletBeans);
                                    }
                                }

                            }

                            // 去掉与 filterData 相同的弹幕
                            if (marqueeBean.getFilterData() != null) {
                                for (int i = 0; i < secondLevelBulletBeans.size(); i++) {
                                    if (secondLevelBulletBeans.get(i).getId() == marqueeBean.getFilterData().getId()) {
                                        secondLevelBulletBeans.remove(i);
                                        break;
                                    }
                                }
                            }
                            // New replies are appended to the bean's own reply list, and the view
                            // receives the whole merged list. If the bean has no list, only this
                            // page is passed on and nothing is stored on the bean.
                            List<SecondLevelBulletBean> mMarqueenBullets = marqueeBean.getViceReplys();
                            if (mMarqueenBullets != null) {
                                mMarqueenBullets.addAll(secondLevelBulletBeans);
                                secondLevelBulletBeans = mMarqueenBullets;
                            }

                            // Moves the cursor to the last merged reply, so the next call
                            // continues after it. An empty result leaves the cursor unchanged.
                            if (!secondLevelBulletBeans.isEmpty()) {
                                marqueeBean.setLastSecondCommentId(secondLevelBulletBeans.get(secondLevelBulletBeans.size() - 1).getId());
                            }

                            if (mView != null) {
                                mView.loadMoreSecondBulletSuccess(secondLevelBulletBeans, position);
                            }

                        }

                    }

                    @Override
                    public void onError(String error) {

                    }

                    @Override
                    public void onFailed(String code) {

                    }
                });

    }

    /**
     * 点赞二级弹幕
     *
     * @param context
     * @param videoPosition
     * @param position
     * @param viceposition
     */
    public void praiseSecondBulletItem(Context context, final int videoPosition, final int position, final int viceposition) {
        VideoInfo videoInfo = getVideoList().get(videoPosition);
        MarqueeBean marqueeBean = getBullets().get(videoInfo.getId()).get(position);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("id", String.valueOf(marqueeBean.getId()));
        map.put("flag", String.valueOf(!marqueeBean.getViceReplys().get(viceposition).isDot()));
        map.put("viceid", String.valueOf(marqueeBean.getViceReplys().get(viceposition).getId()));

        TopGamerHttpUtils.getInstance().praiseBulletItem(context, map, new CommonObserver.OnRequestListener() {
            @Override
            public void onSuccess(Object bean) {
                if (mView != null) {
                    mView.praiseSecondBulletSuccess(position, viceposition);
                }
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onFailed(String code) {

            }
        });
    }

    /**
     * Shows a confirmation first; the delete request is sent only when the confirm button is
     * pressed. A negative secondPosition means the top-level bullet itself.
     */
    @Override
    public void deleteBullet(int videoPosition, int parentPosition, int secondPosition) {
        UiLibDialog uiLibDialog = new UiLibDialog.Builder(mContext, 0)
                .setTitle("提示")
                .setMessage("是否确认删除？")
                .setLeftButton("取消")
                .setRightButton("确认删除", new UiLibDialogInterface.NormalOnClickListener() {
                    @Override
                    public void onClick(View view, boolean isCheckedBox, String editText) {
                        deleteBulletFromNet(videoPosition, parentPosition, secondPosition);
                    }
                }, true)
                .setRightButtonTextColor(R.color.challenge_color)
                .create();
        uiLibDialog.show();
    }

    /**
     * Returns if the video position is past the end of the list. For a top-level delete, -1 goes
     * as the reply id, and on success the view is told the video id and parent position rather
     * than a reply position.
     */
    private void deleteBulletFromNet(final int videoPosition, final int parentPosition, final int secondPosition) {
        VideoInfo videoInfo = getVideoInfoByPosition(videoPosition);
        final VideoInfo videoInfoFinal = videoInfo;
        if (videoInfo == null) return;

        List<MarqueeBean> mBullets = getBullets().get(videoInfo.getId());

        int bullet = mBullets.get(parentPosition).getId();
        int secondBullet = -1;
        if (secondPosition >= 0) {
            secondBullet = mBullets.get(parentPosition).getViceReplys().get(secondPosition).getId();
        }

        mRxManage.add(mModel.deleteBullet(bullet, secondBullet)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object o) {
                        if (secondPosition >= 0) {
                            if (mView != null) {
                                mView.showDeletSecondLevelBulletSuccess(parentPosition, secondPosition);
                            }

                        } else {
                            if (mView != null) {
                                mView.showDeleteOneLevelBulletSuccessView(videoInfoFinal.getId(), parentPosition);
                            }

                        }
                    }

                    @Override
                    protected void _onError(int code, String error) {
                        if (code == 302 || code == 301) {
                            AccountManager accountManager = new AccountManager();
                            accountManager.clearAccount();
                            LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                            accountManager.startLoginView(TopGameApplication.getAppContext(), "0000");
                        }
                    }
                }));

    }

    public void setFilterSecondBullet(int firstId, List<SecondLevelBulletBean> filterSecondBulletBean) {
        mOneLevelFilterId = firstId;
        mFilterSecondBulletBean = filterSecondBulletBean;
    }

    /**
     * True when the status helper reports 1 or 5 for the video.
     */
    public boolean isVideoDelete(VideoInfo videoInfo) {
        if (VideoInfoStatusUtils.getInstance().getVideoInfoStatus(videoInfo) == 1 ||
                VideoInfoStatusUtils.getInstance().getVideoInfoStatus(videoInfo) == 5) {
            return true;
        }
        return false;
    }

    /**
     * A null result is replaced by an empty VideoInfo, so the view always gets one item. It is
     * appended to the cached list and then reported as a refresh.
     */
    public void getVideoDetail(Context context, String videoId) {
        TopGamerHttpUtils.getInstance().getVideoDetail(context, videoId, new CommonObserver.OnRequestListener<VideoInfo>() {
            @Override
            public void onSuccess(VideoInfo videoInfo) {
                if (videoInfo == null) {
                    videoInfo = new VideoInfo();
                }
                List<VideoInfo> videoInfoList = new ArrayList<>();
                videoInfoList.add(videoInfo);

                getVideoList().addAll(videoInfoList);
                getVideoListSuccess(true, videoInfoList);
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onFailed(String code) {

            }
        });
    }


    /**
     * Re-fetches the video at position by its id. The fresh object goes to the view, and the
     * cached list entry is not replaced here.
     */
    @Override
    public void getVideoInfoDetail(int position) {
        if (getVideoList() == null || getVideoList().size() <= position) {
            return;
        }
        VideoInfo videoInfo = getVideoList().get(position);
        int id = videoInfo.getId();
        mRxManage.add(mModel.getVideoDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<VideoInfo>() {

                    @Override
                    protected void _onNext(VideoInfo videoInfo) {
                        if (mView != null) {
                            mView.dismissLoading();
                            mView.getVideoInfoDetailSuccess(videoInfo);
                        }
                    }

                    @Override
                    protected void _onError(int code, String error) {
                        if (mView != null) {
                            mView.dismissLoading();
                        }
                    }

                }));
    }

    @Override
    public void setShowSimplePersonVideoList(boolean showList) {
        mIsShowSimplePersonVideoList = showList;
    }


    /**
     * 视频长按 “不感兴趣”
     */
    public void onLongClickPreview(Context context, final int position, int playModel, boolean isHTab) {
        final VideoInfo videoInfo = getVideoInfoByPosition(position);
        if (videoInfo == null) {
            return;
        }
        UiLibHideMenuDialog dialog = new UiLibHideMenuDialog(context, R.style.MyDialogStyle);
        View view = View.inflate(context, R.layout.layout_play_no_like_dialog, null);
        View noLikeV = view.findViewById(R.id.ll_no_like_video);
        View collectV = view.findViewById(R.id.ll_collect_video);

        TextView collectText = (TextView) view.findViewById(R.id.tv_collect_video);
        ImageView collectIV = (ImageView) view.findViewById(R.id.iv_collect_video);

        boolean hideNoLike = playModel == 2 || playModel == 1;
        noLikeV.setVisibility(hideNoLike ? View.GONE : View.VISIBLE);
        SharedPreferencesUtil.getInt("play_type_mode", 0);
        collectText.setText(videoInfo.getCollectStatus() ? "取消收藏" : "收藏");
        collectIV.setImageResource(videoInfo.getCollectStatus() ? R.drawable.icon_home_long_click_collect_d : R.drawable.icon_home_long_click_collect_n);

        LinearLayout.LayoutParams playTypeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view, playTypeParams);
        dialog.show();

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_no_like_video:
                        noLikeVideo(context, videoInfo.getId());
                        dialog.dismiss();
                        break;
                    case R.id.ll_collect_video:
                        changeVideoCollectStatus(context, videoInfo);
                        dialog.dismiss();
                        break;
                    default:
                        dialog.dismiss();
                        break;
                }
            }
        };
        noLikeV.setOnClickListener(clickListener);
        collectV.setOnClickListener(clickListener);
    }

    /**
     * 收藏视频
     */
    public void changeVideoCollectStatus(final Context context, final VideoInfo videoInfo) {

        if (!mAccountApi.isLogin()) {
            mAccountApi.startLoginView(context, "01,05", "collect", "视频详情");
            return;
        }
        if (videoInfo == null) {
            return;
        }
        final boolean isCollect = videoInfo.getCollectStatus();
        final List<Integer> videoIds = new ArrayList<>();
        videoIds.add(videoInfo.getId());
        TopGamerHttpUtils.getInstance().collectVideo(context, videoIds, !isCollect, new CommonObserver.OnRequestListener() {
            @Override
            public void onSuccess(Object tips) {
                HashSet<Integer> stringHashSet = new HashSet<>();
                stringHashSet.add(videoInfo.getId());

                LiveDataBus.get().with("cancelCollectEvent").setValue(new CancelCollectEvent(stringHashSet, !isCollect));

                ToastUtils.showToast(isCollect ? "已取消收藏" : "已收藏");

                videoInfo.setCollectStatus(!isCollect);
                if (mView != null) {
                    mView.updateCollectStatus(videoInfo);
                }
            }

            @Override
            public void onError(String code) {
            }

            @Override
            public void onFailed(String error) {
            }
        });
    }

    /**
     * Picks a play URL in three passes. First, a fully cached stream; then, a preloaded one. Only
     * the highest non-null tier is tested in each pass, so if the 40 stream exists but is not
     * cached, a cached 30 stream is not tried. Finally, bandwidth decides: EXCELLENT or MODERATE
     * prefer 40 then 30, and GOOD or POOR prefer 30 then 20. Otherwise the default play URL is
     * used, reported as tier 0.
     */
    @Override
    public String checkCacheExists(final VideoInfo videoInfo) {
        if (videoInfo == null) {
            return null;
        }
        if (videoInfo.getVideo_bitrate_40() != null) {
            if (TopGameApplication.getProxy(mContext).isCached(videoInfo.getVideo_bitrate_40().getUrl())) {
                StatisticsManager.getInstance().sendVideoBitrateInfo(mContext, 3, ConnectionClassManager.getInstance().getCurrentBandwidthQuality(), ConnectionClassManager.getInstance().getDownloadKBitsPerSecond());
                return videoInfo.getVideo_bitrate_40().getUrl();
            }
        } else if (videoInfo.getVideo_bitrate_30() != null) {
            if (TopGameApplication.getProxy(mContext).isCached(videoInfo.getVideo_bitrate_30().getUrl())) {
                StatisticsManager.getInstance().sendVideoBitrateInfo(mContext, 2, ConnectionClassManager.getInstance().getCurrentBandwidthQuality(), ConnectionClassManager.getInstance().getDownloadKBitsPerSecond());
                return videoInfo.getVideo_bitrate_30().getUrl();
            }
        } else if (videoInfo.getVideo_bitrate_20() != null) {
            if (TopGameApplication.getProxy(mContext).isCached(videoInfo.getVideo_bitrate_20().getUrl())) {
                StatisticsManager.getInstance().sendVideoBitrateInfo(mContext, 1, ConnectionClassManager.getInstance().getCurrentBandwidthQuality(), ConnectionClassManager.getInstance().getDownloadKBitsPerSecond());
                return videoInfo.getVideo_bitrate_20().getUrl();
            }
        }


        if (videoInfo.getVideo_bitrate_40() != null) {
            if (TopGameApplication.getProxy(mContext).isPreload(videoInfo.getVideo_bitrate_40().getUrl())) {
                StatisticsManager.getInstance().sendVideoBitrateInfo(mContext, 3, ConnectionClassManager.getInstance().getCurrentBandwidthQuality(), ConnectionClassManager.getInstance().getDownloadKBitsPerSecond());
                return videoInfo.getVideo_bitrate_40().getUrl();
            }
        } else if (videoInfo.getVideo_bitrate_30() != null) {
            if (TopGameApplication.getProxy(mContext).isPreload(videoInfo.getVideo_bitrate_30().getUrl())) {
                StatisticsManager.getInstance().sendVideoBitrateInfo(mContext, 2, ConnectionClassManager.getInstance().getCurrentBandwidthQuality(), ConnectionClassManager.getInstance().getDownloadKBitsPerSecond());
                return videoInfo.getVideo_bitrate_30().getUrl();
            }
        } else if (videoInfo.getVideo_bitrate_20() != null) {
            if (TopGameApplication.getProxy(mContext).isPreload(videoInfo.getVideo_bitrate_20().getUrl())) {
                StatisticsManager.getInstance().sendVideoBitrateInfo(mContext, 1, ConnectionClassManager.getInstance().getCurrentBandwidthQuality(), ConnectionClassManager.getInstance().getDownloadKBitsPerSecond());
                return videoInfo.getVideo_bitrate_20().getUrl();
            }
        }
        // Example: with quality GOOD, streams 40 and 30 present and nothing cached, the 30 URL is
        // returned with tier 2. With EXCELLENT and only a 20 stream, no branch matches and the
        // default URL is used.
        final ConnectionQuality bandwidthQuality = ConnectionClassManager.getInstance().getCurrentBandwidthQuality();
        if (bandwidthQuality == ConnectionQuality.EXCELLENT || bandwidthQuality == ConnectionQuality.MODERATE) {
            if (videoInfo.getVideo_bitrate_40() != null) {
                StatisticsManager.getInstance().sendVideoBitrateInfo(mContext, 3, ConnectionClassManager.getInstance().getCurrentBandwidthQuality(), ConnectionClassManager.getInstance().getDownloadKBitsPerSecond());
                return videoInfo.getVideo_bitrate_40().getUrl();
            } else if (videoInfo.getVideo_bitrate_30() != null) {
                StatisticsManager.getInstance().sendVideoBitrateInfo(mContext, 2, ConnectionClassManager.getInstance().getCurrentBandwidthQuality(), ConnectionClassManager.getInstance().getDownloadKBitsPerSecond());
                return videoInfo.getVideo_bitrate_30().getUrl();
            }
        } else if (bandwidthQuality == ConnectionQuality.GOOD || bandwidthQuality == ConnectionQuality.POOR) {
            if (videoInfo.getVideo_bitrate_30() != null) {
                StatisticsManager.getInstance().sendVideoBitrateInfo(mContext, 2, ConnectionClassManager.getInstance().getCurrentBandwidthQuality(), ConnectionClassManager.getInstance().getDownloadKBitsPerSecond());
                return videoInfo.getVideo_bitrate_30().getUrl();
            } else if (videoInfo.getVideo_bitrate_20() != null) {
                StatisticsManager.getInstance().sendVideoBitrateInfo(mContext, 1, ConnectionClassManager.getInstance().getCurrentBandwidthQuality(), ConnectionClassManager.getInstance().getDownloadKBitsPerSecond());
                return videoInfo.getVideo_bitrate_20().getUrl();
            }
        }

        StatisticsManager.getInstance().sendVideoBitrateInfo(mContext, 0, ConnectionClassManager.getInstance().getCurrentBandwidthQuality(), ConnectionClassManager.getInstance().getDownloadKBitsPerSecond());

        return videoInfo.getVideoURL4Play();
    }

    /**
     * Passes through to the at-member picker together with the presenter's context.
     */
    @Override
    public void atSomeone(BaseFragment fragment, int atType, int parentPos, int position, boolean isAt, int requestCode, int viewType) {
        mAtmemberApi.startAtMemberViewForResult(fragment, mContext, atType, parentPos, position, isAt, requestCode, viewType);
    }

    /**
     * 获取精彩评论
     */
    @Override
    public void getHotComment() {
        mRxManage.add(mModel.getHotComment()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<HotCommentBean>>() {
                    @Override
                    protected void _onNext(List<HotCommentBean> data) {
                        if (data != null && mView != null) {
                            mView.getHotCommentSuccess(data);
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {

                    }
                }));
    }

    /**
     * 获取个人主页的简要个人信息
     *
     * @param memberId
     */
    public void getSimplePersonData(long memberId) {
        // A repeat call for the same member reuses cached data. A new id replaces the cache before
        // the request, and a late response for an older id fills only its own holder.
        if (mPersonData != null && mPersonData.getId() == memberId) {
            loadSimplePersonData();
        } else {
            final LoadPersonDataStatus personData = new LoadPersonDataStatus();
            mPersonData = personData;
            mPersonData.setId(memberId);
            TopGamerHttpUtils.getInstance().getUserInfoFromNet(mContext, String.valueOf(memberId), new CommonObserver.OnRequestListener<MemberBase>() {
                @Override
                public void onSuccess(MemberBase memberBase) {
                    if (memberBase != null) {
                        personData.setMemberBase(memberBase);
                        if (mPersonData == personData) {
                            loadSimplePersonData();
                        }
                    }
                }

                @Override
                public void onError(String error) {

                }

                @Override
                public void onFailed(String code) {

                }
            });
        }

    }

    /**
     * A memberId of -1 sends nothing. Uses its own page counter, so this list pages independently
     * of mPageNum. An empty or null page is routed into _onError with code 200.
     */
    public void getSimpleUserVideoList(long memberId, boolean isRefresh) {
        if (memberId == -1) {
            return;
        }
        if (isRefresh) {
            mSimplePersonPageNum = 1;
        }
        mRxManage.add(mModel.getUserWorksVideoList(memberId, mSimplePersonPageNum, mSimplePersonPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<VideoInfo>>() {
                    @Override
                    protected void _onNext(List<VideoInfo> videoInfoList) {
                        if (videoInfoList == null || videoInfoList.size() <= 0) {
                            _onError(200, "list is empty");
                        } else {
                            // The cached simple list is cleared only after a non-empty refresh
                            // page, so an empty refresh keeps the earlier items.
                            if (isRefresh) {
                                if (mModule != null && mModule.getVideoList(true) != null) {
                                    mModule.getVideoList(true).clear();
                                }
                            }
                            // Incremented before filterPlayingVideoInfo, which reads the value 2
                            // as meaning the first page has just arrived.
                            mSimplePersonPageNum++;

                            filterPlayingVideoInfo(videoInfoList);

                            if (mModule != null) {
                                mModule.filterSimpleUserVideoList(videoInfoList, isRefresh);
                            }

                            if (mView != null) {
                                mView.refreshSimplePersonVideoList(videoInfoList, memberId, isRefresh);

                                // A full page (15 or more by default) leaves load-more enabled,
                                // and a shorter page marks the end.
                                if (videoInfoList.size() >= mSimplePersonPageSize) {
                                    mView.setSimpleVideoListNoMoreData(false);
                                } else {
                                    mView.setSimpleVideoListNoMoreData(true);
                                }
                            }

                        }

                    }

                    @Override
                    protected void _onError(int code, String error) {
                        List<VideoInfo> videoInfos = new ArrayList<>();
                        // 第一页请求不到数据时，把点进来的视频显示出来
                        if (mSimplePersonPageNum == 1) {
                            videoInfos.add(0, mPlayingVideoInfo);

                            if (mModule != null) {
                                mModule.filterSimpleUserVideoList(videoInfos, true);
                            }

                            if (mView != null) {
                                mView.refreshSimplePersonVideoList(videoInfos, memberId, true);
                            }
                        }

                        if (mView != null) {
                            // Code 200 comes only from the empty-page path above and means no more
                            // data; real errors leave load-more enabled so the user can retry.
                            if (code == 200) {
                                mView.setSimpleVideoListNoMoreData(true);
                            } else {
                                mView.setSimpleVideoListNoMoreData(false);
                            }
                        }
                    }
                }));
    }

    /**
     * Removes the opened video from the page. On the first page, when the cached simple list is
     * empty, it is put back at index 0. Example: opened id 9 and page [5, 9, 7] become [9, 5, 7].
     */
    private void filterPlayingVideoInfo(List<VideoInfo> videoInfoList) {
        if (mPlayingVideoInfo == null) {
            return;
        }
        Iterator<VideoInfo> videoInfoIterator = videoInfoList.iterator();
        while (videoInfoIterator.hasNext()) {
            VideoInfo videoInfo = videoInfoIterator.next();
            if (videoInfo.getId() == mPlayingVideoInfo.getId()) {
                videoInfoIterator.remove();
            }
        }
        if (mSimplePersonPageNum == 2 && mModule != null) {
            if (mModule.getVideoList(true) == null || mModule.getVideoList(true).isEmpty()) {
                videoInfoList.add(0, mPlayingVideoInfo);
            }
        }
    }

    private LoadPersonDataStatus mPersonData;

    /**
     * Holds the member id a profile request was made for and the profile it returned. A new
     * request gets a new holder, and getSimplePersonData compares holders to discard late
     * responses.
     */
    public class LoadPersonDataStatus {
        private long id;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        private MemberBase mMemberBase;

        public MemberBase getMemberBase() {
            return mMemberBase;
        }

        public void setMemberBase(MemberBase memberBase) {
            mMemberBase = memberBase;
        }
    }

    /**
     * Passes the current holder to the view; its profile may still be null if the request for it
     * has not finished.
     */
    private void loadSimplePersonData() {
        if (mPersonData != null && mView != null) {
            mView.loadSimplePersonData(mPersonData);
        }
    }

    /**
     * After a successful page this is the next page to request, because the counter is advanced as
     * each page arrives.
     */
    public int getSimplePageNum() {
        return mSimplePersonPageNum;
    }

    public int getSimplePageSize() {
        return mSimplePersonPageSize;
    }

    /**
     * Feed items are mixed. The cursor is taken from the last item of any type, while only type 4
     * entries are turned into videos with Gson. A page without videos still moves the cursor, and
     * handleVideoList then only ends the refresh.
     */
    @Override
    public void getUserWorksList(boolean isRefresh, int memberId,int type) {
        if(isRefresh){
            mUserWorksLastId = 0;
        }
        mRxManage.add(mModel.getUserWorksList(mPageSize, mUserWorksLastId, memberId,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<CommunityListBaseData>>() {
                    @Override
                    protected void _onNext(List<CommunityListBaseData> list) {
                        if(list != null && !list.isEmpty()){
                            mUserWorksLastId = (int) list.get(list.size()-1).getId();
                            List<VideoInfo> videoInfoList = new ArrayList<>();
                            for (CommunityListBaseData data :list){
                                // type 4 为视频
                                if(data.getType() == 4){
                                    Gson mGson = new Gson();
                                    VideoInfo videoInfo = mGson.fromJson(data.getData(),VideoInfo.class);
                                    videoInfoList.add(videoInfo);
                                }
                            }
                            handleVideoList(videoInfoList, isRefresh);
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        if (mView != null) {
                            mView.dismissLoading();
                        }
                    }
                }));
    }

    /**
     * Same parsing as getUserWorksList with attentionListLastId as cursor. If the view is gone
     * when the page arrives, the cursor is not advanced.
     */
    @Override
    public void getFollowList(boolean isRefresh) {
        if(isRefresh){
            attentionListLastId = 0;
        }
        mRxManage.add(mModel.getFollowList(
               mPageSize,attentionListLastId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<CommunityListBaseData>>() {
                    @Override
                    protected void _onNext(List<CommunityListBaseData> list) {
                        if (mView == null) {
                            return;
                        }
                        if (list != null && !list.isEmpty()) {
                            CommunityListBaseData data = list.get(list.size() - 1);
                            attentionListLastId = (int) data.getId();
                            List<VideoInfo> videoInfoList = new ArrayList<>();
                            for (CommunityListBaseData item :list){
                                // type 4 为视频
                                if(item.getType() == 4){
                                    Gson mGson = new Gson();
                                    VideoInfo videoInfo = mGson.fromJson(item.getData(),VideoInfo.class);
                                    videoInfoList.add(videoInfo);
                                }
                            }
                            handleVideoList(videoInfoList, isRefresh);
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {

                    }
                }));
    }

    /**
     * Set by the hosting screen and read only by fabulousVideo, which posts the unlike event with
     * mSelectItem when mCenterType is 1.
     */
    private int mCenterType = -1;
    private int mSelectItem = -1;

    public void setCenterType(int type) {
        mCenterType = type;
    }

    public void setSelectItem(int selectItem) {
        mSelectItem = selectItem;
    }

    /**
     * An empty page goes to getVideoListEmpty, so the empty view appears only if nothing is
     * cached. A non-empty page goes through handleVideoList and advances mPageNum.
     */
    public void getCollectVideoListFromNet(Context context, long memberId, boolean isRefresh) {
        if (isRefresh) {
            mPageNum = 1;
        }

        mRxManage.add(mModel.getUserCollectVideoList(memberId, mPageNum, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<VideoInfo>>() {
                    @Override
                    protected void _onNext(List<VideoInfo> videoInfoList) {
                        if (videoInfoList == null || videoInfoList.isEmpty()) {
                            getVideoListEmpty();
                            return;
                        }

                        handleVideoList(videoInfoList, isRefresh);
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        getVideoListError();
                    }
                }));
    }

    /**
     * A refresh resets the shared page to 1 and shows the loading indicator, which handleVideoList
     * or the error path dismisses.
     */
    public void getWeeklyVideoListFromNet(String str, boolean isRefresh) {

        if (isRefresh) {
            mPageNum = 1;
            if (mView != null) {
                mView.showLoading();
            }
        }

        mRxManage.add(mModel.getWeeklyVideoListFromNet(str, mPageNum, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<VideoInfo>>() {
                    @Override
                    protected void _onNext(List<VideoInfo> videoInfoList) {
                        handleVideoList(videoInfoList, isRefresh);
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        if (mView != null) {
                            mView.dismissLoading();
                            mView.finishRefreshing();
                        }
                    }
                }));
    }


    public void getMusicVideoList(long musicId, boolean isRefresh) {
        if (isRefresh) {
            mPageNum = 1;
            if (mView != null) {
                mView.showLoading();
            }
        }

        mRxManage.add(mModel.getMusicVideoList(musicId, mPageNum, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<VideoInfo>>() {
                    @Override
                    protected void _onNext(List<VideoInfo> videoInfoList) {
                        handleVideoList(videoInfoList, isRefresh);
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        if (mView != null) {
                            mView.dismissLoading();
                            mView.finishRefreshing();
                        }
                    }
                }));
    }


    /**
     * 用当前的分页信息同步简单个人主页的分页信息
     */
    public void updateSimpleVideoListPageNum() {
        mSimplePersonPageNum = mPageNum;
        mSimplePersonPageSize = mPageSize;
    }

    public void setPageType(int videoPlayType) {
        mType = videoPlayType;
    }

    /**
     * Common sink for list pages. An empty or null page only ends loading and refresh, leaving
     * mPageNum alone. A non-empty page advances mPageNum and passes through the module's filter
     * before the view sees it.
     */
    private void handleVideoList(List<VideoInfo> videoInfoList, boolean isRefresh) {
        if (mView != null) {
            mView.dismissLoading();
        }
        if (videoInfoList == null || videoInfoList.size() <= 0) {
            if (mView != null) {
                mView.dismissLoading();
                mView.finishRefreshing();
            }
        } else {
            mPageNum++;
            if (mModule != null) {
                mModule.filterVideoInfoList(videoInfoList, isRefresh);
            }

            if (mView != null) {
                mView.updateVideoList(isRefresh, videoInfoList);
                mView.finishRefreshing();
            }
        }
    }

    /**
     * Checks only the upper bound; a negative position would throw from get.
     */
    private VideoInfo getVideoInfoByPosition(int videoPosition) {
        List<VideoInfo> cacheList = getVideoList();
        if (videoPosition >= cacheList.size()) {
            return null;
        } else {
            return cacheList.get(videoPosition);
        }
    }

    /**
     * The shown flag is set on HomeActivity as soon as the dialog opens, not when the button is
     * pressed.
     */
    @Override
    public void showTipsUser4GDialog() {
        UiLibDialog uiLibDialog = new UiLibDialog.Builder(mContext, 0)
                .setTitle("Warning Level 5!")
                .setMessage("监测到当前为非wifi环境，请注意流量使用!")
                .setRightButton("我知道了")
                .setRightButtonTextColor(R.color.challenge_color)
                .setRightButtonTextSize(14)
                .create();
        uiLibDialog.show();

        HomeActivity.isClicked4G = true;
    }

    /**
     * 获取推荐视频
     */
    @Override
    public void getRecommendVideoList(final boolean isRefresh) {
        mRxManage.add(mModel.getRecommendVideoList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<VideoInfo>>() {
                    @Override
                    protected void _onNext(List<VideoInfo> videoInfoList) {
                        handleVideoList(videoInfoList, isRefresh);
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        Log.e("TAG", "onError()");
                        if (mView != null) {
                            mView.dismissLoading();
                            mView.finishRefreshing();
                        }
                    }
                }));
    }

    /**
     * 搜索视频
     *
     * @param isRefresh
     */
    @Override
    public void getSearchVideoList(final boolean isRefresh, int businessType) {
        mRxManage.add(mModel.getSearchVideoList(mKeyword, mPageNum, mPageSize, businessType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<CompositeSearchBean>() {
                    @Override
                    protected void _onNext(CompositeSearchBean compositeSearchBean) {
                        if (compositeSearchBean != null)
                            handleVideoList(compositeSearchBean.getVideos(), isRefresh);
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        if (mView != null) {
                            mView.dismissLoading();
                            mView.finishRefreshing();
                        }
                    }

                }));
    }

    /**
     * Only type 4 feed items are converted to videos. A null or empty response changes nothing,
     * leaving the loading and refresh indicators as they were.
     */
    @Override
    public void getTopicVideoList(final boolean isRefresh) {
        if (isRefresh) {
            mPageNum = 1;
        }
        mRxManage.add(mModel.getTopicVideoList(mTopicId, mTopicType, mPageNum, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<CommunityListBaseData>>() {
                    @Override
                    protected void _onNext(List<CommunityListBaseData> list) {
                        if (list != null && !list.isEmpty()) {
                            List<VideoInfo> videoInfoList = new ArrayList<>();
                            for(CommunityListBaseData data : list){
                                // type 4 为视频
                                if(data.getType() == 4){
                                    Gson mGson = new Gson();
                                    VideoInfo videoInfo = mGson.fromJson(data.getData(),VideoInfo.class);
                                    videoInfoList.add(videoInfo);
                                }
                            }
                            handleVideoList(videoInfoList, isRefresh);
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                            if (mView != null) {
                                mView.dismissLoading();
                                mView.finishRefreshing();

                        }
                    }
                }));
    }

    @Override
    public void getMaterialVideoList(String materialId, final boolean isRefresh) {
        if (isRefresh) {
            mPageNum = 1;
        }
        mRxManage.add(mModel.getMaterialVideoList(materialId, mPageNum, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<MaterialDetailBean>() {
                    @Override
                    protected void _onNext(MaterialDetailBean materialDetailBean) {
                        if (materialDetailBean != null) {
                            handleVideoList(materialDetailBean.getVideosList(), isRefresh);
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                            if (mView != null) {
                                mView.dismissLoading();
                                mView.finishRefreshing();

                        }
                    }
                }));
    }

    @Override
    public void getTemplateVideoList(long templateId, final boolean isRefresh) {
        if (isRefresh) {
            mPageNum = 1;
        }
        mRxManage.add(mModel.getTemplateVideoList(templateId, mPageNum, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<TemplateDetailsBean>() {
                    @Override
                    protected void _onNext(TemplateDetailsBean templateDetailsBean) {
                        if (templateDetailsBean != null) {
                            handleVideoList(templateDetailsBean.getVideos(), isRefresh);
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                            if (mView != null) {
                                mView.dismissLoading();
                                mView.finishRefreshing();

                        }
                    }

                }));
    }

    @Override
    public void getGamePrefectureList(int type, int communityId, int tagId, int tagType, int lastId, int parentId, final boolean isRefresh, boolean autoRead) {
        if (isRefresh) mPageNum = 1;
        // Example: a page of 5 items with 2 videos goes +1, −1, then +1 in handleVideoList, a net
        // +1. A page with no videos goes +1, and handleVideoList adds nothing, also a net +1.
        mRxManage.add(mModel.getGamePrefectureList(type, communityId, tagId, tagType, lastId, parentId, mPageNum, mPageSize, autoRead)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<CommunityListBaseData>>() {

                    @Override
                    protected void _onNext(List<CommunityListBaseData> list) {
                        // The page advances on every response, including empty or null ones.
                        // handleVideoList advances it again for a non-empty video page, so that
                        // step is taken back below and every response moves the cursor by one.
                        mPageNum += 1;

                        if (list != null && list.size() > 0) {
                            List<VideoInfo> videoInfoList = new ArrayList<>();
                            for (CommunityListBaseData data : list){
                                // type 4 为视频
                                if(data.getType() == 4){
                                    Gson mGson = new Gson();
                                    VideoInfo videoInfo = mGson.fromJson(data.getData(),VideoInfo.class);
                                    videoInfoList.add(videoInfo);
                                }
                            }

                            if (!videoInfoList.isEmpty()) {
                                mPageNum -= 1;
                            }
                            handleVideoList(videoInfoList, isRefresh);
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {

                    }
                }));
    }

    /**
     * 预加载下一个视频
     *
     * @param position
     */
    @Override
    public void delayPreloadNextVideo(int position, long time) {
        mHandler.removeMessages(PRELOAD_VIDEO);
        Message msg = Message.obtain();
        msg.what = PRELOAD_VIDEO;
        msg.arg1 = position;
        mHandler.sendMessageDelayed(msg, time);
    }


    private void preLoadVideo(int position) {
    }

    /**
     * Shuts down the caching proxy's clients for this context.
     */
    @Override
    public void stopAllVideoCached() {
        TopGameApplication.getProxy(mContext).shutdownClients();
    }

    public void setSearchKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    public void setTopicId(long topicId) {
        this.mTopicId = topicId;
    }

    public void  setTopicType(int topicType){
        this.mTopicType = topicType;
    }

    public void setPageNum(final int pageNum) {
        this.mPageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.mPageSize = pageSize;
    }

    /**
     * type is echoed back to the view with the reasons so it can tell which report list arrived;
     * an empty or null list is ignored.
     */
    public void getReportListData(int type) {
        mRxManage.add(mModel.getReportListData(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<ReportItemBean>>() {

                    @Override
                    protected void _onNext(List<ReportItemBean> reportItemBeans) {
                        if (reportItemBeans != null && !reportItemBeans.isEmpty() && mView != null) {
                            mView.updateReportList(reportItemBeans, type);
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {

                    }
                }));
    }

    /**
     * Type 1 sends commentId as videoId, and any other type sends it as replyId. The chosen
     * reason's id and name go as reasonId and context, and the name is passed back to the view on
     * success.
     */
    public void submitReport(final int type,int commentId,final ReportItemBean data) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("reasonId", data.getId());
        jsonObject.addProperty("type",type);
        jsonObject.addProperty("context",data.getName());
        if(type == 1){
            jsonObject.addProperty("videoId",commentId);
        }else{
            jsonObject.addProperty("replyId",commentId);
        }


        mRxManage.add(mModel.submitReportInfo(jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {

                    @Override
                    protected void _onNext(Object o) {
                        if(null!=mView){
                            mView.submitSuccess(type,data.getName());
                        }
                    }

                    @Override
                    protected void _onError(int code, final String msg) {
                        if (code == 302 || code == 301) {
                            AccountManager accountManager = new AccountManager();
                            accountManager.clearAccount();
                            LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                            accountManager.startLoginView(TopGameApplication.getAppContext(), "0000");
                        }
                    }
                }));
    }
}
