/*
 * Pages through collected music 30 items at a time and keeps the next page number between calls. A
 * refresh restarts at page 1, and each result tells the view whether to replace or append and
 * whether a short page means the end.
 */
package com.renrovan.topgamers.music.presenter;

import com.renrovan.topgamers.commen.entity.MusicInfo;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.music.contract.IMusicCollectContract;

import java.util.List;

public class CollectMusicPresenter extends IMusicCollectContract.Presenter {

    /**
     * Next page to request; it advances after every non-null response, an empty one included.
     */
    private int mPageNum = 1;

    private int mPageSize = 30;

    @Override
    public void getCollectMusicFromNet(final boolean isRefresh) {

        if(isRefresh){
            mPageNum = 1;
        }

        mRxManage.add(mModel.getCollectMusicFromNet(mPageNum, mPageSize).subscribeWith(new RxSubscriber<List<MusicInfo>>() {
            @Override
            protected void _onNext(List<MusicInfo> musics) {

                if(mView != null){
                    mView.dismissLoading();
                    mView.finishRefreshing();
                }

                // A non-null empty list still advances the page and then reports 0 < 30, which
                // marks the end of the data.
                if(musics != null){
                    mPageNum++;

                    if(mView != null){
                        mView.refreshCollectMusicList(musics, isRefresh);
                        // For example, 30 items sends false and keeps loading on, while 12 items
                        // sends true because that page was short.
                        mView.finishLoadMoreWithNoData(musics.size() < mPageSize);
                    }
                }

            }

            @Override
            protected void _onError(int code, String message) {
                // On failure mPageNum is left unchanged, so the next load asks for the same page
                // again.
                if(mView != null){
                    mView.dismissLoading();
                    mView.finishRefreshing();
                    mView.getDataFailed();
                }
            }
        }));

    }
}
