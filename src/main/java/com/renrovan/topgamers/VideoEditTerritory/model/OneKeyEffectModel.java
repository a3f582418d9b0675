/*
 * Requests one page of one-key effects for a category from the server through NetService and
 * passes the reply through RxHelper.handleResult().
 */
package com.renrovan.topgamers.VideoEditTerritory.model;

import com.renrovan.topgamers.VideoEditTerritory.bean.OneKeyEffectBean;
import com.renrovan.topgamers.VideoEditTerritory.contract.IChoiceOneKeyEffectContract;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;

import io.reactivex.Observable;

import java.util.List;

public class OneKeyEffectModel implements IChoiceOneKeyEffectContract.Model {

    @Override
    public Observable<List<OneKeyEffectBean>> getOneKeyEffectList(long categoryId, int pageNum, int pageSize) {
        // The service call takes a fourth argument that is always 1 here. Callers set only the
        // category, page number and page size and cannot change that value.
        return NetAPI.getInstance()
                .getService(NetService.class)
                .getOneKeyEffectList(categoryId, pageNum, pageSize, 1)
                .compose(RxHelper.handleResult());
    }
}
