/*
 * Supplies the selection screen's two requests, the music menu and a keyword search, both
 * unwrapped by RxHelper.handleResult. Neither sets a scheduler, so SelectMusicPresenter applies io
 * and main-thread scheduling.
 */
package com.renrovan.topgamers.music.model;

import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.music.bean.MusicMenuBean;
import com.renrovan.topgamers.music.bean.MusicSearchBean;
import com.renrovan.topgamers.music.contract.ISelectMusicContract;

import io.reactivex.Observable;

public class SelectMusicModel implements ISelectMusicContract.Model {

    @Override
    public Observable<MusicMenuBean> getMusicMenu() {
        return NetAPI.getInstance().getService(NetService.class).getMusicMenu().compose(RxHelper.handleResult());
    }

    @Override
    public Observable<MusicSearchBean> searchMusicByKeyword(String keyword, String type) {
        // keyword and type reach the service unchanged; SelectMusicPresenter always sends type
        // "3".
        return NetAPI.getInstance().getService(NetService.class).searchMusicByKeyword(keyword, type).compose(RxHelper.handleResult());
    }
}
