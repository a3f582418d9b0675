/*
 * Loads a user's works list and sends video visibility, video deletion and post deletion requests.
 * The three action methods call the same endpoints, with the same argument handling, as
 * UserVideoListModel and UserCenterPostModel.
 */
package com.renrovan.topgamers.user.model;

import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.community.bean.CommunityListBaseData;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.user.contract.IUserWorksContract;

import io.reactivex.Observable;

import java.util.List;

public class UserWorksModel implements IUserWorksContract.Model {
    /**
     * Arguments are passed in the declared order: pageSize, lastId, userId, type. lastId acts as a
     * cursor, so this model keeps no page number.
     */
    @Override
    public Observable<List<CommunityListBaseData>> getUserWorksList(int pageSize, int lastId, int userId, int type) {
        return NetAPI.getInstance().getService(NetService.class)
                .getUserWorks(pageSize,lastId,userId,type)
                .compose(RxHelper.handleResult());
    }

    /**
     * Same request as UserVideoListModel.setVideo2Public: the id goes as a string and status goes
     * unchanged.
     */
    @Override
    public Observable<Object> setVideoVisible(int videoId, String status) {
        return NetAPI.getInstance().getService(NetService.class)
                .setVideo2Private(String.valueOf(videoId), status)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Object> deleteMyVideo(int videoId) {
        return NetAPI.getInstance().getService(NetService.class)
                .deleteVideo(String.valueOf(videoId))
                .compose(RxHelper.handleResult());
    }

    /**
     * Sends the same fixed first argument "1" as UserCenterPostModel.deletePost.
     */
    @Override
    public Observable<Object> deletePost(int postId) {
        return NetAPI.getInstance().getService(NetService.class)
                .deletePost("1",postId)
                .compose(RxHelper.handleResult());
    }
}
