/*
 * Loads the user's collected prefecture entries one page at a time and switches an entry's
 * collected state, passing results to the view on the main thread. Each request runs on the io
 * scheduler, is added to mRxManage, and reports through RxSubscriber callbacks. mPageNum is shared
 * across calls: a refresh resets it to 1 and each successful page moves it forward, so the next
 * non-refresh call asks for the following page.
 */
package com.renrovan.topgamers.prefecture.presenter;

import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.prefecture.bean.PrefectureDetailData;
import com.renrovan.topgamers.prefecture.contract.IGamePrefectureCollectContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GamePrefectureCollectPresenter extends IGamePrefectureCollectContract.Presenter{

    /**
     * Next page to request, counted from 1; it changes only on refresh or after a successful load.
     */
    private int mPageNum = 1;

    private final int mPageSize = 15;

    @Override
    public void getGamePrefectureCollectList(final boolean isRefresh) {
        if(isRefresh){
            mPageNum = 1;
        }

        // The loading indicator is shown only for the first page, so a load-more does not cover
        // the list.
        if(mPageNum == 1 && mView != null){
            mView.showLoading();
        }
        mRxManage.add(mModel.getGamePrefectureCollectList(mPageNum, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<PrefectureDetailData>>() {
                    @Override
                    protected void _onNext(List<PrefectureDetailData> data) {
                        // Both spinners are stopped on success as well as on error, so the refresh
                        // and load-more headers never stay stuck.
                        if(mView != null) {
                            mView.dismissLoading();
                            mView.finishRefreshing();
                        }
                        if(mView != null) {
                            mView.getGamePrefectureCollectSuccess(data, isRefresh);
                            // A page shorter than mPageSize means the server has nothing more;
                            // with 9 items back, 9 < 15 passes true.
                            mView.finishLoadMoreWithNoData(data.size() < mPageSize);
                        }
                        // The page moves forward only after success, so a failed request asks for
                        // the same page again on the next call.
                        mPageNum++;
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        if(mView != null) {
                            mView.dismissLoading();
                            mView.finishRefreshing();
                        }
                    }
                })
        );


    }

    @Override
    public void setPrefectureCollect(int id, final boolean isCollect, final int position) {

        mRxManage.add(mModel.setPrefectureCollect(id, isCollect)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object o) {
                        if (mView != null) {
                            // The view is told only on success, along with the list position, so
                            // it can update that one row.
                            mView.setPrefectureCollectSuccess(isCollect, position);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {

                    }
                })
        );

    }

}
