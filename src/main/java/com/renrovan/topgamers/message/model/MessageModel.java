/*
 * Serves the main message screen with three NetService calls: the new-message summary, a page of
 * private-message senders and deletion of one chat. Each returns the service observable passed
 * through RxHelper.handleResult, and the presenter chooses the threads.
 */
package com.renrovan.topgamers.message.model;

import com.renrovan.topgamers.commen.entity.NewsInfo;
import com.renrovan.topgamers.commen.entity.PrivateMsgUserBean;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.message.contract.IMessageContract;

import io.reactivex.Observable;

import java.util.List;

public class MessageModel implements IMessageContract.Model {

    @Override
    public Observable<NewsInfo> getNewMessageFromNet() {
        return NetAPI.getInstance().getService(NetService.class).getNewMessageFromNet()
                .compose(RxHelper.<NewsInfo>handleResult());
    }

    @Override
    public Observable<List<PrivateMsgUserBean>> getPrivateMessageUserList(int pageNumber, int pageSize) {
        // Sends the same request with the same fixed 7 as PrivateMessageModel, so both screens
        // read one sender list.
        return NetAPI.getInstance().getService(NetService.class).getPrivateMessageUserList(pageNumber, pageSize, 7)
                .compose(RxHelper.<List<PrivateMsgUserBean>>handleResult());
    }

    @Override
    public Observable<Object> deleteChatOfPrivateMsg(int userId) {
        // userId picks the conversation to delete, and the result body is ignored downstream.
        return NetAPI.getInstance().getService(NetService.class).deleteChatOfPrivateMsg(userId)
                .compose(RxHelper.<Object>handleResult());
    }

}
