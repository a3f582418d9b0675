/*
 * Backs the prefecture list screen with three stateless calls: one paged list load and two praise
 * toggles, for videos and for posts. Each fetches NetService from the NetAPI singleton and
 * composes the response with RxHelper.handleResult.
 */
package com.renrovan.topgamers.prefecture.model;

import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.prefecture.bean.PrefectureListData;
import com.renrovan.topgamers.prefecture.contract.IGamePrefectureListContract;

import io.reactivex.Observable;

public class GamePrefectureListModel implements IGamePrefectureListContract.Model {


    @Override
    public Observable<PrefectureListData> getGamePrefectureList(int type, int prefectureId,
                                                                int tabId, int page, int pageSize) {
        // tabId moves from third position to last to match the service signature.
        return NetAPI.getInstance().getService(NetService.class)
                .getGamePrefectureList(type, prefectureId, page, pageSize, tabId)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Integer> fabulousVideo(long videoId, boolean isPraise) {
        // videoId keeps its full long value here, and the Observable emits an Integer rather than
        // Object.
        return NetAPI.getInstance().getService(NetService.class)
                .fabulousVideo(videoId, isPraise).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Object> praisePost(int postId, boolean isPraise) {
        // Post praise goes to setPostPraise with an int id and emits Object, so no typed value
        // comes back to the caller.
        return NetAPI.getInstance().getService(NetService.class)
                .setPostPraise(postId, isPraise).compose(RxHelper.handleResult());
    }


}
