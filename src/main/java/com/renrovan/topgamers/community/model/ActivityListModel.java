/*
 * Implements the activity center Model by forwarding categoryId, type and page to the NetService
 * endpoint and passing the reply through RxHelper.handleResult(), the same transformer that every
 * model here applies.
 */
package com.renrovan.topgamers.community.model;

import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.community.bean.ActivityData;
import com.renrovan.topgamers.community.contract.IActivityCenterContract;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;

import io.reactivex.Observable;

import java.util.List;

public class ActivityListModel implements IActivityCenterContract.Model {


    @Override
    public Observable<List<ActivityData>> getActivityList(int categoryId,int type, int page) {
        return NetAPI.getInstance().getService(NetService.class).getActivityList(categoryId,type, page)
                .compose(RxHelper.handleResult());
    }
}
