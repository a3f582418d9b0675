/*
 * Fetches a page of private-message senders and deletes one chat, using the same NetService calls
 * as MessageModel. Both results pass through RxHelper.handleResult.
 */
package com.renrovan.topgamers.message.model;

import com.renrovan.topgamers.commen.entity.PrivateMsgUserBean;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.message.contract.IPrivateMessageListContract;

import io.reactivex.Observable;

import java.util.List;

public class PrivateMessageModel implements IPrivateMessageListContract.Model{

    @Override
    public Observable<List<PrivateMsgUserBean>> getPrivateMessageUserList(int pageNumber, int pageSize) {
        // The fixed 7 and the page arguments match MessageModel, so both screens get the same
        // data.
        return NetAPI.getInstance().getService(NetService.class).getPrivateMessageUserList(pageNumber, pageSize, 7)
                .compose(RxHelper.<List<PrivateMsgUserBean>>handleResult());
    }

    @Override
    public Observable<Object> deleteChatOfPrivateMsg(int userId) {
        return NetAPI.getInstance().getService(NetService.class).deleteChatOfPrivateMsg(userId)
                .compose(RxHelper.<Object>handleResult());
    }
}
