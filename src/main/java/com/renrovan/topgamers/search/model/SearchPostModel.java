/*
 * Implements the post search Model by forwarding each query to NetService and composing the result
 * through RxHelper.handleResult().
 */
package com.renrovan.topgamers.search.model;

import com.renrovan.topgamers.commen.entity.CompositeSearchBean;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.search.contract.ISearchPostContract;

import io.reactivex.Observable;

public class SearchPostModel implements ISearchPostContract.Model {
    @Override
    public Observable<CompositeSearchBean> getPostList(String type, String keyword, int page, int size, int sortType) {
        // NetService takes keyword before type, the reverse of getPostList's own order; keep the
        // swap when editing.
        return NetAPI.getInstance().getService(NetService.class).getSearchPostList(keyword, type, page, size, sortType).compose(RxHelper.handleResult());
    }
}
