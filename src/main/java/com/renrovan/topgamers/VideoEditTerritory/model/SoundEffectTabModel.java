/*
 * Fetches one page of sound-effect categories, used as tabs, from the server through NetService
 * and passes the reply through RxHelper.handleResult().
 */
package com.renrovan.topgamers.VideoEditTerritory.model;

import com.renrovan.topgamers.VideoEditTerritory.bean.BaseCategoryBean;
import com.renrovan.topgamers.VideoEditTerritory.contract.ISoundEffectTabContract;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;

import io.reactivex.Observable;

import java.util.List;

public class SoundEffectTabModel implements ISoundEffectTabContract.Model {
    @Override
    public Observable<List<BaseCategoryBean>> getSoundEffectTabData(int pageNum, int pageSize) {
        // The pageNum and pageSize arguments go straight to the request, and the model keeps no
        // state between calls.
        return NetAPI.getInstance()
                .getService(NetService.class)
                .getSoundEffectTabData(pageNum, pageSize)
                .compose(RxHelper.handleResult());
    }
}
