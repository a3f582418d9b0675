/*
 * Fetches one page of system private messages through NetService and passes the result through
 * RxHelper.handleResult, leaving scheduling to the presenter.
 */
package com.renrovan.topgamers.message.model;

import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.message.contract.ISystemPrivateMessageContract;
import com.renrovan.topgamers.modules.sysmessage.model.SystemMsgBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * <p> 系统私信
 */
public class SystemPrivateMessageModel implements ISystemPrivateMessageContract.Model {
    @Override
    public Observable<List<SystemMsgBean>> getSystemMessageList(int pageNumber, int pageSize) {
        // Page arguments are passed as given, and the third argument is always 3.
        return NetAPI.getInstance().getService(NetService.class).getSystemMessageList(pageNumber, pageSize,
                3)
                .compose(RxHelper.<List<SystemMsgBean>> handleResult());
    }
}
