/*
 * Wraps three NetService calls for the comment-message screen: paging the comment list, loading
 * one reply's details and deleting messages. Each method gets NetService from the NetAPI singleton
 * and passes the result through RxHelper.handleResult. Threading and subscription are left to the
 * presenter.
 */
package com.renrovan.topgamers.message.model;

import com.renrovan.topgamers.activity.model.ReplyInfoDetail;
import com.renrovan.topgamers.commen.entity.BulletInfo;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.message.contract.ICommentMessageListContract;

import io.reactivex.Observable;

import java.util.List;

/**
 * <p> 评论消息列表
 */
public class CommentMessageListModel  implements ICommentMessageListContract.Model {

    @Override
    public Observable<List<BulletInfo>> getCommentMessageList(int pageNumber, int pageSize) {
        // The third argument is always 6, the same number the presenter puts in the type field of
        // its delete request.
        return  NetAPI.getInstance().getService(NetService.class).getCommentMessageList(pageNumber, pageSize,
                6)
                .compose(RxHelper.<List<BulletInfo>>handleResult());
    }

    @Override
    public Observable<ReplyInfoDetail> getReplyInfo(long replyId) {
        return NetAPI.getInstance().getService(NetService.class).getReplyInfo(replyId)
                .compose(RxHelper.<ReplyInfoDetail>handleResult());
    }

    @Override
    public Observable<Object> deleteCommentMessage(String param) {
        // param is a JSON string the caller has already built, and it is sent on unchanged.
        return NetAPI.getInstance().getService(NetService.class).deleteCommentMessage(param)
                .compose(RxHelper.<Object>handleResult());
    }

}
