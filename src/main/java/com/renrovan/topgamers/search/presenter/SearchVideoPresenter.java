/*
 * Loads video search results page by page with the same Rx scheduling as the other search
 * presenters. It also exposes the next page number and the page size, so another screen can
 * continue the list.
 */
package com.renrovan.topgamers.search.presenter;

import com.renrovan.topgamers.commen.entity.CompositeSearchBean;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.search.contract.ISearchVideoContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 视频搜索结果，mPageNumber 总是下一次要请求的页码（播放页接着从这一页加载）
 */
public class SearchVideoPresenter extends ISearchVideoContract.Presenter {
    private final int mPageSize = 20;
    private int mPageNumber = 1;

    @Override
    public void searchVideoKeyword(String keyword, boolean isRefresh, int sortType) {
        if (isRefresh) {
            mPageNumber = 1;
        }
        mRxManage.add(mModel.searchVideoKeyword(keyword, mPageNumber, mPageSize, sortType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxSubscriber<CompositeSearchBean>() {
            @Override
            protected void _onNext(CompositeSearchBean bean) {
                List<VideoInfo> videos = bean == null ? null : bean.getVideos();
                // Only a non-empty page moves the counter, so an empty reply leaves the next
                // request on the same page.
                if (videos != null && videos.size() > 0) {
                    mPageNumber++;
                }
                if (mView != null) {
                    mView.refreshVideoList(videos, isRefresh);
                }
            }

            @Override
            protected void _onError(int code, String message) {
                if (mView != null) {
                    // A failed request is shown as an empty state; isRefresh tells the view which
                    // load failed.
                    mView.showEmptyView(isRefresh);
                }
            }
        }));
    }

    /**
     * After pages 1 and 2 both returned videos this is 3; with a page size of 20, the next request
     * starts after the up to 40 videos already shown.
     */
    @Override
    public int getPageNumber() {
        return mPageNumber;
    }

    @Override
    public int getPageSize() {
        return mPageSize;
    }
}
