/*
 * Wraps two NetService calls for the discovery screen, the music menu and a paged list per
 * category, each passed through RxHelper.handleResult. No schedulers are set here, so
 * DiscoverMusicPresenter adds io and main-thread scheduling.
 */
package com.renrovan.topgamers.music.model;

import com.renrovan.topgamers.commen.entity.MusicInfo;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.music.bean.MusicMenuBean;
import com.renrovan.topgamers.music.contract.IDiscoverMusicContract;

import io.reactivex.Observable;

import java.util.List;

public class DiscoverMusicModel implements IDiscoverMusicContract.Model {

    @Override
    public Observable<MusicMenuBean> getMusicMenu() {
        return NetAPI.getInstance().getService(NetService.class).getMusicMenu().compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<MusicInfo>> getTypeListFromNet(int page, int pageSize, String type, long classifyId) {
        // classifyId goes to the service as a decimal string, so 42 becomes "42", and the last
        // argument is always the fixed string "aac".
        return NetAPI.getInstance().getService(NetService.class).getTypeList(page, pageSize, type, String.valueOf(classifyId), "aac").compose(RxHelper.handleResult());
    }
}
