/*
 * Loads game-name search results in pages of 50, running each request on the IO scheduler and
 * delivering it to the view on the main thread; each subscription is added to mRxManage.
 */
package com.renrovan.topgamers.videoedit.presenter;

import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.videoedit.bean.SearchGameNameData;
import com.renrovan.topgamers.videoedit.contract.ISelectGameNameContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SelectGameNamePresenter extends ISelectGameNameContract.Presenter {

    /**
     * Next page to request. A refresh resets it to 1 and only a successful load advances it, so a
     * refresh loads page 1, the next plain call loads page 2, and after a failure the same page is
     * asked for again.
     */
    private int mPageNum=1;
    private final int mPageSize=50;
    @Override
    public void searchGameNameFromNet(String gameName, final boolean isRefresh) {
        if (isRefresh) mPageNum=1;
        mRxManage.add(mModel.searchGameName(gameName,mPageNum,mPageSize)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new RxSubscriber<List<SearchGameNameData>>() {
            @Override
            protected void _onNext(List<SearchGameNameData> searchGameNameData) {
                mPageNum++;
                if (mView!=null){
                    mView.searchGameNameSuccess(isRefresh,searchGameNameData);
                }
            }

            @Override
            protected void _onError(int code, String message) {
                if (mView!=null){
                    mView.searchGameNameFailed(message);
                }
            }
        }));
    }
}
