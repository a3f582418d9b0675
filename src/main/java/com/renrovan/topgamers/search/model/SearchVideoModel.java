/*
 * Implements the video search Model by sending the keyword, paging and sort type to NetService's
 * getSearchData endpoint.
 */
package com.renrovan.topgamers.search.model;

import com.renrovan.topgamers.commen.entity.CompositeSearchBean;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.search.contract.ISearchVideoContract;

import io.reactivex.Observable;

public class SearchVideoModel implements ISearchVideoContract.Model {
    @Override
    public Observable<CompositeSearchBean> searchVideoKeyword(String keyword, int page, int size, int sortType) {
        // The second argument is fixed at 5 in code, so every call here sends that value
        // regardless of input.
        return NetAPI.getInstance().getService(NetService.class).getSearchData(keyword, 5, page, size, sortType).compose(RxHelper.handleResult());
    }
}
