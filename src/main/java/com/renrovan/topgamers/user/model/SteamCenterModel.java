/*
 * Steam profile requests for one user. Both methods call the same getSteamInfo endpoint and differ
 * only in the boolean flags they send.
 */
package com.renrovan.topgamers.user.model;

import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.user.bean.SteamEntity;
import com.renrovan.topgamers.user.contract.SteamCenterContract;

import io.reactivex.Observable;

public class SteamCenterModel implements SteamCenterContract.Model {
    /**
     * Sends false for the first two flags and true for the third.
     */
    @Override
    public Observable<SteamEntity> getSteamInfoRequest(long userId) {
        return NetAPI.getInstance().
                getService(NetService.class)
                .getSteamInfo(userId, false, false, true)
                .compose(RxHelper.handleResult());
    }

    /**
     * Same call as getSteamInfoRequest except that the first two flags are true, so this is the
     * only method here that sends true, true, true.
     */
    @Override
    public Observable<SteamEntity> updateSteamInfoRequest(long userId) {
        return NetAPI.getInstance()
                .getService(NetService.class)
                .getSteamInfo(userId, true, true, true)
                .compose(RxHelper.handleResult());
    }
}
