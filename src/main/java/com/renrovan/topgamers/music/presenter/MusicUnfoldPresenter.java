/*
 * Pages through one category's music 10 items at a time, appending each page to mData and giving
 * the view the whole list together with the range just added. mIsLoadingData drops calls that
 * arrive while a request is running, and mPageNum moves forward only on a non-empty page. An empty
 * response shows the empty view only if nothing has been loaded yet.
 */
package com.renrovan.topgamers.music.presenter;

import com.renrovan.topgamers.commen.entity.MusicInfo;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.music.contract.IMusicUnfoldContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MusicUnfoldPresenter extends IMusicUnfoldContract.Presenter {

    private int mPageNum = 1;

    private int mPageSize = 10;

    /**
     * Every page loaded so far; the same list object goes to the view each time.
     */
    private List<MusicInfo> mData = new ArrayList<>();

    private boolean mIsLoadingData;

    @Override
    public void getTypeListFromNet(long classifyId, String type) {
        // The flag is cleared on every outcome (data, no data and error), so a new call is blocked
        // only while a request is in flight.
        if (mIsLoadingData) {
            return;
        }
        mIsLoadingData = true;
        mRxManage.add(mModel.getTypeListFromNet(mPageNum, mPageSize, type, classifyId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxSubscriber<List<MusicInfo>>() {
            @Override
            protected void _onNext(List<MusicInfo> musicInfos) {
                mIsLoadingData = false;
                // Size before appending; after a first page of 10, a second page of 4 sends
                // (mData, 10, 4) and closes load-more because 4 < 10.
                int previousCount = mData.size();
                if (musicInfos != null && musicInfos.size() > 0) {
                    mPageNum++;
                    mData.addAll(musicInfos);
                    int loadMoreSize = musicInfos.size();
                    if (musicInfos.size() < mPageSize) {
                        if (mView != null) {
                            mView.finishLoadMoreWithNoData();
                        }
                    } else {
                        if (mView != null) {
                            mView.finishLoadMore();
                        }
                    }
                    if (mView != null) {
                        mView.refreshTypeList(mData, previousCount, loadMoreSize);
                    }
                } else {
                    onNoData();
                }
            }

            @Override
            protected void _onError(int code, String message) {
                // On an error the flag is cleared and the load-more indicator is finished; mPageNum
                // stays the same so the page can be tried again.
                mIsLoadingData = false;
                if (mView != null) {
                    mView.finishLoadMore();
                }
            }

        }));
    }

    /**
     * An empty first response means there is no content, while an empty later page only marks the
     * end of the list.
     */
    private void onNoData() {
        mIsLoadingData = false;
        if (mData.isEmpty()) {
            if (mView != null) {
                mView.showEmptyView();
            }

        } else {
            if (mView != null) {
                mView.finishLoadMoreWithNoData();
            }

        }
    }

}
