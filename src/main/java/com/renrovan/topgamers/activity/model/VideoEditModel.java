/*
 * Model side of the video-edit contract: asks the network service for new-source info and passes
 * it through RxHelper.handleResult, with no scheduler set here, leaving threading and subscription
 * to the caller.
 */
package com.renrovan.topgamers.activity.model;

import com.renrovan.topgamers.VideoEditTerritory.bean.NewInfo;
import com.renrovan.topgamers.VideoEditTerritory.contract.IVideoEditContract;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;

import io.reactivex.Observable;

public class VideoEditModel implements IVideoEditContract.Model {

    public VideoEditModel () {

    }


    @Override
    public Observable<NewInfo> checkVideoEditHasNewSource() {
        return NetAPI.getInstance().getService(NetService.class).getNewInfo()
                .compose(RxHelper.handleResult());
    }
}
