/*
 * Presenter for a music detail screen: it loads one music item, flips its collect state, pages
 * through the videos that use it, fetches report reasons and submits a report. Every request runs
 * on the io scheduler, delivers on the Android main thread and is registered with mRxManage. Each
 * view callback is guarded by a null check on mView, so a reply that arrives after the view is
 * gone is dropped. mPageNum is shared by getVideoListOfMusicFromNet and getPageNumber: the first
 * moves it, the second reads it.
 */
package com.renrovan.topgamers.topic.presenter;

import com.google.gson.JsonObject;
import com.renrovan.topgamers.activity.bean.ReportItemBean;
import com.renrovan.topgamers.commen.entity.MusicInfo;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.topic.contract.IMusicDetailContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MusicDetailsPresenter extends IMusicDetailContract.Presenter {

    /**
     * Next page to request, not the last one loaded: it is reset to 1 on a first-page load and
     * raised only after a non-empty page arrives, so after page 1 loads with results it holds 2.
     */
    private int mPageNum = 1;
    private final int mPageSize = 15;

    @Override
    public void getMusicData(long musicId) {
        if (mView != null) {
            // Both the success and error paths dismiss this loading state, so it ends either way.
            mView.showLoading();
        }
        mRxManage.add(mModel.getMusicData(musicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<MusicInfo>() {
                    @Override
                    protected void _onNext(MusicInfo musicInfo) {
                        if (mView != null) {
                            mView.dismissLoading();
                            mView.loadMusicInfo(musicInfo);
                        }
                    }

                    @Override
                    protected void _onError(int code, String errorMsg) {
                        if (mView != null) {
                            mView.dismissLoading();
                        }
                    }
                }));
    }

    @Override
    public void switchMusicCollectStatus(long musicId, boolean isCollect) {
        // isCollect is the current state, so the request asks for its opposite: passing true sends
        // false. The view flips its own state only on success, and on error nothing changes.
        mRxManage.add(mModel.switchMusicCollectStatus(musicId, !isCollect)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object responseBean) {
                        if (mView != null) {
                            mView.changeMusicCollectStatus();
                        }
                    }

                    @Override
                    protected void _onError(int code, String errorMsg) {
                        //收藏失败不作处理
                    }
                })
        );
    }

    @Override
    public void getVideoListOfMusicFromNet(long musicId, boolean isLoadFirstPage) {
        // A first-page load restarts paging even if later pages were loaded before.
        if (isLoadFirstPage) {
            mPageNum = 1;
        }
        mRxManage.add(mModel.getVideoListOfMusic(musicId, mPageNum, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<VideoInfo>>() {
                    @Override
                    protected void _onNext(List<VideoInfo> videoInfoList) {
                        // A null or empty page leaves mPageNum unchanged and skips the view, so
                        // the next load-more asks for the same page: after pages 1 and 2 it holds
                        // 3, and an empty reply keeps it at 3.
                        if (videoInfoList != null && videoInfoList.size() > 0) {
                            mPageNum++;
                            if (mView != null) {
                                mView.getVideoListSuccess(videoInfoList, isLoadFirstPage);
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String errorMsg) {

                    }
                }));
    }

    public void getReportListData(int reportType) {
        mRxManage.add(mModel.getReportListData(reportType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<ReportItemBean>>() {
                    @Override
                    protected void _onNext(List<ReportItemBean> reportItemBeans) {
                        // The view is updated only with a non-empty list, so an empty reply keeps
                        // whatever list it already shows.
                        if (reportItemBeans != null && !reportItemBeans.isEmpty() && mView != null) {
                            mView.updateReportList(reportItemBeans);
                        }
                    }

                    @Override
                    protected void _onError(int code, String errorMsg) {
                    }
                }));
    }

    public void submitReport(int musicId, ReportItemBean data) {
        // Builds the request body by hand: the reason's id and name come from data, type is fixed
        // at 4 and musicId names the target.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("reasonId", data.getId());
        jsonObject.addProperty("type", 4);
        jsonObject.addProperty("context", data.getName());//上报举报的理由内容
        jsonObject.addProperty("musicId", musicId);
        mRxManage.add(mModel.submitReportInfo(jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object o) {
                        if (mView != null) {
                            // data is captured by the subscriber, so the success view shows the
                            // same reason name that was sent.
                            mView.showSubmitSuccessView(data.getName());
                        }
                    }

                    @Override
                    protected void _onError(int code, String errorMsg) {
                    }
                }));
    }

    @Override
    public int getPageNumber() {
        // Reports the next page to load, as advanced by getVideoListOfMusicFromNet.
        return mPageNum;
    }

    @Override
    public int getPageSize() {
        return mPageSize;
    }
}
