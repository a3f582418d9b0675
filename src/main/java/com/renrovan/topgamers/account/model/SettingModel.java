/*
 * Issues the logout request through NetService and passes the reply through RxHelper.handleResult.
 * The payload is typed only as Object, so callers rely on success or error rather than its
 * contents.
 */
package com.renrovan.topgamers.account.model;

import com.renrovan.topgamers.account.contract.ISettingContract;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;

import io.reactivex.Observable;

/**
 * 设置 Model
 */
public class SettingModel implements ISettingContract.Model {
    @Override
    public Observable<Object> doLogOut() {
        return NetAPI.getInstance().getService(NetService.class).doLogOut()
                .compose(RxHelper.<Object>handleResult());
    }
}
