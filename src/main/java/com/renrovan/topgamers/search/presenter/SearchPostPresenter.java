/*
 * Loads post search results page by page: each request runs on the io scheduler, its result is
 * handled on the main thread, and the subscription is added to mRxManage. mPageNum holds the next
 * page to ask for, and a refresh resets it to 1.
 */
package com.renrovan.topgamers.search.presenter;

import com.renrovan.topgamers.commen.entity.CompositeSearchBean;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.search.contract.ISearchPostContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 帖子搜索结果，按页加载
 */
public class SearchPostPresenter extends ISearchPostContract.Presenter {
    private final int mPageSize = 10;
    private int mPageNum = 1;

    @Override
    public void getSearchPostList(String keyword, String type, boolean isRefresh, int careGory) {
        if (isRefresh) {
            mPageNum = 1;
        }
        mRxManage.add(mModel.getPostList(type, keyword, mPageNum, mPageSize, careGory).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxSubscriber<CompositeSearchBean>() {
            @Override
            protected void _onNext(CompositeSearchBean bean) {
                // The page advances only when posts came back, so after an empty page the next
                // load asks for the same page again; with pages 1 and 2 loaded mPageNum is 3, and
                // it stays 3 if page 3 is empty.
                if (bean != null && bean.getPosts() != null && bean.getPosts().size() > 0) {
                    mPageNum++;
                }
                if (mView != null) {
                    mView.dismissLoading();
                    mView.getPostListSuccess(bean == null ? null : bean.getPosts(), isRefresh);
                }
            }

            @Override
            protected void _onError(int code, String message) {
                if (mView != null) {
                    mView.dismissLoading();
                    mView.getPostListFailed(isRefresh);
                }
            }
        }));
    }
}
