/*
 * Drives the post detail screen: collecting and praising the post, loading its detail and a linked
 * video, paging its comments and their replies, sending, praising and deleting comments, following
 * the author, and reporting. Each model call runs on the io scheduler and reports on the main
 * thread through mView, with subscriptions held by mRxManage. Comment paging keeps state across
 * calls: pageNum and mTotalCommentList grow with each page, and each top-level bean stores the id
 * of its last reply as the cursor for loadMoreSecondComment. setFilterSecondBullet must run before
 * a reply load for that load to drop replies already shown at the top. Deleting goes through a
 * confirmation dialog first.
 */
package com.renrovan.topgamers.post.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.gson.JsonObject;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.business.AccountManager;
import com.renrovan.topgamers.activity.bean.ReportItemBean;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.atmember.api.AtMemberApi;
import com.renrovan.topgamers.attention.api.IAttentionApi;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.AttentionInfo;
import com.renrovan.topgamers.commen.entity.MarqueeBean;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;
import com.renrovan.topgamers.modules.videoplay.bean.SecondLevelBulletBean;
import com.renrovan.topgamers.post.api.PostCommentBean;
import com.renrovan.topgamers.post.api.PostInfo;
import com.renrovan.topgamers.post.contract.IPostDetailContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PostDetailPresenter extends IPostDetailContract.Presenter {
    /**
     * pageNum is the next top-level comment page and starts at 1; pageSize is both the request
     * size and the threshold that marks a short, final page.
     */
    private int pageNum = 1, pageSize = 10;
    /**
     * Holds every top-level comment loaded since the last refresh; the whole list, not just the
     * new page, is handed to the view on each success.
     */
    private List<MarqueeBean> mTotalCommentList = new ArrayList<>();
    private AtMemberApi mAtmemberApi;
    private IAttentionApi mAttentionApi;
    /**
     * Number of replies asked for on each loadMoreSecondComment call.
     */
    private final int mSecondBulletPageSize = 10;
    /**
     * With mFilterSecondBulletBean still null, this -1 default leaves the pinned-reply filter in
     * loadMoreSecondComment inactive until setFilterSecondBullet is called.
     */
    private int mOneLevelFilterId = -1;
    private List<SecondLevelBulletBean> mFilterSecondBulletBean;

    /**
     * Both module APIs are obtained once here and reused by atSomeone and attentionUser.
     */
    public PostDetailPresenter() {
        mAtmemberApi = ModuleFactory.getInstance().createMoudleApi(AtMemberApi.class);
        mAttentionApi = ModuleFactory.getInstance().createMoudleApi(IAttentionApi.class);
    }

    /**
     * 过滤顶部展开的列表数据
     * @param oneLevelFilterId
     * @param secondLevelList
     */
    public void setFilterSecondBullet(int oneLevelFilterId, List<SecondLevelBulletBean> secondLevelList) {
        // The list reference is kept as given and read later by loadMoreSecondComment, so changes
        // the caller makes to it afterwards also affect the filter.
        mOneLevelFilterId = oneLevelFilterId;
        mFilterSecondBulletBean = secondLevelList;
    }

    @Override
    public void setCollect(int postId, boolean isCollected) {
        // The current collected flag goes to the model unchanged; the view learns only success or
        // the failure message.
        mRxManage.add(mModel.setCollect(postId, isCollected)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object o) {
                        if (mView != null)
                            mView.setCollectSuccess();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        if (mView != null)
                            mView.setCollectFailed(message);
                    }
                }));
    }

    @Override
    public void setPraise(int postId, boolean isPraised) {
        // Like setCollect, this passes the current praised flag through and reports only success
        // or failure.
        mRxManage.add(mModel.setPraise(postId, isPraised)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object o) {
                        if (mView != null) {
                            mView.setPraiseSuccess();
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        if (mView != null) {
                            mView.setPraiseFailed(message);
                        }
                    }
                }));
    }

    /**
     * @param postId
     * @param commentType
     * @param replyId
     */
    @Override
    public void sendComment(int postId, String comment, int printType, String printAttr, int replyId, final int commentType, final int position) {
        // commentType and position are not sent to the server; they are echoed back to the view
        // with the created comment so it can place it.
        mRxManage.add(mModel.sendComment(postId, comment, printType, printAttr, replyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<MarqueeBean>() {
                    @Override
                    protected void _onNext(MarqueeBean commentBean) {
                        if (mView != null) {
                            mView.sendCommentSuccess(commentBean, commentType, position);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        if (mView != null) {
                            mView.sendCommentFailed(message);
                        }
                    }
                }));
    }

    /**
     * 回复二级评论
     * @param postId
     * @param comment
     * @param printType
     * @param printAttr
     * @param replyId
     * @param commentType
     * @param position
     * @param firstId 一级评论id
     */
    @Override
    public void sendSecondComment(int postId, String comment, int printType, String printAttr, int replyId, int commentType, int position, int firstId) {
        // Same flow as sendComment, but firstId ties the reply to its top-level comment, and the
        // answer is a reply bean; failures share the sendCommentFailed callback.
        mRxManage.add(mModel.sendSecondComment(postId, comment, printType, printAttr, replyId, firstId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<SecondLevelBulletBean>() {
                    @Override
                    protected void _onNext(SecondLevelBulletBean commentBean) {
                        if (mView != null) {
                            mView.sendSecondCommentSuccess(commentBean, commentType, position);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        if (mView != null) {
                            mView.sendCommentFailed(message);
                        }
                    }
                }));
    }

    @Override
    public void atSomeone(Activity activity, int atType, int atLimit, int existedCount, boolean clearEvent, int from) {
        // Hands straight to the at-member module, which opens its picker for a result on the given
        // activity; the presenter does not wait for any answer.
        mAtmemberApi.startAtMemberViewForResult(activity, atType, atLimit, existedCount, clearEvent, from, true);
    }

    @Override
    public void getPostCommentList(final int postId, int sortType, final boolean isRefresh, final boolean isClickSort) {
        // A new list on refresh keeps old pages out of mTotalCommentList when the sort order or
        // the post changes, while the list the view shows stays as it is until the answer.
        if (isRefresh) {
            pageNum = 1;
            mTotalCommentList = new ArrayList<>();
        }
        mRxManage.add(mModel.getPostCommentList(pageNum, pageSize, postId, sortType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<PostCommentBean>() {
                    @Override
                    protected void _onNext(PostCommentBean postCommentBean) {
                        // A null body is treated the same as an empty page: the view only stops
                        // its load-more.
                        if (postCommentBean == null) {
                            if (mView != null) {
                                mView.finishLoadMoreWithNoData();
                            }
                            return;
                        }
                        List<MarqueeBean> lists = postCommentBean.getList();
                        // Only a non-empty page advances pageNum and grows the accumulated list.
                        if (lists != null && lists.size() > 0) {
                            pageNum++;
                            mTotalCommentList.addAll(lists);
                            // For each new comment with replies, the id of its last reply becomes
                            // the cursor for fetching further replies; for reply ids 11, 15 and 20
                            // the cursor is 20.
                            for (MarqueeBean bean : lists) {
                                List<SecondLevelBulletBean> secondEntity = bean.getViceReplys();
                                if (secondEntity == null || secondEntity.isEmpty()) continue;
                                bean.setLastSecondCommentId(secondEntity.get(secondEntity.size() - 1).getId());
                            }
                            if (mView != null) {
                                // A page shorter than pageSize sets the no-more-data flag. With
                                // pageSize 10, a page of 7 passes true; a full page of 10 passes
                                // false, and if nothing follows, the next call gets an empty page
                                // and ends in finishLoadMoreWithNoData.
                                if (lists.size() < pageSize) {
                                    mView.getPostCommentListSuccess(mTotalCommentList, isRefresh, true, postCommentBean.getTotalNum(), isClickSort);
                                } else {
                                    mView.getPostCommentListSuccess(mTotalCommentList, isRefresh, false, postCommentBean.getTotalNum(), isClickSort);
                                }
                            }
                        } else {
                            if (mView != null) {
                                mView.finishLoadMoreWithNoData();
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        if (mView != null) {
                            mView.getPostCommentListFailed(code, message);
                        }
                    }
                }));

    }

    @Override
    public void getPostDetail(int postId, final boolean isCheckStatus) {
        // isCheckStatus is not sent to the model; it is returned to the view with the post so the
        // view knows why it asked.
        mRxManage.add(mModel.getPostDetail(postId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<PostInfo>() {
                    @Override
                    protected void _onNext(PostInfo postInfo) {
                        if (mView != null)
                            mView.getPostDetailSuccess(postInfo, isCheckStatus);
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        if (mView != null) {
                            mView.getPostDetailFailed(code, message);
                        }
                    }
                }));
    }

    @Override
    public void deleteComment(Context context, final int commentId, final int parentPosition, final int position) {
        // Nothing is deleted until the right-hand confirm button is pressed; the cancel button
        // only closes the dialog.
        new UiLibDialog.Builder(context, 0)
                .setTitle("提示")
                .setMessage("是否确认删除？")
                .setLeftButton("取消")
                .setRightButton("确认删除", new UiLibDialogInterface.NormalOnClickListener() {
                    @Override
                    public void onClick(View view, boolean isCheckboxChecked, String url) {
                        deletePostComment(commentId, parentPosition, position);
                    }
                }, true)
                .setRightButtonTextColor(R.color.challenge_color)
                .create().show();
    }

    /**
     * 加载更多二级评论
     *
     * @param commentId
     * @param position
     * @param parentData
     */
    @Override
    public void loadMoreSecondComment(final int commentId, final int position, final MarqueeBean parentData) {
        // The cursor is read once, before the request; it was set when the parent's page loaded or
        // by an earlier call here.
        final int lastId = parentData.getLastSecondCommentId();
        mRxManage.add(mModel.loadMoreSecondComment(commentId, lastId, mSecondBulletPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<SecondLevelBulletBean>>() {
                    @Override
                    protected void _onNext(List<SecondLevelBulletBean> secondLevelBulletBeanList) {
                        // A null or empty reply page changes nothing and sends nothing to the
                        // view.
                        if (secondLevelBulletBeanList != null && secondLevelBulletBeanList.size() > 0) {
                            // Pinned replies are filtered only when a filter list exists and this
                            // parent is the comment it was set for. Each reply whose id matches a
                            // pinned id is collected, and the collected entries are then removed
                            // from the page: for page ids 5, 6, 7 and pinned id 6, the page
                            // becomes 5, 7.
                            if (mFilterSecondBulletBean != null && !mFilterSecondBulletBean.isEmpty() && mOneLevelFilterId == parentData.getId()) {
                                List<SecondLevelBulletBean> tmpSecondBulletBeanList = new ArrayList<>();
                                //过滤一级点赞弹幕中，包含的二级置顶弹幕
                                for (int i = 0; i < secondLevelBulletBeanList.size(); i++) {
                                    for (int j = 0; j < mFilterSecondBulletBean.size(); j++) {
                                        if (secondLevelBulletBeanList.get(i).getId() == mFilterSecondBulletBean.get(j).getId()) {
                                            tmpSecondBulletBeanList.add(secondLevelBulletBeanList.get(i));
                                        }
                                    }
                                }
                                if (!tmpSecondBulletBeanList.isEmpty()) {
                                    secondLevelBulletBeanList.removeAll(tmpSecondBulletBeanList);
                                }
                            }
                            // The parent's own filter reply is dropped by id; only the first match
                            // is removed, because the loop breaks right after removing it.
                            if (parentData.getFilterData() != null) {
                                //过滤一级点赞弹幕中，包含的二级点赞弹幕
                                for (int i = 0; i < secondLevelBulletBeanList.size(); i++) {
                                    if (secondLevelBulletBeanList.get(i).getId() == parentData.getFilterData().getId()) {
                                        secondLevelBulletBeanList.remove(i);
                                        break;
                                    }
                                }
                            }
                            // When the parent already has replies, the new page is appended to
                            // that list in place, so the parent bean keeps the full list and the
                            // view receives it merged. With no existing list, the view gets only
                            // this page and the parent's reply list stays null.
                            List<SecondLevelBulletBean> secondEntity = parentData.getViceReplys();
                            if (secondEntity != null) {
                                secondEntity.addAll(secondLevelBulletBeanList);
                                secondLevelBulletBeanList = secondEntity;
                            }
                            // The cursor moves to the last element of the list sent to the view;
                            // when filtering emptied the page and no prior replies exist, it stays
                            // as it was.
                            if (!secondLevelBulletBeanList.isEmpty()) {
                                parentData.setLastSecondCommentId(secondLevelBulletBeanList.get(secondLevelBulletBeanList.size() - 1).getId());
                            }
                            if (mView != null) {
                                mView.loadMoreSecondCommentSuccess(secondLevelBulletBeanList, position);
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // Reply loading failures share the top-level comment list's failure
                        // callback, with the same code and message.
                        if (mView != null) {
                            mView.getPostCommentListFailed(code, message);
                        }
                    }
                }));
    }

    @Override
    public void praiseComment(int commentId, final boolean isPraise, int parentPosition, final int position) {
        // Only the praise flag is sent with the comment id; both positions are kept for the view
        // to update the right row on success.
        mRxManage.add(mModel.praiseComment(commentId, isPraise)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object o) {
                        if (mView != null) {
                            mView.setCommentPraiseSuccess(parentPosition, position, isPraise);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        if (mView != null) {
                            mView.praiseFailed(message);
                        }
                    }
                }));
    }

    @Override
    public void getVideoDetail(final String videoId) {
        // The requested videoId is returned with the result so the view can match the answer to
        // the video it asked for.
        mRxManage.add(mModel.getVideoDetail(videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<VideoInfo>() {
                    @Override
                    protected void _onNext(VideoInfo videoInfo) {
                        if (mView != null) {
                            mView.getVideoDetailSuccess(videoInfo, videoId);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        if (mView != null) {
                            mView.getVideoDetailFailed(message);
                        }
                    }
                }));
    }

    @Override
    public void onPostShare(int postId) {
        // Sharing is only reported to the server; success and failure are both ignored.
        mRxManage.add(mModel.onSharePost(postId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object o) {

                    }

                    @Override
                    protected void _onError(int code, String message) {

                    }
                }));
    }


    /**
     * Reached only from the confirm button of the deleteComment dialog.
     */
    private void deletePostComment(int commentId, final int parentPosition, final int position) {
        mRxManage.add(mModel.deleteComment(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object o) {
                        if (mView != null) {
                            mView.deleteCommentSuccess(parentPosition, position);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // token expired: log out and ask for a new login
                        if (code == 302 || code == 301) {
                            AccountManager mAccountManager = new AccountManager();
                            mAccountManager.clearAccount();
                            LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                            mAccountManager.startLoginView(TopGameApplication.getAppContext(), "0000");
                        }
                        // The view hears of the failure in every error case, including after the
                        // login flow has started for those codes.
                        if (mView != null) {
                            mView.deleteCommentFailed(message);
                        }
                    }
                }));
    }

    /**
     * 关注用户
     *
     * @param memberId 被关注用户id
     * @param source   类型来源
     */
    public void attentionUser(final long memberId, String attentionId, String source, final View btnView) {
        // The follow button is disabled until one of the callbacks runs, so repeated taps do not
        // start a second request.
        if (btnView != null)
            btnView.setClickable(false);
        if (mView != null)
            mView.showLoading();
        // The follow state read for attentionId picks the direction: a user already followed gives
        // false, so the request unfollows; one not followed gives true.
        boolean isFoll = mAttentionApi.isFollow(attentionId);
        mAttentionApi.attentionUser(memberId, !isFoll, source, new IAttentionApi.OnAttentionResultListener() {
            @Override
            public void onAttentionResult(AttentionInfo attentionInfo) {
                if (btnView != null)
                    btnView.setClickable(true);
                if (mView != null) {
                    mView.dismissLoading();
                    // The view gets the member id it asked about with the returned info, so it can
                    // update matching items.
                    mView.updateAttentionUser(memberId, attentionInfo);
                }
            }

            @Override
            public void onAttentionError(String msg) {
                // On error the view is told nothing beyond dismissing the loading indicator.
                if (mView != null)
                    mView.dismissLoading();
                if (btnView != null)
                    btnView.setClickable(true);
            }
        });
    }

    /**
     * Report reasons for the given type reach the view only when the list is non-empty; errors are
     * ignored.
     */
    public void getReportListData(int type) {
        mRxManage.add(mModel.getReportListData(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<ReportItemBean>>() {
                    @Override
                    protected void _onNext(List<ReportItemBean> reportItemBeanList) {
                        if (reportItemBeanList != null && !reportItemBeanList.isEmpty()) {
                            if (mView != null)
                                mView.updateReportList(type, reportItemBeanList);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                    }
                }));
    }

    public void submitReport(final int type, int postId, int id, final ReportItemBean reportItemBean) {
        // The body carries the chosen reason's id and name, the report type and the post id; the
        // id parameter is sent as commentId only for type 6 and is unused otherwise.
        JsonObject jo = new JsonObject();
        jo.addProperty("reasonId", reportItemBean.getId());
        jo.addProperty("type", type);
        jo.addProperty("context", reportItemBean.getName());
        jo.addProperty("postId", postId);
        if (type == 6) {//弹幕举报特有加上的
            jo.addProperty("commentId", id);
        }
        mRxManage.add(mModel.submitReportInfo(jo.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object o) {
                        if (mView != null) {
                            mView.showSubmitSuccessView(type, reportItemBean.getName());
                        }
                    }

                    // Only those codes are handled, by clearing the account and opening login; the
                    // view gets no failure callback for any error.
                    @Override
                    protected void _onError(int code, String message) {
                        // token expired: log out and ask for a new login
                        if (code == 302 || code == 301) {
                            AccountManager mAccountManager = new AccountManager();
                            mAccountManager.clearAccount();
                            LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                            mAccountManager.startLoginView(TopGameApplication.getAppContext(), "0000");
                        }
                    }
                }));
    }
}
