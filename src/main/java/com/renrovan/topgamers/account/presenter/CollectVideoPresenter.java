/*
 * Presents a user's collected-video list: it pages the list in from the model, keeps one
 * three-state checked summary for the whole list, and un-collects single videos.
 * getVideoListDataFromNet moves mPageNum forward only after a page arrives, so a refresh restarts
 * at page 1 and each later call fetches the next page. The check helpers either work out
 * mCheckStatus from the items' own flags (updateVideoListCheckStatus) or set every item and the
 * status together (check or uncheck all), and getVideoListCheckStatus returns whichever of these
 * ran last. Results reach mView on the main thread, and a successful un-collect is also posted on
 * the LiveDataBus "cancelCollectEvent" channel.
 */
package com.renrovan.topgamers.account.presenter;

import android.content.Context;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.business.AccountManager;
import com.renrovan.topgamers.account.contract.IVideoCollectContract;
import com.renrovan.topgamers.activity.livedatabus.CancelCollectEvent;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CollectVideoPresenter extends IVideoCollectContract.Presenter
{
    /**
     * Next page to request, counted from 1; it moves forward only when a load succeeds.
     */
    private int mPageNum = 1;
    private int mPageSize = 24;

    /**
     * Holds one of the three STATUS_ constants below; its default of 0 equals STATUS_UNCHECK_ALL.
     */
    private int mCheckStatus;
    public static final int STATUS_CHECK_ALL = 1;
    public static final int STATUS_CHECK_NORMAL = 2;
    public static final int STATUS_UNCHECK_ALL = 0;

    @Override
    public int getPageNum() {
        return mPageNum;
    }

    @Override
    public int getPageSize() {
        return mPageSize;
    }

    @Override
    public void getVideoListDataFromNet(Context context, long userId, final boolean isRefresh) {
        // A refresh restarts from page 1; otherwise the request asks for the page after the last
        // one that loaded.
        if (isRefresh) {
            mPageNum = 1;
        }
        mRxManage.add(mModel.getUserCollectVideoList(userId, mPageNum, mPageSize)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<VideoInfo>>() {
                    @Override
                    protected void _onNext(List<VideoInfo> videoInfoList) {
                        // Incrementing here rather than before the request means a failed load
                        // asks for the same page again on the next call.
                        mPageNum++;
                        if(mView != null) {
                            mView.dismissLoading();
                            mView.getVideoListSuccess(videoInfoList, isRefresh);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        if (mView != null) {
                            mView.dismissLoading();
                            mView.getVideoListFailed(message);
                        }
                    }
                }));
    }

    @Override
    public void updateVideoListCheckStatus(List<VideoInfo> videoInfoList) {
        // A null list leaves mCheckStatus as it was.
        if (videoInfoList == null) {
            return;
        }

        int checkAllCount = 0;
        int uncheckAllCount = 0;
        for (VideoInfo videoInfo : videoInfoList) {
            if (videoInfo.isChecked()) {
                checkAllCount++;
            } else {
                uncheckAllCount++;
            }
        }

        // An empty list takes this first branch because both counts and the size are 0, so it
        // counts as STATUS_CHECK_ALL; with 3 items and 1 checked, checkAllCount is 1 and
        // uncheckAllCount is 2, so neither equals 3 and the status becomes STATUS_CHECK_NORMAL.
        if (checkAllCount == videoInfoList.size()) {
            mCheckStatus = STATUS_CHECK_ALL;
        } else if (uncheckAllCount == videoInfoList.size()) {
            mCheckStatus = STATUS_UNCHECK_ALL;
        } else {
            mCheckStatus = STATUS_CHECK_NORMAL;
        }
    }

    @Override
    public int getVideoListCheckStatus() {
        return mCheckStatus;
    }

    @Override
    public void unCheckAllVideoInfo(List<VideoInfo> videoInfoList) {
        changeAllVideoInfoStatus2Status(videoInfoList, false);
    }

    @Override
    public void checkAllVideoInfo(List<VideoInfo> videoInfoList) {
        changeAllVideoInfoStatus2Status(videoInfoList, true);
    }

    @Override
    public void cancelCheckedVideoInfoCollect(Context context, final VideoInfo videoInfo, final int position) {
        // Both collections hold only this one video's id: the list goes into the model request and
        // the set is what the cancel event carries.
        List<Integer> videoIds = new ArrayList<>();
        final Set<Integer> collectVideoIds = new HashSet<>();
        videoIds.add(videoInfo.getId());
        collectVideoIds.add(videoInfo.getId());
        videoIds.size();
        mRxManage.add(mModel.collectVideo(videoIds, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object obj) {
                        // The toast, the view callback and the bus event run only after the server
                        // accepts the un-collect, and all run on the main thread because of
                        // observeOn.
                        ToastUtils.showToast("操作成功");
                        if (mView != null) {
                            mView.cancelCollectVideoSuccess(videoInfo, position);
                        }
                        // Observers of "cancelCollectEvent" get the removed id set with a false
                        // flag; setValue is called on the main thread here.
                        LiveDataBus.get().with("cancelCollectEvent").setValue(new CancelCollectEvent(collectVideoIds, false));
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // For codes 301 and 302 this clears the stored account, posts a logout on
                        // "loginOutEvent" and opens the login screen, before the failure toast
                        // below.
                        if (code == 302 || code == 301) {
                            AccountManager accountManager = new AccountManager();
                            accountManager.clearAccount();
                            LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                            accountManager.startLoginView(TopGameApplication.getAppContext(), "0000");
                        }

                        if (mView != null) {
                            // The failure toast appears only while a view is attached.
                            ToastUtils.showToast("操作失败");
                        }
                    }
                }));
    }

    /**
     * Sets each item's checked flag to chooseAll and sets mCheckStatus to match without
     * recounting; a null list changes neither.
     */
    private void changeAllVideoInfoStatus2Status(List<VideoInfo> videoInfoList, boolean chooseAll) {
        if (videoInfoList == null) {
            return;
        }
        for (VideoInfo videoInfo: videoInfoList) {
            videoInfo.setChecked(chooseAll);
        }
        if (chooseAll) {
            mCheckStatus = STATUS_CHECK_ALL;
        } else {
            mCheckStatus = STATUS_UNCHECK_ALL;
        }
    }
}
