/*
 * Fetches and saves the push notification settings through NetService and passes both responses
 * through RxHelper.handleResult.
 */
package com.renrovan.topgamers.account.model;

import com.renrovan.topgamers.account.bean.PushConfigBean;
import com.renrovan.topgamers.account.contract.NoticeSettingContract;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;

import io.reactivex.Observable;

public class NoticeSettingModel implements NoticeSettingContract.Model {

    @Override
    public Observable<PushConfigBean> getPushConfig() {
        return NetAPI.getInstance().getService(NetService.class).getPushConfig().compose(RxHelper.<PushConfigBean>handleResult());
    }

    @Override
    public Observable<String> savePushConfig(String params) {
        // The settings go up as one pre-built params string that this method sends unchanged, and
        // the reply is typed as a String.
        return NetAPI.getInstance().getService(NetService.class).savePushConfig(params).compose(RxHelper.<String>handleResult());
    }
}
