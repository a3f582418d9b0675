/*
 * Drives the comment-message list by running model calls on the io scheduler and handling results
 * on the Android main thread. The inherited page counter, mPageNum, is reset by refreshes and
 * advanced by successes. A tapped reply is checked for deletion and then routed to the reply or
 * video detail page, depending on click type and video status. Deleting a message builds a JSON
 * body, and both requests are registered with mRxManage. Every view call is guarded against a null
 * mView, because the view may be gone when a response arrives.
 */
package com.renrovan.topgamers.message.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.business.AccountManager;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.activity.model.ReplyInfoDetail;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.BulletInfo;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.VideoInfoStatusUtils;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.message.contract.ICommentMessageListContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CommentMessageListPresenter extends ICommentMessageListContract.Presenter {

    /**
     * 获取列表数据
     */
    @Override
    public void getListDataFromNet(final boolean isRefresh) {
        // A refresh restarts at page 1. A load-more keeps the current counter, so it asks for the
        // page after the last one that succeeded.
        if (isRefresh) {
            mPageNum = 1;
        }
        // Adding the subscription to mRxManage lets it be disposed with the presenter.
        mRxManage.add(mModel.getCommentMessageList(mPageNum, mPageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<BulletInfo>>() {
                    @Override
                    protected void _onNext(List<BulletInfo> videoList) {
                        // The counter moves on every successful response, even an empty list. For
                        // example, a refresh requests page 1, leaves the counter at 2, and the
                        // next load-more requests page 2.
                        mPageNum += 1;
                        if (mView != null) {
                            mView.dismissLoading();
                            // The raw page goes to the view with isRefresh, and the view decides
                            // whether to replace its rows or append them.
                            mView.refreshData(videoList, isRefresh);
                        }
                    }

                    @Override
                    protected void _onError(int code, String errorMsg) {
                        if (mView != null) {
                            mView.dismissLoading();
                            // Errors leave mPageNum unchanged, so a retried load-more asks for the
                            // same page again.
                            mView.getDataFailed();
                        }
                    }
                }));
    }

    /**
     * 获取回复详情
     */
    @Override
    public void getReplyInfo(long replyId, int clickType, String targetId, boolean isPost) {
        // replyId picks the reply to fetch. clickType, targetId and isPost only steer the routing
        // once the reply arrives.
        mRxManage.add(mModel.getReplyInfo(replyId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<ReplyInfoDetail>() {
                    @Override
                    protected void _onNext(ReplyInfoDetail replyInfoDetail) {
                        // A null body is treated as a deleted comment. This branch and the two
                        // click-type checks below show the same message, while the video branches
                        // use a different one.
                        if (replyInfoDetail == null) {
                            if (mView != null) {
                                mView.onGetVideoInfoFailed("\u8be5\u8bc4\u8bba\u5df2\u88ab\u5220\u9664\uff01");
                            }
                            return;
                        }
                        // clickType is stored on the detail object before any check, so the reply
                        // detail page receives it.
                        replyInfoDetail.setClickType(clickType);
                        // Click type 6 needs at least one vice reply, and click type 5 needs a
                        // non-null reply. Any other type skips these checks.
                        if (clickType == 6) {
                            if (replyInfoDetail.getViceReply() == null || replyInfoDetail.getViceReply().isEmpty()) {
                                if (mView != null) {
                                    mView.onGetVideoInfoFailed("\u8be5\u8bc4\u8bba\u5df2\u88ab\u5220\u9664\uff01");
                                }
                                return;
                            }
                        } else if (clickType == 5) {
                            if (replyInfoDetail.getReply() == null) {
                                if (mView != null) {
                                    mView.onGetVideoInfoFailed("\u8be5\u8bc4\u8bba\u5df2\u88ab\u5220\u9664\uff01");
                                }
                                return;
                            }
                        }
                        // Post replies go straight to the detail page and skip the video check;
                        // mView is still null-checked on this path.
                        if (isPost) {
                            if (mView != null) {
                                mView.jump2ReplyDetailPage(targetId, replyInfoDetail, true);
                            }
                        } else {
                            // Without a post, the reply must carry a video whose status from
                            // VideoInfoStatusUtils is 0 before any page opens. A missing video and
                            // a non-zero status both end with the same failure message.
                            VideoInfo video = replyInfoDetail.getVideo();
                            if(video != null){
                                if (VideoInfoStatusUtils.getInstance().getVideoInfoStatus(video)==0) {
                                    if (mView != null) {
                                        // Click type 7 opens the video page for targetId. Every
                                        // other type opens the reply page with false, which marks
                                        // the non-post case.
                                        if (clickType == 7) {
                                            mView.jump2VideoDetailPage(targetId);
                                        } else {
                                            mView.jump2ReplyDetailPage(targetId, replyInfoDetail, false);
                                        }
                                    }
                                } else {
                                    if (mView != null) {
                                        mView.onGetVideoInfoFailed("\u8bc4\u8bba\u5df2\u88ab\u5220\u9664\uff01");
                                    }
                                }
                            } else {
                                if (mView != null) {
                                    mView.onGetVideoInfoFailed("\u8bc4\u8bba\u5df2\u88ab\u5220\u9664\uff01");
                                }
                            }

                        }
                    }//_onNext

                    @Override
                    protected void _onError(int code, String errorMsg) {
                        // Network errors pass the server message straight to the view, unlike the
                        // fixed strings used for deleted content.
                        if (mView != null) {
                            mView.onGetVideoInfoFailed(errorMsg);
                        }
                    }
                }));
    }

    /**
     * 删除评论
     *
     * @param id 消息的id
     * @param position 前端的列表POSITION
     */
    @Override
    public void deleteCommentMessage(final long id, final int position) {
        // Builds a body holding a one-element msgs array and type 6. Deleting id 42 sends msgs
        // [42] with type 6.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(id);
        jsonObject.put("msgs", jsonArray);
        jsonObject.put("type", 6);
        // The body goes to the model as a string from toJSONString.
        mRxManage.add(mModel.deleteCommentMessage(jsonObject.toJSONString()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object emptyInfo) {
                        // The response body is ignored, and only the call's success matters.
                        LogUtil.i(TAG, "onNext()");
                        if (mView != null) {
                            // The id and position are handed back so the view can remove that row.
                            mView.showDeleteCommentSuccess(id, position);
                        }
                    }

                    @Override
                    protected void _onError(int code, String errorMsg) {
                        // 账户登陆问题处理登出
                        if (code == 302 || code == 301) {
                            // For codes 302 and 301, the account is cleared, a loginOutEvent is
                            // posted on LiveDataBus, and the login view opens. Other error codes
                            // are not reported to the view, so nothing is shown for them.
                            AccountManager accountManager = new AccountManager();
                            accountManager.clearAccount();
                            LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                            accountManager.startLoginView(TopGameApplication.getAppContext(), "0000");
                        }
                    }
                }));
    }
}
