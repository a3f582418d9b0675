/*
 * Backs the reset-password flow with four NetService calls: request a code with biz "2", verify
 * that code, reset the password with it, and change a password from old to new. Each call composes
 * RxHelper.handleResult. None keeps state, so the presenter decides the order.
 */
package com.renrovan.topgamers.account.model;

import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.contract.ResetPasswordContract;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;

import io.reactivex.Observable;

/**
 * 重置密码
 *
 */

public class ResetPasswordModel implements ResetPasswordContract.Model {
    @Override
    public Observable<Integer> getVerificationCodeRequest(String phoneNum) {
        return NetAPI.getInstance().getService(NetService.class).getVerificationCode(phoneNum, "2")
                .compose(RxHelper.<Integer>handleResult());
    }

    /**
     * @param logId
     * @param verificationCode
     * @param phoneNum
     * @param psw
     * @return
     */
    @Override
    public Observable<AccountInfo> resetPasswordRequest(String logId, String verificationCode, String phoneNum, String psw) {
        // Arguments are forwarded in declaration order: logId, verificationCode, phoneNum, psw.
        // The password is sent as given, with no hashing here.
        return NetAPI.getInstance().getService(NetService.class).resetPassword(logId, verificationCode, phoneNum, psw)
                .compose(RxHelper.<AccountInfo>handleResult());
    }

    @Override
    public Observable<Object> checkVerificationCode(String verificationCode, String phoneNum) {
        // Sends the fixed int 2, the same value used as the string "2" for the code request,
        // followed by the code and the phone number.
        return NetAPI.getInstance().getService(NetService.class)
                .changePhone(2, verificationCode, phoneNum)
                .compose(RxHelper.<Object>handleResult());
    }

    @Override
    public Observable<Integer> changePassword(String oldpsw, String newpsw) {
        return NetAPI.getInstance().getService(NetService.class).resetPassword(oldpsw, newpsw)
                .compose(RxHelper.<Integer>handleResult());
    }
}
