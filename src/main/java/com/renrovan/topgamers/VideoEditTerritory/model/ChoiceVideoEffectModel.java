/*
 * Requests one page of video effects for a category from the server through NetService, passing
 * the category id, page number and page size unchanged.
 */
package com.renrovan.topgamers.VideoEditTerritory.model;

import com.renrovan.topgamers.VideoEditTerritory.bean.VideoEffectBean;
import com.renrovan.topgamers.VideoEditTerritory.contract.IChoiceVideoEffectContract;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;

import io.reactivex.Observable;

import java.util.List;

public class ChoiceVideoEffectModel implements IChoiceVideoEffectContract.Model {

    @Override
    public Observable<List<VideoEffectBean>> getVideoEffectList(long categoryId, int pageNum, int pageSize) {
        // The category id is a long here, while the image and sound-effect models take an int.
        // Each call returns a new Observable that does nothing until the presenter subscribes.
        return NetAPI.getInstance()
                .getService(NetService.class)
                .getVideoEffectList(categoryId, pageNum, pageSize)
                .compose(RxHelper.handleResult());
    }
}
