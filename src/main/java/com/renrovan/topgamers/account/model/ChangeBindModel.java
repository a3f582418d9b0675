/*
 * Handles changing the bound phone. One call requests a code for the new number, and the other
 * submits that code together with the number. Both go through NetService and
 * RxHelper.handleResult.
 */
package com.renrovan.topgamers.account.model;

import com.renrovan.topgamers.account.contract.ChangeBindContract;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;

import io.reactivex.Observable;

/**
 * 更换绑定手机
 */
public class ChangeBindModel implements ChangeBindContract.Model {
    @Override
    public Observable<Integer> getVerificationCodeRequest(String phoneNum) {
        return NetAPI.getInstance().getService(NetService.class).getVerificationCode(phoneNum, "4")
                .compose(RxHelper.<Integer>handleResult());
    }

    @Override
    public Observable<Object> changePhoneRequest(String verificationCode, String phoneNum) {
        // Passes the int 4, the same value that was sent as the string "4" when the code was
        // requested.
        return NetAPI.getInstance().getService(NetService.class).changePhone(
                4,
                verificationCode, phoneNum)
                .compose(RxHelper.<Object>handleResult());
    }
}
