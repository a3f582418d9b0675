/*
 * Sends the login request through NetAPI's NetService and returns it as an Observable of
 * AccountInfo. No threads are chosen here; the caller sets the schedulers.
 */
package com.renrovan.topgamers.demo.mvp.model;

import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.demo.mvp.contract.MvpContract;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;

import io.reactivex.Observable;

public class MvpModel implements MvpContract.Model {
    @Override
    public Observable<AccountInfo> loginRequest(String phoneNumber, String password, String channelId, int handleType) {

        // handleType goes out as its decimal string, so 0 becomes "0". The response passes through
        // RxHelper.handleResult() before subscribers see it.
        return NetAPI.getInstance()
                .getService(NetService.class)
                .loginByVerification(phoneNumber, password, channelId, String.valueOf(handleType))
                .compose(RxHelper.handleResult());
    }
}
