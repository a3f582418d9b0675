/*
 * Implements the favourites-list model by forwarding each call to the NetService obtained from the
 * NetAPI singleton and composing it with RxHelper.handleResult. It holds no state, so each call
 * builds a new request Observable.
 */
package com.renrovan.topgamers.prefecture.model;

import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.prefecture.bean.PrefectureDetailData;
import com.renrovan.topgamers.prefecture.contract.IGamePrefectureCollectContract;

import io.reactivex.Observable;

import java.util.List;

public class GamePrefectureCollectModel implements IGamePrefectureCollectContract.Model {


    @Override
    public Observable<List<PrefectureDetailData>> getGamePrefectureCollectList(int page, int pageSize) {
        // page and pageSize are passed straight through; no default or bound is applied here.
        return NetAPI.getInstance().getService(NetService.class)
                .getGamePrefectureCollectList(page, pageSize).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Object> setPrefectureCollect(int gameId, boolean isAdd) {
        return NetAPI.getInstance().getService(NetService.class)
                .setPrefectureCollect(gameId, isAdd).compose(RxHelper.handleResult());
    }
}
