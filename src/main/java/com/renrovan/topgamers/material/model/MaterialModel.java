/*
 * Fetches material types and one type's materials from the NetService endpoints, passing each
 * response through RxHelper.handleResult, which yields the List<MaterialInfo> stream. Nothing here
 * subscribes or chooses threads, so the caller does both.
 */
package com.renrovan.topgamers.material.model;

import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.material.bean.MaterialInfo;
import com.renrovan.topgamers.material.contract.IMaterialContract;

import io.reactivex.Observable;

import java.util.List;

public class MaterialModel implements IMaterialContract.Model{

    @Override
    public Observable<List<MaterialInfo>> getMaterialTypeFromNet(int pageNum, int pageSize) {
        return NetAPI.getInstance().getService(NetService.class)
                .getMaterialTypeFromNet(pageNum,pageSize)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<MaterialInfo>> getListDataFromNet(int pageNum, int pageSize,long parentId) {
        return NetAPI.getInstance().getService(NetService.class)
                .getMaterialListFromNet(pageNum,pageSize,parentId)
                .compose(RxHelper.handleResult());
    }
}
