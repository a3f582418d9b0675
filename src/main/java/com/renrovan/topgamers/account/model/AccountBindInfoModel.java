/*
 * Implements the third-party binding model by turning each call into a request on the NetService
 * taken from the NetAPI singleton. Four of the five methods compose RxHelper.handleResult onto the
 * service Observable, so presenters receive the unwrapped payload type. getSinaUserData returns
 * the service Observable as it is. No state is kept between calls.
 */
package com.renrovan.topgamers.account.model;

import com.renrovan.topgamers.account.contract.IAccountBindInfoContract;
import com.renrovan.topgamers.commen.entity.SinaLoginBase;
import com.renrovan.topgamers.commen.entity.TripartiteNumberBase;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;

import io.reactivex.Observable;

import java.util.List;

/**
 * 第三方绑定 Model
 */

public class AccountBindInfoModel implements IAccountBindInfoContract.Model {

    @Override
    public Observable<Integer> getVerificationCodeRequest(String phoneNum, String biz) {
        // Unlike the other models, this one takes the biz code from the caller instead of fixing
        // it.
        return NetAPI.getInstance().getService(NetService.class).getVerificationCode(phoneNum, biz)
                .compose(RxHelper.handleResult());
    }

    /***
     * 解绑Steam 信息
     * @param type
     * @param vTopGamerId
     * @return
     */
    @Override
    public Observable<Boolean> unbindSteamInfo(int type, String vTopGamerId) {
        return NetAPI.getInstance().getService(NetService.class).unBindSteamInfo(type, vTopGamerId)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<TripartiteNumberBase>> getUserThirdBindAccountStatus() {
        return NetAPI.getInstance().getService(NetService.class).getUserThirdBindAccoutStatus()
                .compose(RxHelper.handleResult());
    }

    /**
     * 第三方账号 绑定
     *
     * @param openId
     * @param unionId
     * @param loginType
     * @param nickname
     * @return
     */
    @Override
    public Observable<List<TripartiteNumberBase>> bindThirdAccount(String openId, String unionId, String loginType, String nickname) {
        return NetAPI.getInstance().getService(NetService.class).bindThirdAccount(openId, unionId, loginType, nickname)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<SinaLoginBase> getSinaUserData(String uid, String access_token) {
        // Passes a fixed absolute endpoint URL as the first argument and skips handleResult, so
        // the SinaLoginBase reaches the subscriber exactly as the service emits it.
        return NetAPI.getInstance().getService(NetService.class).getSinaUserData("https://api.weibo.com/2/users/show.json", uid, access_token);
    }
}
