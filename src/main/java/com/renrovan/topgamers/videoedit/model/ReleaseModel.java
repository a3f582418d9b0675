/*
 * Network side of the release contract: each method gets NetService from the NetAPI singleton,
 * calls one endpoint and composes it with RxHelper.handleResult() to yield the value type the
 * contract declares, leaving threading to the caller.
 */
package com.renrovan.topgamers.videoedit.model;

import com.renrovan.topgamers.commen.entity.TopicBean;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.videoedit.bean.GameInfo;
import com.renrovan.topgamers.videoedit.contract.IReleaseVideoContract;

import io.reactivex.Observable;

public class ReleaseModel implements IReleaseVideoContract.Model {
    @Override
    public Observable<String> getUploadToken(int userId) {
        // The user id is sent as its decimal text, so 42 becomes "42".
        return NetAPI.getInstance().getService(NetService.class)
                .getUploadSingleToken(userId + "")
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<TopicBean> getTopicDetail(long id) {
        return NetAPI.getInstance().getService(NetService.class)
                .getTopicDetail(id)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<GameInfo> getGameInfo(int id) {
        return NetAPI.getInstance().getService(NetService.class)
                .getGameInfo(id)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Long> releaseVideo2Server(String info) {
        // The caller's info string is passed unchanged as the first endpoint argument.
        return NetAPI.getInstance().getService(NetService.class)
                .releaseVideo(info,"")
                .compose(RxHelper.handleResult());
    }
}
