/*
 * Implements the strategy Model as stateless wrappers that fetch NetService from the NetAPI
 * singleton, call one endpoint each and apply RxHelper.handleResult().
 */
package com.renrovan.topgamers.community.model;

import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.community.bean.CommunityListBean;
import com.renrovan.topgamers.community.bean.StrategyCategoryBean;
import com.renrovan.topgamers.community.contract.IStrategyContract;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;

import io.reactivex.Observable;

import java.util.List;

public class StrategyModel implements IStrategyContract.Model {
    @Override
    public Observable<StrategyCategoryBean> getStrategyCategory(int id, int categoryId, int page, int pageSize) {
        // The contract names these positions strategyId, position, sortType and pageSize; they
        // bind by position and go to the service in the same order.
        return NetAPI.getInstance().getService(NetService.class).getStrategyCategory(id, categoryId, page,pageSize)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<CommunityListBean>> getStrategyList(int categoryId, int page, int pageSize) {
        return NetAPI.getInstance().getService(NetService.class).getStrategyList(categoryId, page, pageSize)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<CommunityListBean>> getCommunityList(int id, int sortType, int page, int pageSize) {
        // Uses the same endpoint and argument order as CommunityListModel.getCommunityList.
        return NetAPI.getInstance().getService(NetService.class).getCommunityList(id, sortType,page,pageSize)
                .compose(RxHelper.handleResult());
    }
}
