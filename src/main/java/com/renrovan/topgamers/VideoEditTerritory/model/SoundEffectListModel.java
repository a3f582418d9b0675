/*
 * Fetches sound-effect pages from the server, either for one category or from the collected list,
 * through NetService. Both results pass through RxHelper.handleResult().
 */
package com.renrovan.topgamers.VideoEditTerritory.model;

import com.renrovan.topgamers.VideoEditTerritory.bean.SoundEffectListBean;
import com.renrovan.topgamers.VideoEditTerritory.contract.ISoundEffectListContract;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;

import io.reactivex.Observable;

import java.util.List;

public class SoundEffectListModel implements ISoundEffectListContract.Model {
    @Override
    public Observable<List<SoundEffectListBean>> getSoundEffectListData(int categoryId, int pageNum, int pageSize) {
        // The category id, page number and page size are sent unchanged. SoundEffectListPresenter
        // supplies its shared page counter and a page size of 15.
        return NetAPI.getInstance()
                .getService(NetService.class)
                .getSoundEffectListData(categoryId, pageNum, pageSize)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<SoundEffectListBean>> getSoundEffectCollectListData(int pageNum, int pageSize) {
        // The collected list takes no category id, only paging. The presenter uses the same
        // counter for this list as for the category list.
        return NetAPI.getInstance()
                .getService(NetService.class)
                .getSoundEffectCollectListData(pageNum, pageSize)
                .compose(RxHelper.handleResult());
    }
}
