/*
 * Fetches one page of images for a category from the server by calling the image-list request of
 * the NetService held by the NetAPI singleton. The result goes through RxHelper.handleResult()
 * before it is returned.
 */
package com.renrovan.topgamers.VideoEditTerritory.model;

import com.renrovan.topgamers.VideoEditTerritory.bean.LocalResourceData;
import com.renrovan.topgamers.VideoEditTerritory.contract.IChoiceImageListContract;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;

import io.reactivex.Observable;

import java.util.List;

public class ChoiceImageListModel implements IChoiceImageListContract.Model {

    @Override
    public Observable<List<LocalResourceData>> getImageListFromNet(int categoryId, int pageNum, int pageSize) {
        // Nothing is subscribed or scheduled here; ChoiceImageListPresenter subscribes on the io
        // scheduler and observes on the main thread.
        return NetAPI.getInstance()
                .getService(NetService.class)
                .getImageListFromNet(categoryId, pageNum, pageSize)
                .compose(RxHelper.handleResult());
    }
}
