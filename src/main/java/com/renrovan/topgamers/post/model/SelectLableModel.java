/*
 * Fetches the full game-label list from NetService with no arguments and passes it through
 * RxHelper.handleResult, yielding one Observable of GameLableBaseInfo groups per call.
 */
package com.renrovan.topgamers.post.model;

import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.post.api.GameLableBaseInfo;
import com.renrovan.topgamers.post.contract.ISelectLableContract;

import io.reactivex.Observable;

import java.util.List;

public class SelectLableModel implements ISelectLableContract.Model {
    @Override
    public Observable<List<GameLableBaseInfo>> getGameLableList() {
        return NetAPI.getInstance().getService(NetService.class)
                .getGameLableList()
                .compose(RxHelper.handleResult());
    }
}
