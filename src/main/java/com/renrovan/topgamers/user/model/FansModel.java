/*
 * Fan-list requests built on the shared NetService. Each is composed with RxHelper.handleResult()
 * so that it yields a List of FanzInfo.
 */
package com.renrovan.topgamers.user.model;

import com.renrovan.topgamers.commen.entity.FanzInfo;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.user.contract.IFansContract;

import io.reactivex.Observable;

import java.util.List;

public class FansModel implements IFansContract.Model {
    /**
     * Pages by cursor: id and lastId select the position, and isFanz is passed unchanged to
     * getUserFollowList.
     */
    @Override
    public Observable<List<FanzInfo>> getFansListFromNet(long id,String lastId, int pageSize, boolean isFanz) {
        return NetAPI.getInstance().getService(NetService.class)
                .getUserFollowList(id,lastId,pageSize,isFanz)
                .compose(RxHelper.handleResult());
    }

    /**
     * Pages by page number instead of by cursor, with the third argument fixed at 1.
     */
    @Override
    public Observable<List<FanzInfo>> getListDataFromMessage(int pageNum, int pageSize) {
        return NetAPI.getInstance().getService(NetService.class)
                .getFansListFromNet(pageNum,pageSize,1)
                .compose(RxHelper.handleResult());
    }
}
