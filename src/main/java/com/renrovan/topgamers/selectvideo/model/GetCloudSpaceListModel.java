/*
 * Fetches one page of cloud space resources through the app's NetService and returns it as an
 * Observable with RxHelper.handleResult composed on. The presenter chooses the threads when it
 * subscribes.
 */
package com.renrovan.topgamers.selectvideo.model;

import com.renrovan.topgamers.VideoEditTerritory.bean.LocalResourceData;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.selectvideo.contract.GetCloudSpaceListContract;

import io.reactivex.Observable;

import java.util.List;

public class GetCloudSpaceListModel implements GetCloudSpaceListContract.Model {

    public GetCloudSpaceListModel() {
    }

    @Override
    public Observable<List<LocalResourceData>> getCloudSpaceList(int pageNum, int pageSize, String type) {
        return NetAPI.getInstance().getService(NetService.class)
                .getCloudSpaceList(pageNum, pageSize, type)
                .compose(RxHelper.handleResult());
    }
}
