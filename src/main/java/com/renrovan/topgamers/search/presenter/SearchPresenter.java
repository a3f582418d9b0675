/*
 * Drives the search home page: suggestions, hot keywords, comment kings and hot prefectures each
 * come from the model as an RxJava request run on the io scheduler, handled on the main thread and
 * registered with mRxManage, while search history is read from local storage. Every callback
 * checks mView first, so replies that arrive after the view is gone are dropped.
 */
package com.renrovan.topgamers.search.presenter;

import com.renrovan.topgamers.commen.entity.SerachHistory;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.search.bean.CommentKingBean;
import com.renrovan.topgamers.search.bean.SearchHotKeywordsBean;
import com.renrovan.topgamers.search.bean.SearchHotPrefectureBean;
import com.renrovan.topgamers.search.bean.SuggetstBean;
import com.renrovan.topgamers.search.contract.ISearchContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索首页：搜索建议、热搜、评论王、搜索历史、热搜防区
 */
public class SearchPresenter extends ISearchContract.Presenter {
    /**
     * 搜索建议每页条数
     */
    private final int mPageSize = 20;
    /**
     * Next suggestion page to request; reset to 1 on refresh.
     */
    private int mPageNum = 1;

    @Override
    public void searchSuggest(String keyword, boolean isRefresh) {
        if (isRefresh) {
            mPageNum = 1;
        }
        mRxManage.add(mModel.searchSuggest(keyword, mPageNum, mPageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxSubscriber<SuggetstBean>() {
            @Override
            protected void _onNext(SuggetstBean bean) {
                // Advances on every successful reply, even one with no keywords, unlike the post
                // and video presenters; after pages 1 and 2 it is 3 whether or not page 2 was
                // empty.
                mPageNum++;
                if (mView != null) {
                    // The refresh indicator is stopped on both success and failure before the
                    // result is delivered.
                    mView.finishRefreshing();
                    mView.getSearchSuggestSuccess(bean == null ? null : bean.getKeywords(), isRefresh);
                }
            }

            @Override
            protected void _onError(int code, String message) {
                if (mView != null) {
                    mView.finishRefreshing();
                    mView.getSearchSuggetstFailed(isRefresh);
                }
            }
        }));
    }

    @Override
    public void getHotSearchData() {
        mRxManage.add(mModel.getHotSearchData().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxSubscriber<List<SearchHotKeywordsBean>>() {
            @Override
            protected void _onNext(List<SearchHotKeywordsBean> list) {
                // A null list is dropped without any callback to the view.
                if (mView != null && list != null) {
                    mView.getHotSearchDataSuccess(list);
                }
            }

            @Override
            protected void _onError(int code, String message) {

            }
        }));
    }

    @Override
    public void getCommentKingData() {
        mRxManage.add(mModel.getCommentKingData().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxSubscriber<List<CommentKingBean>>() {
            @Override
            protected void _onNext(List<CommentKingBean> list) {
                if (mView == null) {
                    return;
                }
                // An empty list is reported the same way as a request error, through
                // getCommentKingDataFailed.
                if (list == null || list.isEmpty()) {
                    mView.getCommentKingDataFailed();
                } else {
                    mView.getCommentKingDataSuccess(list);
                }
            }

            @Override
            protected void _onError(int code, String message) {
                if (mView != null) {
                    mView.getCommentKingDataFailed();
                }
            }
        }));
    }

    /**
     * 历史搜索保存在本地 "search_history"（SearchActivity.addToHistory 写入）
     */
    @Override
    public void getHistoryData() {
        if (mView == null) {
            return;
        }
        // Unlike the other loads, this runs on the calling thread with no Rx subscription.
        SerachHistory[] histories = (SerachHistory[]) SharedPreferencesUtil.getObj(mContext, "search_history", SerachHistory[].class);
        if (histories == null || histories.length == 0) {
            mView.getHistoryDataEmpty();
        } else {
            // Arrays.asList returns a fixed-size list over the array, so it is copied into an
            // ArrayList that the view can add to or remove from.
            mView.getHistoryDataSuccess(new ArrayList<>(Arrays.asList(histories)));
        }
    }

    /**
     * 热搜tab没有对应的接口，Model 不提供数据
     */
    @Override
    public void getHotTab() {
    }

    @Override
    public void getHotPrefecture() {
        mRxManage.add(mModel.getHotPrefecture().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxSubscriber<List<SearchHotPrefectureBean>>() {
            @Override
            protected void _onNext(List<SearchHotPrefectureBean> list) {
                // Same handling as hot keywords: a null list is dropped without a callback.
                if (mView != null && list != null) {
                    mView.getHotPrefectureSuccess(list);
                }
            }

            @Override
            protected void _onError(int code, String message) {

            }
        }));
    }
}
