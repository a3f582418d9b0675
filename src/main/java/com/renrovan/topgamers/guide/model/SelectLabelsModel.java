/*
 * Builds the two label network requests from the NetService returned by NetAPI's singleton. Each
 * response is passed through RxHelper.handleResult() before it is returned to the presenter.
 */
package com.renrovan.topgamers.guide.model;

import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.guide.bean.SelectLabelBase;
import com.renrovan.topgamers.guide.contract.ISelectLabelsContract;

import io.reactivex.Observable;

import java.util.List;

public class SelectLabelsModel implements ISelectLabelsContract.Model {

    @Override
    public Observable<List<SelectLabelBase>> getLabelsList() {
        return NetAPI.getInstance().getService(NetService.class).getLabelsList()
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Object> setSelectedLabels(String ids, String ownGameNames) {
        // Both arguments reach setSelectLabels unchanged, so a null ownGameNames is passed on as
        // null.
        return NetAPI.getInstance().getService(NetService.class).setSelectLabels(ids,ownGameNames)
                .compose(RxHelper.handleResult());
    }
}
