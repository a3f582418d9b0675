/*
 * Sends a request to the server that sets the collected flag for a sound effect with the given id.
 */
package com.renrovan.topgamers.VideoEditTerritory.model;

import com.renrovan.topgamers.VideoEditTerritory.contract.ISoundEffectCollectContract;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;

import io.reactivex.Observable;

public class SoundEffectCollectModel implements ISoundEffectCollectContract.Model{
    @Override
    public Observable<Object> changeCollectStatus(int id, boolean flag) {
        // The reply is typed only as Object. SoundEffectCollectPresenter never reads it and treats
        // any successful emission as the change having taken effect.
        return NetAPI.getInstance()
                .getService(NetService.class)
                .changeCollectStatus(id,flag)
                .compose(RxHelper.handleResult());
    }
}
