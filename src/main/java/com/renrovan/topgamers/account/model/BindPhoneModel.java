/*
 * Sends the phone-binding requests through NetService. It first requests a code with the fixed biz
 * value "5", then binds with a type chosen from the login state.
 */
package com.renrovan.topgamers.account.model;

import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.contract.BindPhoneContract;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;

import io.reactivex.Observable;

/**
 * 绑定手机
 */
public class BindPhoneModel implements BindPhoneContract.Model {
    @Override
    public Observable<Integer> getVerificationCodeRequest(String phoneNum) {
        return NetAPI.getInstance().getService(NetService.class).getVerificationCode(phoneNum, "5")
                .compose(RxHelper.handleResult());
    }

    /**
     *
     * @param userId
     * @param verificationCode
     * @param phoneNum
     * @param isThirdLogin
     * @return
     */
    @Override
    public Observable<AccountInfo> bindPhoneRequest(final int userId, String verificationCode, String phoneNum, boolean isThirdLogin) {
        // type 6 when not a third-party login and a user id is present, otherwise 5
        int type = !isThirdLogin && userId != 0 ? 6 : 5;
        // Example: isThirdLogin false and userId 42 give type 6, while isThirdLogin true, or
        // userId 0, gives type 5. The userId is sent unchanged in both cases.
        return NetAPI.getInstance().getService(NetService.class).bindPhone(type, userId, verificationCode, phoneNum)
                .compose(RxHelper.<AccountInfo>handleResult());
    }
}
