/*
 * Fetches one page of the fans list through NetService and passes the result through
 * RxHelper.handleResult, leaving scheduling and subscription to the presenter.
 */
package com.renrovan.topgamers.message.model;

import com.renrovan.topgamers.commen.entity.FanzInfo;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.message.contract.IFansMessageContract;

import io.reactivex.Observable;

import java.util.List;

/**
 * <p> 粉丝消息列表
 */
public class FansMessageModel  implements IFansMessageContract.Model {

    @Override
    public Observable<List<FanzInfo>> getFansListFromNet(int pageNumber, int pageSize) {
        // pageNumber and pageSize are passed as given, and the third argument is always 1.
        return NetAPI.getInstance().getService(NetService.class).getFansListFromNet(pageNumber, pageSize,
                1)
                .compose(RxHelper.<List<FanzInfo>>handleResult());
    }
}
