/*
 * Video requests for a user's page: liked videos, own works, visibility changes and deletion. Each
 * method builds its NetService call and composes RxHelper.handleResult().
 */
package com.renrovan.topgamers.user.model;

import com.renrovan.topgamers.commen.entity.UserLikeVideoInfo;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.user.contract.IUserVideoListContract;

import io.reactivex.Observable;

import java.util.List;

public class UserVideoListModel implements IUserVideoListContract.Model {
    /**
     * Liked videos page by the lastId cursor and come back as one UserLikeVideoInfo rather than as
     * a list.
     */
    @Override
    public Observable<UserLikeVideoInfo> getUserLikeVideoList(long userId, long lastId, int pageSize) {
        return NetAPI.getInstance().getService(NetService.class)
                .getUserLikeVideoList(userId, lastId, pageSize)
                .compose(RxHelper.handleResult());
    }

    /**
     * Works page by pageNum, so the caller keeps the page counter.
     */
    @Override
    public Observable<List<VideoInfo>> getUserVideoList(long userId, int pageNum, int pageSize) {
        return NetAPI.getInstance().getService(NetService.class)
                .getUserWorksVideoList(userId, pageNum, pageSize)
                .compose(RxHelper.handleResult());
    }

    /**
     * Forwards to the setVideo2Private endpoint with the id converted to a decimal string; status
     * is passed through unchanged.
     */
    @Override
    public Observable<Object> setVideo2Public(int videoId, String status) {
        return NetAPI.getInstance().getService(NetService.class)
                .setVideo2Private(String.valueOf(videoId), status)
                .compose(RxHelper.handleResult());
    }

    /**
     * The int id is sent in string form, for example 42 becomes "42".
     */
    @Override
    public Observable<Object> deleteMyVideo(int videoId) {
        return NetAPI.getInstance().getService(NetService.class)
                .deleteVideo(String.valueOf(videoId))
                .compose(RxHelper.handleResult());
    }
}
