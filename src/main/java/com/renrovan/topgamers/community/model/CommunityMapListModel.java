/*
 * Implements the community map Model with one stateless call: it forwards pageIndex and pageSize
 * to NetService's getCommunityMapList through the NetAPI singleton and applies
 * RxHelper.handleResult() to the reply.
 */
package com.renrovan.topgamers.community.model;

import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.community.bean.CommunityMapListBean;
import com.renrovan.topgamers.community.contract.ICommunityMapListContract;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;

import io.reactivex.Observable;

import java.util.List;

public class CommunityMapListModel implements ICommunityMapListContract.Model {


    @Override
    public Observable<List<CommunityMapListBean>> getCommunityMapList(int pageIndex, int pageSize) {
        return NetAPI.getInstance().getService(NetService.class).getCommunityMapList(pageIndex, pageSize)
                .compose(RxHelper.handleResult());
    }
}
