/*
 * Implements the search Model with stateless methods that each fetch NetService from NetAPI, call
 * one endpoint, and compose the result through RxHelper.handleResult() before returning the
 * Observable.
 */
package com.renrovan.topgamers.search.model;

import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.search.bean.CommentKingBean;
import com.renrovan.topgamers.search.bean.SearchHotKeywordsBean;
import com.renrovan.topgamers.search.bean.SearchHotPrefectureBean;
import com.renrovan.topgamers.search.bean.SuggetstBean;
import com.renrovan.topgamers.search.contract.ISearchContract;

import io.reactivex.Observable;

import java.util.List;

public class SearchModel implements ISearchContract.Model {
    @Override
    public Observable<SuggetstBean> searchSuggest(String keyword, int page, int size) {
        // Page and size pass straight through; the Model neither validates nor defaults them.
        return NetAPI.getInstance().getService(NetService.class).searchSuggest(keyword, page, size).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<SearchHotKeywordsBean>> getHotSearchData() {
        // Unlike searchSuggest, the arguments here are fixed in code, so callers cannot page hot
        // keywords.
        return NetAPI.getInstance().getService(NetService.class).getHotSearchData(1, 4).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<CommentKingBean>> getCommentKingData() {
        // Comment-king and prefecture lists take no request arguments at all.
        return NetAPI.getInstance().getService(NetService.class).getCommentKingList().compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<SearchHotPrefectureBean>> getHotPrefecture() {
        return NetAPI.getInstance().getService(NetService.class).getSearchHotPrefectureList().compose(RxHelper.handleResult());
    }
}
