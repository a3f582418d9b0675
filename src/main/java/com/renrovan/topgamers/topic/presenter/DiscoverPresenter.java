/*
 * Loads the discover screen's weekly play block, new-game categories and paged new-game lists for
 * the view. Weekly play and category requests report only success; their errors are ignored.
 * New-game loading allows one request at a time: mIsLoadingNewGame marks a request in progress,
 * and a load-more during one is dropped. A refresh instead removes the pending request through
 * mLastSubscriber and starts over at page 1. mPageNum advances only when a page brings games.
 */
package com.renrovan.topgamers.topic.presenter;

import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.topic.bean.DiscoverGameTabBean;
import com.renrovan.topgamers.topic.bean.DiscoverWeeklyPlayBean;
import com.renrovan.topgamers.topic.bean.NewGameBean;
import com.renrovan.topgamers.topic.contract.IDiscoverContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DiscoverPresenter extends IDiscoverContract.Presenter {
    private final int PAGE_SIZE = 10;
    private int mPageNum = 1;
    private boolean mIsLoadingNewGame;
    /**
     * The new-game request in flight, or null once it has finished; a refresh uses it to drop the
     * stale request from mRxManage.
     */
    RxSubscriber<NewGameBean> mLastSubscriber;

    @Override
    public void getWeeklyPlayDataFromNet() {
        mRxManage.add(mModel.getWeeklyPlayDataFromNet()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<DiscoverWeeklyPlayBean>() {
                    @Override
                    protected void _onNext(DiscoverWeeklyPlayBean mData) {
                        if (mView != null) {
                            mView.updateWeeklyPlayData(mData);
                        }
                    }

                    @Override
                    protected void _onError(int errorCode, String errorMsg) {
                    }
                })
        );
    }

    @Override
    public void getNewGameDataFromNet(long categoryId, boolean isRefresh) {
        // For example, if a load-more arrives while page 2 is loading, it returns here; a refresh
        // in the same state removes the page-2 subscriber and requests page 1.
        if (mIsLoadingNewGame) {
            if (isRefresh) {
                //清除上次未完成的订阅
                mRxManage.remove(mLastSubscriber);
            } else {
                return;
            }
        }
        mIsLoadingNewGame = true;

        if (isRefresh) {
            mPageNum = 1;
        }
        mLastSubscriber = new RxSubscriber<NewGameBean>() {
            @Override
            protected void _onNext(NewGameBean mData) {
                // State is reset before the view is notified, so a view callback that asks for
                // more data is not blocked by the loading flag.
                mLastSubscriber = null;
                mIsLoadingNewGame = false;
                // A null result or an empty game list counts as no data: the page is not advanced,
                // and the view is told that the refresh or load-more came back empty.
                if (mData != null && mData.getNewGameActivity() != null && mData.getNewGameActivity().size() > 0) {
                    mPageNum++;
                    if (mView != null) {
                        mView.updateNewGameData(isRefresh, mData);
                    }
                } else {
                    if (mView != null) {
                        mView.getNewGameDataEmpty(isRefresh);
                    }
                }
            }

            @Override
            protected void _onError(int errorCode, String errorMsg) {
                mLastSubscriber = null;
                mIsLoadingNewGame = false;
                if (mView != null) {
                    mView.getNewGameDataError(isRefresh);
                }
            }
        };
        // The subscriber is built first and kept in mLastSubscriber so a later refresh can remove
        // it; subscribeWith returns that same object, and it is added to mRxManage afterwards.
        mModel.getNewGameDataFromNet(categoryId, mPageNum, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(mLastSubscriber);

        mRxManage.add(mLastSubscriber);
    }

    @Override
    public void getNewGameCategoryFromNet() {
        mRxManage.add(mModel.getNewGameCategoryFromNet()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<DiscoverGameTabBean>>() {
                    @Override
                    protected void _onNext(List<DiscoverGameTabBean> mData) {
                        // A null or empty category list leaves the view untouched.
                        if (mData != null && mData.size() > 0 && mView != null) {
                            mView.getNewGameCategorySuccess(mData);
                        }
                    }

                    @Override
                    protected void _onError(int errorCode, String errorMsg) {
                    }
                })
        );
    }
}
