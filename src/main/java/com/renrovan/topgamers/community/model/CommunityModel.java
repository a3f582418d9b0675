/*
 * Implements the main community Model as stateless wrappers over NetService. Each method gets the
 * service from the NetAPI singleton, calls one endpoint and applies RxHelper.handleResult().
 * Several contract methods map to endpoints with different names, for example setSelectCommunity
 * to setSelectedCommunity and sendSelectCommunityIds to sendSelectedCommunityIds.
 */
package com.renrovan.topgamers.community.model;

import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.community.bean.CommunityBaseInfo;
import com.renrovan.topgamers.community.bean.CommunityDetailBean;
import com.renrovan.topgamers.community.bean.CommunityInfo;
import com.renrovan.topgamers.community.bean.CommunityNavInfo;
import com.renrovan.topgamers.community.bean.SelectCommunityBaseInfo;
import com.renrovan.topgamers.community.contract.ICommunityContract;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;

import io.reactivex.Observable;

import java.util.List;

public class CommunityModel implements ICommunityContract.Model {
    @Override
    public Observable<CommunityBaseInfo> getGuidanceCommunity() {
        // The service names cross here: getGuidanceCommunity calls the service's getCommunityInfo,
        // while getCommunityInfoList below calls the service's getGuidanceCommunity.
        return NetAPI.getInstance().getService(NetService.class).getCommunityInfo()
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Object> sendSelectCommunityIds(String id) {
        return NetAPI.getInstance().getService(NetService.class).sendSelectedCommunityIds(id)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Object> setCommunityCollect(int contentId, boolean isAdd) {
        // Uses the same endpoint as CommunityContentModel.setCommunityCollect; contentId and isAdd
        // pass through unchanged.
        return NetAPI.getInstance().getService(NetService.class)
                .setCommunityCollect(contentId,isAdd)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<CommunityInfo>> getCommunityInfoList() {
        return NetAPI.getInstance().getService(NetService.class).getGuidanceCommunity()
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<CommunityNavInfo>> getCommunityNavList() {
        return NetAPI.getInstance().getService(NetService.class).getCommunityNavList()
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<CommunityDetailBean> getCommunityDetail(int contentType) {
        // The contract calls this int contentType, yet it goes to the same getCommunityDetail
        // endpoint that CommunityContentModel feeds with a community id.
        return NetAPI.getInstance().getService(NetService.class)
                .getCommunityDetail(contentType)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<SelectCommunityBaseInfo>> getSelectCommunityList() {
        // getSelectCommunityList maps to the service's getSelectCommunity endpoint.
        return NetAPI.getInstance().getService(NetService.class).getSelectCommunity()
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Object> setSelectCommunity(int id) {
        return NetAPI.getInstance().getService(NetService.class).setSelectedCommunity(id)
                .compose(RxHelper.handleResult());
    }


}
