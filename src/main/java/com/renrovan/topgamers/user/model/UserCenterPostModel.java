/*
 * Requests for a user's post list and for deleting one post, each wrapped by
 * RxHelper.handleResult().
 */
package com.renrovan.topgamers.user.model;

import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.post.api.PostInfo;
import com.renrovan.topgamers.user.contract.IUserCenterPostContract;

import io.reactivex.Observable;

import java.util.List;

public class UserCenterPostModel implements IUserCenterPostContract.Model {
    /**
     * userId, pageNum and pageSize are passed after the fixed string "1", which both methods send
     * as their first argument.
     */
    @Override
    public Observable<List<PostInfo>> getPostList(int userId, int pageNum, int pageSize) {
        return NetAPI.getInstance().getService(NetService.class)
                .getPostList("1", userId, pageNum, pageSize)
                .compose(RxHelper.handleResult());
    }

    /**
     * The delete result is typed as Object; UserCenterPostPresenter ignores the value and acts
     * only when it arrives.
     */
    @Override
    public Observable<Object> deletePost(int postId) {
        return NetAPI.getInstance().getService(NetService.class)
                .deletePost("1",postId)
                .compose(RxHelper.handleResult());
    }
}
