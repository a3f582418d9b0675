/*
 * Drives the community feed screens: most methods build a request through the inherited model, run
 * it on the io scheduler, deliver the result on the Android main thread and pass it to the
 * attached view. The rest call the shared HTTP utility or module APIs through callback listeners.
 * Subscriptions go into mRxManage so their lifetimes are managed together. The paged feed methods
 * share one pageNum counter and pageSize, while the follow feed pages by the id of its last item,
 * kept in attentionListLastId. Callers pass isRefresh=true to restart from the first page, and
 * several error paths turn codes 302 and 301 into a forced logout.
 */
package com.renrovan.topgamers.community.presenter;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.account.business.AccountManager;
import com.renrovan.topgamers.activity.bean.ReportItemBean;
import com.renrovan.topgamers.activity.livedatabus.CancelCollectEvent;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.attention.api.IAttentionApi;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.download.api.IDownloadApi;
import com.renrovan.topgamers.commen.download.business.OnDownloadListener;
import com.renrovan.topgamers.commen.entity.AttentionInfo;
import com.renrovan.topgamers.commen.entity.BasePopShareRecycer;
import com.renrovan.topgamers.commen.entity.RecommendUserBean;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.http.CommonObserver;
import com.renrovan.topgamers.commen.http.TopGamerHttpUtils;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.community.bean.CommunityListBaseData;
import com.renrovan.topgamers.community.bean.CommunityListBean;
import com.renrovan.topgamers.community.contract.ICommunityListContract;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.post.api.PostInfo;
import com.renrovan.topgamers.template.bean.TemplateVideoData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class CommunityListPresenter extends ICommunityListContract.Presenter {
    /**
     * Created on first use in downoadMp4 and reused for later downloads.
     */
    private IDownloadApi mDownloadApi;
    /**
     * Next page to request. It is shared by getCommunityList, getCommunityPlayerVideoList,
     * getNewCommunityList and getTopicList: each resets it to 1 on refresh and increments it after
     * a successful load. Alternating between those feeds without a refresh therefore continues
     * from the other feed's page number.
     */
    private int pageNum = 1;//页码
    /**
     * Sent as the page size of every paged request, and as the item count for the follow list.
     */
    private int pageSize = 24;//默认分页条数
    /**
     * Created once in the constructor and used by attentionUser.
     */
    private IAttentionApi mAttentionApi;
    /**
     * Cursor for the follow feed: the id of the last item received, or 0 to start over.
     * getFollowList advances it; getNewCommunityList only resets it and sends it.
     */
    private int attentionListLastId;

    /**
     * The attention API is created eagerly here, while the download API waits until a download is
     * requested.
     */
    public CommunityListPresenter() {
        mAttentionApi = ModuleFactory.getInstance().createMoudleApi(IAttentionApi.class);
    }

    /**
     * Loads one page of a topic's list using the shared pageNum. Trace: a refresh sets pageNum to
     * 1 and requests page 1, success moves it to 2, and the next non-refresh call asks for page 2.
     * A failure leaves pageNum unchanged, so retrying asks for the same page again.
     */
    @Override
    public void getCommunityList(int topicId, int sort, boolean isRefresh) {
        if (isRefresh) {
            pageNum = 1;
        }

        mRxManage.add(mModel.getCommunityList(topicId, sort, pageNum, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<CommunityListBean>>() {
                    @Override
                    protected void _onNext(List<CommunityListBean> communityListBeans) {
                        // Incremented before the view check, so the page counts as consumed even
                        // if the view has detached.
                        pageNum++;
                        if (mView != null) {
                            // The last argument tells the view whether the page came back empty:
                            // true for size 0, false otherwise. A null list would throw here.
                            if (communityListBeans.size() == 0) {
                                mView.getCommunityListSuccess(communityListBeans, isRefresh, true);
                            } else {
                                mView.getCommunityListSuccess(communityListBeans, isRefresh, false);
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String errorMsg) {
                        // For codes 302 and 301, the account is cleared, a logout event is posted
                        // on the "loginOutEvent" channel and the login screen is opened with the
                        // application context. The failure is still reported to the view
                        // afterwards.
                        if (code == 302 || code == 301) {
                            AccountManager accountManager = new AccountManager();
                            accountManager.clearAccount();
                            LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                            accountManager.startLoginView(TopGameApplication.getAppContext(), "0000");
                        }
                        if (mView != null) {
                            mView.getCommunityListFailed(isRefresh, errorMsg);
                        }
                    }
                }));
    }

    /**
     * Sends a like or unlike for a video and, on confirmation, updates the passed VideoInfo in
     * place before notifying the view with the same object and its list position.
     */
    @Override
    public void praiseVideo(final VideoInfo data, final boolean isPraise, final int position) {
        mRxManage.add(mModel.praiseVideo(data.getId(), isPraise).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Integer>() {
                    @Override
                    protected void _onNext(Integer integer) {
                        // Only a result of 0 changes local state; any other value is silently
                        // ignored.
                        if (integer == 0) {
                            int praiseNum = data.getPraises();
                            // The count changes only when the local flag differs from the
                            // requested state, so a repeated request cannot count twice. Example:
                            // praises 10, not praised, isPraise true gives 11 and praised true; a
                            // second identical response finds it already praised and does nothing.
                            if (isPraise) {
                                if (!data.isPraise()) {
                                    data.setPraises(praiseNum + 1);
                                    data.setPraise(true);

                                    if (mView != null) {
                                        mView.praiseVideoSuccess(data, position);
                                    }
                                }
                            } else {
                                if (data.isPraise()) {
                                    data.setPraises(praiseNum - 1);
                                    data.setPraise(false);

                                    if (mView != null) {
                                        mView.praiseVideoSuccess(data, position);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String errorMsg) {
                        // Failures other than 302 and 301 leave the video and the view unchanged.
                        if (code == 302 || code == 301) {
                            AccountManager accountManager = new AccountManager();
                            accountManager.clearAccount();
                            LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                            accountManager.startLoginView(TopGameApplication.getAppContext(), "0000");
                        }
                    }
                }));
    }

    /**
     * Same in-place update as praiseVideo, using the post's likes and liked flag. Here any
     * successful response is accepted, with no result code check.
     */
    @Override
    public void praisePost(final PostInfo data, final boolean isPraise, final int position) {
        mRxManage.add(mModel.praisePost(data.getId(), isPraise).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object object) {
                        // Example: likes 3, liked true, isPraise false gives likes 2 and liked
                        // false. If the post was already unliked, nothing changes and the view is
                        // not called.
                        int praiseNum = data.getLikes();
                        if (isPraise) {
                            if (!data.isLiked()) {
                                data.setLikes(praiseNum + 1);
                                data.setLiked(true);

                                if (mView != null) {
                                    mView.praisePostSuccess(data, position);
                                }
                            }
                        } else {
                            if (data.isLiked()) {
                                data.setLikes(praiseNum - 1);
                                data.setLiked(false);

                                if (mView != null) {
                                    mView.praisePostSuccess(data, position);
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
                }));
    }

    /**
     * Follows or unfollows a user through the attention module. userId and position are passed
     * back with the result so the view can update the right row; errors are ignored.
     */
    public void attentionUser(long userId, boolean isAttention, String from, final int position) {
        mAttentionApi.attentionUser(userId, isAttention, from, new IAttentionApi.OnAttentionResultListener() {
            @Override
            public void onAttentionResult(AttentionInfo attentionInfo) {
                if (mView != null) {
                    mView.updateAttentionUser(attentionInfo, userId, position);
                }

            }

            @Override
            public void onAttentionError(String errorMsg) {

            }
        });
    }

    /**
     * Fetches the template video list for one template id; an empty result is still forwarded and
     * errors are dropped.
     */
    @Override
    public void getTemplateList(int templateId) {
        mRxManage.add(mModel.getGamePrefectureList(templateId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<TemplateVideoData>>() {
                    @Override
                    protected void _onNext(List<TemplateVideoData> templateVideoData) {
                        if (mView != null) {
                            mView.getTemplateSuccess(templateVideoData);
                        }
                    }

                    @Override
                    protected void _onError(int code, String errorMsg) {
                    }
                }));
    }

    /**
     * The pageNum parameter hides the field of the same name, so this request never reads or moves
     * the shared feed counter.
     */
    @Override
    public void getMemberList(int pageNum) {
        mRxManage.add(mModel.getMemberList(pageNum).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<RecommendUserBean>>() {
                    @Override
                    protected void _onNext(List<RecommendUserBean> data) {
                        if (mView != null) {
                            mView.getMemberListSuccess(data);
                        }
                    }

                    @Override
                    protected void _onError(int code, String errorMsg) {
                    }
                }));
    }

    /**
     * Pages a player's videos with the same pageNum counter and view callbacks as
     * getCommunityList, so its results reach the view through getCommunityListSuccess.
     */
    @Override
    public void getCommunityPlayerVideoList(int playerId, boolean isRefresh) {
        if (isRefresh) {
            pageNum = 1;
        }

        mRxManage.add(mModel.getCommunityPlayerVideoList(playerId, pageNum, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<CommunityListBean>>() {
                    @Override
                    protected void _onNext(List<CommunityListBean> communityListBeans) {
                        pageNum++;
                        if (mView != null) {
                            if (communityListBeans.size() == 0) {
                                mView.getCommunityListSuccess(communityListBeans, isRefresh, true);
                            } else {
                                mView.getCommunityListSuccess(communityListBeans, isRefresh, false);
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
                        if (mView != null) {
                            mView.getCommunityListFailed(isRefresh, errorMsg);
                        }
                    }
                }));
    }

    /**
     * 获得社区新接口封装视频列表信息
     *
     * @param type        社区页顶部tab索引
     * @param orderType   排序方式
     * @param gameId      游戏id
     * @param duration    视频时长
     * @param timeRange   时间范围
     * @param isRefresh   是否是刷新
     * @param IsNoLikeAll 是否点击全部不喜欢过，重新刷新列表
     */
    @Override
    public void getNewCommunityList(int type, int orderType, int gameId, int duration, int timeRange, boolean isRefresh, boolean IsNoLikeAll) {
        // A refresh resets both cursors, but only pageNum advances here; attentionListLastId keeps
        // whatever value getFollowList last stored.
        if (isRefresh) {
            pageNum = 1;
            attentionListLastId = 0;
        }

        // The shared pageNum and pageSize and the follow cursor are sent along with all filter
        // values and the IsNoLikeAll flag.
        mRxManage.add(mModel.getNewCommunityList(type, orderType, gameId, duration, attentionListLastId, timeRange, pageNum, pageSize, IsNoLikeAll).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<CommunityListBaseData>>() {
                    @Override
                    protected void _onNext(List<CommunityListBaseData> communityListBaseData) {
                        pageNum++;
                        if (mView != null) {
                            // The custom loading view is dismissed on success and on error alike,
                            // before the result is delivered.
                            mView.dissmissCustomLoadingView();
                            mView.getNewCommunityListSuccess(communityListBaseData, isRefresh);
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
                        if (mView != null) {
                            mView.dissmissCustomLoadingView();
                            mView.getCommunityListFailed(isRefresh, errorMsg);
                        }
                    }
                }));
    }

    /**
     * 拉取推荐用户列表
     */
    public void getRecommendUserListFromNet(Context context, long memberId) {
        // A null or empty success result does nothing, so no dismissLoading call is made on that
        // path; failure and error both dismiss loading and report the failure.
        TopGamerHttpUtils.getInstance().getRecommendUserList(context, memberId, new CommonObserver.OnRequestListener<List<RecommendUserBean>>() {
            @Override
            public void onSuccess(List<RecommendUserBean> list) {
                if (list != null && list.size() > 0 && mView != null) {
                    mView.refreshRecommendUserList(list);
                }
            }

            @Override
            public void onFailed(String s) {
                if (mView != null) {
                    mView.dismissLoading();
                    mView.getRecommendUserListFailed();
                }
            }

            @Override
            public void onError(String s) {
                if (mView != null) {
                    mView.dismissLoading();
                    mView.getRecommendUserListFailed();
                }
            }
        });
    }


    /**
     * 拼接下方的操作栏
     */
    public List<List<BasePopShareRecycer>> getBottomMenuArray(int pageIndex, int videoType, boolean collectStatus) {
        // Returns two lists in fixed order: index 0 holds the action menu and index 1 the share
        // targets. Any pageIndex other than 4 or 5 gives two empty lists.
        List<BasePopShareRecycer> menuList = new ArrayList<>();
        List<BasePopShareRecycer> shareList = new ArrayList<>();
        List<List<BasePopShareRecycer>> lists = new ArrayList<>();
        // Example: pageIndex 4, collectStatus true, videoType 1 gives five menu entries (report,
        // collected, not interested, save to album, copy link) and six share entries. With
        // videoType 2 the not-interested entry is dropped, leaving four.
        if (pageIndex == 4) {
            menuList.add(new BasePopShareRecycer(R.drawable.btn_share_report, "举报"));
            // The collect entry's icon and label reflect the current status, so it must be rebuilt
            // after changeVideoCollectStatus flips the flag.
            if (collectStatus) {
                menuList.add(new BasePopShareRecycer(R.drawable.icon_home_long_click_collect_d, "已收藏"));
            } else {
                menuList.add(new BasePopShareRecycer(R.drawable.icon_home_long_click_collect_n, "收藏"));
            }
            if (videoType == 1) {
                menuList.add(new BasePopShareRecycer(R.drawable.icon_no_like_video, "不感兴趣"));
            }
            menuList.add(new BasePopShareRecycer(R.drawable.btn_share_save, "存至相册"));
            menuList.add(new BasePopShareRecycer(R.drawable.btn_share_link, "复制链接"));


            shareList.add(new BasePopShareRecycer(R.drawable.btn_share_weixin, "微信好友"));
            shareList.add(new BasePopShareRecycer(R.drawable.btn_share_pengyouquan, "朋友圈"));
            shareList.add(new BasePopShareRecycer(R.drawable.btn_share_kongjian, "QQ空间"));
            shareList.add(new BasePopShareRecycer(R.drawable.btn_share_qq, "QQ好友"));
            shareList.add(new BasePopShareRecycer(R.drawable.btn_share_weibo, "微博"));
            shareList.add(new BasePopShareRecycer(R.drawable.icon_home_share_nga, "分享至NGA"));

        } else if (pageIndex == 5) {
            menuList.add(new BasePopShareRecycer(R.drawable.btn_share_report, "举报"));
            menuList.add(new BasePopShareRecycer(R.drawable.btn_share_link, "复制链接"));
            shareList.add(new BasePopShareRecycer(R.drawable.btn_share_weixin, "微信好友"));
            shareList.add(new BasePopShareRecycer(R.drawable.btn_share_pengyouquan, "朋友圈"));
            shareList.add(new BasePopShareRecycer(R.drawable.btn_share_kongjian, "QQ空间"));
            shareList.add(new BasePopShareRecycer(R.drawable.btn_share_qq, "QQ好友"));
            shareList.add(new BasePopShareRecycer(R.drawable.btn_share_weibo, "微博"));
        }

        lists.add(menuList);
        lists.add(shareList);

        return lists;
    }

    /**
     * @param type 1: 视频举报 5:文章举报
     */
    public void getReportListData(int type) {
        // Only a non-empty list reaches the view, together with the requested type, so the view
        // can tell video and post reasons apart; errors are ignored.
        mRxManage.add(mModel.getReportListData(type).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<ReportItemBean>>() {
                    @Override
                    protected void _onNext(List<ReportItemBean> reportItemBeans) {
                        if (reportItemBeans != null && !reportItemBeans.isEmpty() && mView != null) {
                            mView.updateReportList(reportItemBeans, type);
                        }
                    }

                    @Override
                    protected void _onError(int code, String errorMsg) {

                    }
                }));
    }

    /**
     * @param id   视频或者文章id
     * @param data 举报原因等信息
     * @param type 1: 视频举报 5:文章举报
     */
    public void submitReport(final int id, final ReportItemBean data, final int type) {
        // Builds the request body by hand. The reason's id goes under "reasonId" and its name
        // under "context", and the target id is keyed "videoId" for type 1 or "postId" for type 5.
        // Any other type sends no target id at all.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("reasonId", data.getId());
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("context", data.getName());
        if (type == 1) {
            jsonObject.addProperty("videoId", id);
        } else if (type == 5) {
            jsonObject.addProperty("postId", id);
        }

        mRxManage.add(mModel.submitReportInfo(jsonObject.toString())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object o) {
                        if (mView != null) {
                            // The reason's name is passed back so the view can show which reason
                            // was submitted.
                            mView.submitSuccess(type, data.getName());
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
                }));
    }

    /**
     * 不喜欢视频
     */
    public void noLikeVideo(Context context, final VideoInfo videoInfo, final int position) {
        // The view hears only of success, with the same VideoInfo and position so it can drop the
        // row; failures are only logged.
        TopGamerHttpUtils.getInstance().noLikeVideo(context, videoInfo.getId(), new CommonObserver.OnRequestListener() {
            @Override
            public void onSuccess(Object data) {
                if (mView != null) {
                    mView.noLikeVideoSuccess(videoInfo, position);
                }
            }

            @Override
            public void onFailed(String s) {
                LogUtil.i(TAG, "onFailed()" + s);
            }

            @Override
            public void onError(String s) {
                LogUtil.i(TAG, "onError()" + s);
            }
        });
    }

    /**
     * Downloads a video to savePath and reports start, progress, completion and error to the view.
     * The URL is chosen by comparing the current user's id with the video owner's id, so
     * videoInfo.getMember() must not be null.
     */
    public void downoadMp4(VideoInfo videoInfo, final String savePath) {
        String downloadUrl;
        if (UserInfo.getInstance().getId() == videoInfo.getMember().getId()) {//判断是否是自己发的视频
            downloadUrl = videoInfo.getVideo();//保存无水印视频
        } else {
            downloadUrl = videoInfo.getIsWaterMarkVideo();//保存有水印的视频
        }
        // The download module is created on the first call and then reused.
        if (mDownloadApi == null) {
            mDownloadApi = ModuleFactory.getInstance().createMoudleApi(IDownloadApi.class);
        }
        mDownloadApi.downloadFile(downloadUrl, savePath, new OnDownloadListener() {
            @Override
            public void onDownloadStart() {
                LogUtil.i(TAG, "onDownloadStart()");
                if (mView != null) {
                    mView.showDownloadDialog();
                }
            }

            @Override
            public void onDownloadProgress(final int progress) {
                // Progress is posted to the UI thread through the Activity. When mContext is not
                // an Activity, progress updates are dropped, while the other callbacks still call
                // the view directly.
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
            public void onDownloadComplete(String s, String s1) {
                LogUtil.i(TAG, "onDownloadComplete()");
                if (mView != null) {
                    // Only the second completion argument is passed to the view.
                    mView.showDownloadComplete(s1);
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
     * 改变视频的收藏状态
     */
    public void changeVideoCollectStatus(Context context, final VideoInfo videoInfo) {
        // A null VideoInfo makes the call a no-op. The current status is captured first, and the
        // request asks for the opposite state.
        if (videoInfo != null) {
            final boolean collectStatus = videoInfo.getCollectStatus();
            List<Integer> idList = new ArrayList();
            idList.add(videoInfo.getId());
            TopGamerHttpUtils.getInstance().collectVideo(context, idList, !collectStatus, new CommonObserver.OnRequestListener() {
                @Override
                public void onSuccess(Object data) {
                    // On success a CancelCollectEvent carrying this one id and the new status is
                    // posted on "cancelCollectEvent" so other screens can sync. The toast text
                    // follows the old status, and only then is the local flag flipped. Failure and
                    // error leave the flag unchanged.
                    HashSet<Integer> idList = new HashSet<>();
                    idList.add(videoInfo.getId());
                    LiveDataBus.get().with("cancelCollectEvent").setValue(new CancelCollectEvent(idList, !collectStatus));
                    ToastUtils.showToast(collectStatus ? "已取消收藏" : "已收藏");
                    videoInfo.setCollectStatus(!collectStatus);
                }

                @Override
                public void onFailed(String s) {

                }

                @Override
                public void onError(String s) {

                }
            });
        }
    }

    /**
     * Reports a viewing session. The numeric network state is first turned into a label: example 1
     * gives "wifi" and 3 gives "3g". Values outside 0 to 4 send an empty string. The call is
     * fire-and-forget, with no listener.
     */
    public void sendVideoTime(Context context, int videoId, int userId, double Lant,
                              double Lngt, int duration, String startTime, String endTime, int networkState) {
        String network;
        switch (networkState) {
            case 0:
                network = "无";
                break;
            case 1:
                network = "wifi";
                break;
            case 2:
                network = "2g";
                break;
            case 3:
                network = "3g";
                break;
            case 4:
                network = "4g";
                break;
            default:
                network = "";
        }
        TopGamerHttpUtils.getInstance().sendVideoTime(context, videoId, userId, Lant, Lngt, duration, startTime, endTime, network);
    }

    /**
     * 带有话题信息的视频列表获取
     */
    @Override
    public void getTopicList(long topicId, int sort, boolean isRefresh) {
        // Pages topic videos with the shared pageNum like getNewCommunityList. On error only the
        // failure reaches the view, and codes 302 and 301 get no logout handling.
        if (isRefresh) {
            pageNum = 1;
        }
        mRxManage.add(mModel.getTopicList(topicId, sort, pageNum, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<CommunityListBaseData>>() {
                    @Override
                    protected void _onNext(List<CommunityListBaseData> communityListBeans) {
                        pageNum++;
                        if (mView != null) {
                            mView.dissmissCustomLoadingView();
                            mView.getNewCommunityListSuccess(communityListBeans, isRefresh);
                        }
                    }

                    @Override
                    protected void _onError(int code, String errorMsg) {
                        if (mView != null) {
                            mView.dissmissCustomLoadingView();
                            mView.getCommunityListFailed(isRefresh, errorMsg);
                        }
                    }
                }));
    }


    @Override
    public void getFollowList(boolean isRefresh) {
        // A refresh only resets the cursor; this feed ignores pageNum and does not advance it.
        if (isRefresh) {
            attentionListLastId = 0;
        }
        mRxManage.add(mModel.getFollowList(pageSize, attentionListLastId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<CommunityListBaseData>>() {
                    @Override
                    protected void _onNext(List<CommunityListBaseData> communityListBeans) {

                        if (mView != null) {
                            // 记录最后一条的id，用于下一页请求
                            if (communityListBeans != null && !communityListBeans.isEmpty()) {
                                // Example: a page whose last item has id 8123 stores 8123, and the
                                // next non-refresh call requests items after it. An empty page
                                // keeps the previous cursor, so asking again repeats the same
                                // request. The cursor is only updated while a view is attached.
                                CommunityListBaseData data = communityListBeans.get(communityListBeans.size() - 1);
                                attentionListLastId = data.getId();
                            }
                            mView.dissmissCustomLoadingView();
                            mView.getNewCommunityListSuccess(communityListBeans, isRefresh);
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
                        if (mView != null) {
                            mView.dissmissCustomLoadingView();
                            mView.getCommunityListFailed(isRefresh, errorMsg);
                        }
                    }
                }));
    }

    /**
     * After a successful load this is the next page to request, not the page just shown.
     */
    public int getPageNum() {
        return pageNum;
    }

    /**
     * Current follow-feed cursor: 0 after a refresh, otherwise the id of the last item loaded.
     */
    public int getFollowLastId() {
        return attentionListLastId;
    }

    public int getPageSize() {
        return pageSize;
    }
}
