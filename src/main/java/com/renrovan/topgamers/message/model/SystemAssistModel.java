/*
 * Loads a list of system-assistant entries through NetService and passes the result through
 * RxHelper.handleResult for the presenter to subscribe to.
 */
package com.renrovan.topgamers.message.model;

import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.message.contract.ISystemAssitContract;
import com.renrovan.topgamers.modules.sysmessage.model.SysAssistBean;

import io.reactivex.Observable;

import java.util.List;

public class SystemAssistModel implements ISystemAssitContract.Model {
    @Override
    public Observable<List<SysAssistBean>> getSystemAssitList(long id, int pageSize) {
        // An id is passed where the other models pass a page number, and this call has no fixed
        // type argument.
        return NetAPI.getInstance().getService(NetService.class).getSystemAssitList(id, pageSize)
                .compose(RxHelper.<List<SysAssistBean>> handleResult());
    }
}
