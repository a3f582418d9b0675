/*
 * Loads pages of praise messages, checks a reply still exists before opening its detail page, and
 * loads a video's details, passing each result to the view. Every request comes from mModel, runs
 * on the io scheduler, and reports back on the main thread. Each subscription is added to
 * mRxManage. The page loader shares mPageNum across calls, so a refresh must come before any
 * load-more. Error codes 301 and 302 clear the account and open the login screen.
 */
package com.renrovan.topgamers.message.presenter;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.business.AccountManager;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.activity.model.ReplyInfoDetail;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.entity.ZanInfo;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.VideoInfoStatusUtils;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.message.contract.IPraiseMessageContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PraiseMessagePresenter extends IPraiseMessageContract.Presenter {
    private List<ZanInfo> mData = new ArrayList<>();
    @Override
    public void getListDataFromNet(final boolean isRefresh) {
        // A refresh restarts at page 1, while a load-more reuses the current mPageNum. For
        // example, after a refresh and one load-more have both succeeded, mPageNum is 3.
        if (isRefresh){
            mPageNum = 1;
        }
        // The work runs on the io scheduler and the callbacks run on the main thread, so the view
        // methods and the LiveDataBus post below both run on the UI thread.
        mRxManage.add(mModel.getPraiseList(mPageNum,mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<ZanInfo>>() {
                    @Override
                    protected void _onNext(List<ZanInfo> zanInfos) {
                        // The page number advances on every successful response, even an empty
                        // list, and before the view check. It still moves when mView is null.
                        mPageNum ++;
                        // mView may be null, so every view call is guarded. When it is null, the
                        // page is dropped and only the counter changes.
                        if (mView != null){
                            mView.dismissLoading();
                            mView.refreshData(zanInfos,isRefresh);
                        }
                    }

                    @Override
                    protected void _onError(int errorCode,String message) {
                        // Codes 301 and 302 clear the stored account, post a loginOutEvent and
                        // open the login view with the application context. Execution then falls
                        // through, so the view still gets the failure callback.
                        if (errorCode == 302 || errorCode == 301){
                            AccountManager manager = new AccountManager();
                            manager.clearAccount();
                            // LiveData setValue must be called on the main thread, which the
                            // observeOn above guarantees.
                            LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                            manager.startLoginView(TopGameApplication.getAppContext(),"0000");
                        }
                        if (mView != null){
                            mView.dismissLoading();
                            mView.getDataFailed();
                        }
                    }
                }));
    }

    @Override
    public void getReplyInfo(long replyId, final boolean isPost) {
        mRxManage.add(mModel.getReplyInfo(replyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<ReplyInfoDetail>() {

                    @Override
                    protected void _onNext(ReplyInfoDetail replyInfoDetail) {
                        // A null detail and a null reply both show the same toast and return
                        // without navigating.
                        if (replyInfoDetail == null){
                            ToastUtils.showToast("\u8be5\u8bc4\u8bba\u5df2\u88ab\u5220\u9664\uff01");
                            return;
                        }
                        if (replyInfoDetail.getReply() == null){
                            ToastUtils.showToast("\u8be5\u8bc4\u8bba\u5df2\u88ab\u5220\u9664\uff01");
                            return;
                        }
                        // Post replies open the detail page directly. Other replies open it only
                        // when isVideoOk accepts the attached video.
                        if (isPost) {
                            if (mView != null){
                                mView.jump2ReplyDetailPage(replyInfoDetail,true);
                            }
                        } else {
                            //判断视频是否存在
                            if (VideoInfoStatusUtils.getInstance().isVideoOk(replyInfoDetail.getVideo(),true,true,true)) {
                                if (mView != null){
                                    mView.jump2ReplyDetailPage(replyInfoDetail,false);
                                }
                            }
                        }
                    }

                    // Errors are ignored here: no logout handling, no toast and no view callback.
                    @Override
                    protected void _onError(int errorCode,String message) {
                    }
                }));
    }

    @Override
    public void getVideoDetail(long videoId) {
        // The loading indicator shown here is dismissed on both success and error.
        if (mView != null){
            mView.showLoading();
        }
        mRxManage.add(mModel.getVideoDetail(videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<VideoInfo>() {

                    @Override
                    protected void _onNext(VideoInfo videoInfo) {
                        if (mView != null){
                            mView.dismissLoading();
                            mView.getVideoDetailSuccess(videoInfo);
                        }
                    }

                    @Override
                    protected void _onError(int errorCode,String message) {
                        // The same 301/302 logout handling as the list load applies. Afterwards
                        // the view only has its loading indicator dismissed and receives no
                        // failure callback.
                        if (errorCode == 302 || errorCode == 301){
                            AccountManager manager = new AccountManager();
                            manager.clearAccount();
                            LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                            manager.startLoginView(TopGameApplication.getAppContext(),"0000");
                        }
                        if (mView != null){
                            mView.dismissLoading();
                        }
                    }
                }));
    }
}
