/*
 * Reads and updates the user's block list through NetService and returns Observables that pass
 * through RxHelper.handleResult.
 */
package com.renrovan.topgamers.account.model;

import com.renrovan.topgamers.account.contract.IBlackListContract;
import com.renrovan.topgamers.commen.entity.BlackInfo;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;

import io.reactivex.Observable;

import java.util.List;

/**
 * 黑名单
 */

public class BlackListModel implements IBlackListContract.Model {
    @Override
    public Observable<List<BlackInfo>> getUserBlackListFromNet(int page, int pageSize) {
        // Page and size become decimal strings because the service method takes String arguments.
        // For example, page 2 and size 20 are sent as "2" and "20".
        return NetAPI.getInstance().getService(NetService.class).getUserBlackList(String.valueOf(page),
                String.valueOf(pageSize)).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Object> updateUserBlackStatus(int userId, boolean blackStatus) {
        // String.valueOf turns blackStatus into the text "true" or "false" before it is sent.
        return NetAPI.getInstance().getService(NetService.class).updateUserBlackStatus(String.valueOf(userId),
                String.valueOf(blackStatus)).compose(RxHelper.handleResult());
    }
}
