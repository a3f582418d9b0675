/*
 * Supplies the logout request for the web view screen by taking the NetService doLogOut call and
 * passing it through RxHelper.handleResult; scheduling and subscription are left to the presenter.
 */
package com.renrovan.topgamers.activity.webview.model;

import com.renrovan.topgamers.activity.webview.contract.IWebviewContract;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;

import io.reactivex.Observable;

public class WebviewModel implements IWebviewContract.Model {
    @Override
    public Observable<Object> logOut() {
        return NetAPI.getInstance().getService(NetService.class)
                .doLogOut().compose(RxHelper.handleResult());
    }
}
