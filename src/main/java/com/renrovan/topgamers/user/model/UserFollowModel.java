/*
 * Loads one user's follow list through getUserFollowList, the same endpoint FansModel uses, paged
 * by the lastId cursor.
 */
package com.renrovan.topgamers.user.model;

import com.renrovan.topgamers.commen.entity.FanzInfo;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.user.contract.IUserFollowContract;

import io.reactivex.Observable;

import java.util.List;

public class UserFollowModel implements IUserFollowContract.Model {
    /**
     * Unlike FansModel, the last flag is fixed to true here rather than taken from the caller.
     */
    @Override
    public Observable<List<FanzInfo>> getUserFollowList(long id, String lastId, int pageSize) {
        return NetAPI.getInstance().getService(NetService.class)
                .getUserFollowList(id,lastId,pageSize,true)
                .compose(RxHelper.handleResult());
    }
}
