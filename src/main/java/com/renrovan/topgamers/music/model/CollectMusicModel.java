/*
 * Fetches one page of collected music from NetService and unwraps it through
 * RxHelper.handleResult. Unlike the other music models, it sets its own schedulers, doing the work
 * on io and delivering results on the Android main thread.
 */
package com.renrovan.topgamers.music.model;

import com.renrovan.topgamers.commen.entity.MusicInfo;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.music.contract.IMusicCollectContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CollectMusicModel implements IMusicCollectContract.Model {

    @Override
    public Observable<List<MusicInfo>> getCollectMusicFromNet(int page, int pageSize) {
        // CollectMusicPresenter adds no schedulers, so without these the request would run on
        // whichever thread subscribes.
        return NetAPI.getInstance().getService(NetService.class).getMusicCollectList(page, pageSize).compose(RxHelper.handleResult()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
