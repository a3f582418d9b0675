/*
 * Fetches the two category lists used by the effects screens from the server through NetService:
 * video-effect categories and one-key-effect categories.
 */
package com.renrovan.topgamers.VideoEditTerritory.model;

import com.renrovan.topgamers.VideoEditTerritory.bean.VideoEffectCategoryBean;
import com.renrovan.topgamers.VideoEditTerritory.contract.IVideoEffectContract;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;

import io.reactivex.Observable;

import java.util.List;

public class VideoEffectModel implements IVideoEffectContract.Model {

    @Override
    public Observable<List<VideoEffectCategoryBean>> getVideoEffectCategorys() {
        // Takes no paging arguments, so the whole category list comes back from a single request.
        return NetAPI.getInstance()
                .getService(NetService.class)
                .getVideoEffectCategorys()
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<VideoEffectCategoryBean>> getOneKeyEffectCategorys() {
        // Returns the same VideoEffectCategoryBean type as getVideoEffectCategorys, so one view
        // can show either list. Only the service method called differs.
        return NetAPI.getInstance()
                .getService(NetService.class)
                .getOneKeyEffectCategorys()
                .compose(RxHelper.handleResult());
    }
}
