/*
 * Implements each login-related request as a thin wrapper over NetService, and each one is
 * composed with RxHelper.handleResult so callers observe the typed payload. Inputs are mostly
 * forwarded as given. The model adds fixed arguments in several calls and hashes the password. It
 * keeps no state, so the presenter may make the calls in any order it needs.
 */
package com.renrovan.topgamers.account.model;

import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.contract.LoginContract;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.commen.utils.MD5Utils;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;

import io.reactivex.Observable;

/**
 * 登录Model
 */
public class LoginModel implements LoginContract.Model {


    /**
     * 获取验证码
     * @param account
     * @param type
     * @return
     */
    @Override
    public Observable<Integer> getVerificationCodeRequest(String account, String type) {
        // The biz type comes from the caller here, whereas the bind, change-bind and reset models
        // fix it.
        return NetAPI.getInstance().getService(NetService.class).getVerificationCode(account, type)
                .compose(RxHelper.<Integer>handleResult());
    }

    /**
     * 登录
     *
     * @param account    入参，账号
     * @param messageCode
     * @param reqType
     * @return
     */
    @Override
    public Observable<AccountInfo> loginByVerificationRequest(String account, String messageCode, String reqType) {
        // The third argument is always the literal "1", and reqType is passed through after it.
        return NetAPI.getInstance().getService(NetService.class).loginByVerification(account, messageCode, "1", reqType)
                .compose(RxHelper.<AccountInfo>handleResult());
    }

    @Override
    public Observable<AccountInfo> loginByPasswordRequest(String account, String password, String reqType) {
        // The password is replaced by MD5Utils.getMD5(password) before sending, so the plain text
        // is not part of the request.
        return NetAPI.getInstance().getService(NetService.class).loginByPassword(account, MD5Utils.getMD5(password), reqType)
                .compose(RxHelper.<AccountInfo>handleResult());
    }

    @Override
    public Observable<Integer> checkPhone(String phoneNum) {
        // Uses the fixed int 2 as the first argument and passes phoneNum unchanged.
        return NetAPI.getInstance().getService(NetService.class).checkPhone(2, phoneNum)
                .compose(RxHelper.<Integer>handleResult());
    }

    @Override
    public Observable<AccountInfo> loginThirdRequest(String openId, String uniqueToken, String accountType, String _nickname, String headPortrait) {
        return NetAPI.getInstance().getService(NetService.class).loginThird(openId, uniqueToken, accountType, _nickname, headPortrait)
                .compose(RxHelper.<AccountInfo>handleResult());
    }

    @Override
    public Observable<AccountInfo> getMobile(String account) {
        return NetAPI.getInstance().getService(NetService.class).getMobile(account).compose(RxHelper.<AccountInfo>handleResult());
    }

    @Override
    public Observable<AccountInfo> bindPhoneRequest(int type, final int userId, String phoneNum, String verificationCode, boolean isThirdLogin) {
        // type and isThirdLogin come from the caller, but isThirdLogin is not sent. Here phoneNum
        // goes before verificationCode.
        return NetAPI.getInstance().getService(NetService.class).bindPhone(type, userId, phoneNum, verificationCode)
                .compose(RxHelper.<AccountInfo>handleResult());
    }

    @Override
    public Observable<Object> checkVerificationCode(int bizCode, String userId, String verificationCode) {
        // Calls changePhone with the caller's bizCode, userId and code in that order.
        // ResetPasswordModel calls the same service method with a fixed 2.
        return NetAPI.getInstance().getService(NetService.class).changePhone(bizCode, userId, verificationCode)
                .compose(RxHelper.<Object>handleResult());
    }

    @Override
    public Observable<AccountInfo> bindMobile(String vAccount,  int type) {
        // Adds the fixed string "6" after vAccount and type.
        return NetAPI.getInstance().getService(NetService.class).bindMobile(vAccount, type, "6")
                .compose(RxHelper.<AccountInfo>handleResult());
    }

    @Override
    public Observable<Object> cancelCloseAccount(String userId) {
        return NetAPI.getInstance().getService(NetService.class).cancelCloseAccount(userId)
                .compose(RxHelper.<Object>handleResult());
    }
}
