/*
 * Implements the post-editing model as thin wrappers over NetService calls from NetAPI, each
 * composed with RxHelper.handleResult and keeping no state of its own.
 */
package com.renrovan.topgamers.post.model;

import com.renrovan.topgamers.activity.bean.CloudTokenBean;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.post.api.LinkDetailBean;
import com.renrovan.topgamers.post.api.PostInfo;
import com.renrovan.topgamers.post.contract.IPostContract;
import com.renrovan.topgamers.videoedit.bean.GameInfo;

import io.reactivex.Observable;

public class PostModel implements IPostContract.Model {
    @Override
    public Observable<PostInfo> save(int postId, String title, String content, String imgList, String gameName, int type, String topics) {
        // Arguments go to postSave in the contract's order, with postId first and topics last.
        return NetAPI.getInstance().getService(NetService.class)
                .postSave(postId, title, content, imgList, gameName, type,topics)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<CloudTokenBean> getUploadToken() {
        // The upload-token request always passes the fixed string "4" and takes no caller input.
        return NetAPI.getInstance().getService(NetService.class)
                .getUploadToken("4")
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<LinkDetailBean> getLinkDetail(String link) {
        // The link is sent unchanged after a fixed "1".
        return NetAPI.getInstance().getService(NetService.class)
                .getLinkDetail("1", link)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<GameInfo> getGameInfo(int gameId) {
        // gameId is sent as is, with no fixed leading argument.
        return NetAPI.getInstance().getService(NetService.class)
                .getGameInfo(gameId)
                .compose(RxHelper.handleResult());
    }


}
