/*
 * Requests one page of a category's music list from NetService and unwraps it with
 * RxHelper.handleResult; MusicUnfoldPresenter sets the threading.
 */
package com.renrovan.topgamers.music.model;

import com.renrovan.topgamers.commen.entity.MusicInfo;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.music.contract.IMusicUnfoldContract;

import io.reactivex.Observable;

import java.util.List;

public class MusicUnfoldModel implements IMusicUnfoldContract.Model {

    @Override
    public Observable<List<MusicInfo>> getTypeListFromNet(int page, int pageSize, String type, long classifyId) {
        // Same request as DiscoverMusicModel.getTypeListFromNet, with the id sent as a decimal
        // string and the fixed "aac" argument.
        return NetAPI.getInstance().getService(NetService.class).getTypeList(page, pageSize, type, String.valueOf(classifyId), "aac").compose(RxHelper.handleResult());
    }
}
