/*
 * Implements the community content Model as thin wrappers over NetService. Each method obtains the
 * service from the NetAPI singleton, calls one endpoint and applies RxHelper.handleResult(), and
 * the class holds no state between calls.
 */
package com.renrovan.topgamers.community.model;

import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.community.bean.CommunityDetailBean;
import com.renrovan.topgamers.community.bean.CommunityTagBase;
import com.renrovan.topgamers.community.contract.ICommunityContentContract;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;

import io.reactivex.Observable;

public class CommunityContentModel implements ICommunityContentContract.Model {
    @Override
    public Observable<CommunityTagBase> getCommunityTopTab(int id) {
        // The contract's getCommunityTopTab maps to the service's getCommunityChildTab endpoint.
        return NetAPI.getInstance().getService(NetService.class).getCommunityChildTab(id)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<CommunityDetailBean> getCommunityDetail(int id) {
        return NetAPI.getInstance().getService(NetService.class)
                .getCommunityDetail(id)
                .compose(RxHelper.handleResult());
    }


    @Override
    public Observable<Object> setCommunityCollect(int contentId, boolean isAdd) {
        // Identical to CommunityModel.setCommunityCollect; both hit the same endpoint, so any
        // change to its arguments must be made in both places.
        return NetAPI.getInstance().getService(NetService.class)
                .setCommunityCollect(contentId,isAdd)
                .compose(RxHelper.handleResult());
    }
}
