/*
 * Loads a category's network images page by page. The request runs on the io scheduler, results
 * come back on the main thread, and each is handed to the view with the refresh flag. The page
 * counter advances only when a page has items, and every success or error ends with
 * finishRefreshing. Subscriptions go into mRxManage.
 */
package com.renrovan.topgamers.VideoEditTerritory.presenter;

import com.renrovan.topgamers.VideoEditTerritory.bean.LocalResourceData;
import com.renrovan.topgamers.VideoEditTerritory.contract.IChoiceImageListContract;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ChoiceImageListPresenter extends IChoiceImageListContract.Presenter {
    /**
     * Holds the next page to request. It starts at 1, goes back to 1 on a refresh, and rises by
     * one after each non-empty page.
     */
    private int mPageNum = 1;
    private final int mPageSize = 15;

    @Override
    public void getImageListFromNet(int categoryId, final boolean isRefresh) {
        // The reset happens before the request is built, so a refresh always asks for page 1,
        // whatever the counter was.
        if (isRefresh) {
            mPageNum = 1;
        }
        mRxManage.add(mModel.getImageListFromNet(categoryId, mPageNum, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<LocalResourceData>>() {
                    @Override
                    protected void _onNext(List<LocalResourceData> datas) {
                        // For example, page 1 returns 15 items, so mPageNum becomes 2 and the next
                        // load asks for page 2. A null or empty page leaves mPageNum unchanged and
                        // calls getImageListEmpty instead.
                        if (datas != null && datas.size() > 0) {
                            mPageNum++;
                            if (mView != null) {
                                mView.getImageListSuccess(datas, isRefresh);
                            }
                        } else {
                            if (mView != null) {
                                mView.getImageListEmpty();
                            }
                        }
                        // Runs after both the success and the empty branch, and the error handler
                        // does the same, so a pull-to-refresh indicator is stopped on every
                        // outcome.
                        if (mView != null) {
                            mView.finishRefreshing();
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        if (mView != null) {
                            mView.finishRefreshing();
                        }
                    }
                }));
    }

    @Override
    public void getLocalImageList() {

    }
}
