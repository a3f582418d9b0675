/*
 * Account requests. Each method gets NetService from the NetAPI singleton, starts one call and
 * composes RxHelper.handleResult(), so callers get an Observable of the declared payload type. No
 * state is kept between calls, and no request runs until a caller subscribes.
 */
package com.renrovan.topgamers.user.model;

import com.renrovan.topgamers.activity.bean.CloudTokenBean;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.user.bean.CheckSignInBean;
import com.renrovan.topgamers.user.contract.IAccountContract;

import io.reactivex.Observable;

public class AccountModel implements IAccountContract.Model {
    /**
     * checkUserSignIn and doSignIn both yield a CheckSignInBean, so one consumer can handle the
     * result of either call.
     */
    @Override
    public Observable<CheckSignInBean> checkUserSignIn() {
        return NetAPI.getInstance().getService(NetService.class)
                .checkUserSignIn()
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<CheckSignInBean> doSignIn() {
        return NetAPI.getInstance().getService(NetService.class)
                .doSignIn()
                .compose(RxHelper.handleResult());
    }


    @Override
    public Observable<Integer> getAttentionNumber() {
        return NetAPI.getInstance().getService(NetService.class)
                .getAttentionNumber()
                .compose(RxHelper.handleResult());
    }

    /**
     * The upload-token request sends the constant 4 as the string "4". The CloudTokenBean comes
     * back through the same handleResult step as the other calls.
     */
    @Override
    public Observable<CloudTokenBean> initUploadToken() {
        return NetAPI.getInstance().getService(NetService.class)
                .getUploadToken(String.valueOf(4))
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<String> checkH5Resource() {
        return NetAPI.getInstance().getService(NetService.class)
                .checkH5Resource()
                .compose(RxHelper.handleResult());
    }


}
