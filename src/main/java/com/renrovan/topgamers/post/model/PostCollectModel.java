/*
 * Backs the collected-posts contract with calls on the NetService obtained from NetAPI, each
 * passed through RxHelper.handleResult.
 */
package com.renrovan.topgamers.post.model;

import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.post.api.PostInfo;
import com.renrovan.topgamers.post.contract.IPostCollectContract;

import io.reactivex.Observable;

import java.util.List;

public class PostCollectModel implements IPostCollectContract.Model {

    @Override
    public Observable<List<PostInfo>> getPostCollectList(int page, int pageSize) {
        // The leading "1" is a fixed argument of the service call, and page and pageSize pass
        // through unchanged.
        return NetAPI.getInstance().getService(NetService.class)
                .getPostCollectList("1", page, pageSize)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Object> setCollect(int postId) {
        // Always sends false as the collect flag, whatever the post's current state.
        return NetAPI.getInstance().getService(NetService.class)
                .setPostCollect(postId, false)
                .compose(RxHelper.handleResult());
    }
}
