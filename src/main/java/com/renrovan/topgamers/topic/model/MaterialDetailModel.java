/*
 * Reads one page of a material's detail over the network through NetService and
 * RxHelper.handleResult. MaterialDetailsPresenter supplies the page number, starting at 1, and a
 * page size of 15.
 */
package com.renrovan.topgamers.topic.model;

import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.topic.bean.MaterialDetailBean;
import com.renrovan.topgamers.topic.contract.IMaterialDetailContract;

import io.reactivex.Observable;

public class MaterialDetailModel implements IMaterialDetailContract.Model {

    @Override
    public Observable<MaterialDetailBean> getMaterialData(String materialId, int pageNum, int pageSize) {
        return NetAPI.getInstance().getService(NetService.class)
                .getMaterialData(materialId, pageNum, pageSize)
                .compose(RxHelper.handleResult());
    }
}
