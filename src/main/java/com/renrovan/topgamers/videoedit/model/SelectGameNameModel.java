/*
 * Runs the game-name search through NetService from the NetAPI singleton, passing search text,
 * page number and page size as given and returning the observable composed with
 * RxHelper.handleResult(); no threading is applied here.
 */
package com.renrovan.topgamers.videoedit.model;

import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.videoedit.bean.SearchGameNameData;
import com.renrovan.topgamers.videoedit.contract.ISelectGameNameContract;

import io.reactivex.Observable;

import java.util.List;

public class SelectGameNameModel implements ISelectGameNameContract.Model {
    @Override
    public Observable<List<SearchGameNameData>> searchGameName(String gameName, int num, int size) {
        return NetAPI.getInstance().getService(NetService.class)
                .searchGameName(gameName,num,size)
                .compose(RxHelper.handleResult());
    }
}
