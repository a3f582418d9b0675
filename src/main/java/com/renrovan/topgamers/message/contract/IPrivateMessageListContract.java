/*
 * Extends the base paged message contract for private chats. The model pages chat partners and
 * deletes a chat by user id, and the view learns which list position was deleted. The presenter
 * adds no methods.
 */
package com.renrovan.topgamers.message.contract;

import com.renrovan.topgamers.commen.entity.PrivateMsgUserBean;

import io.reactivex.Observable;

import java.util.List;

public interface IPrivateMessageListContract {

    interface View extends IBaseMessageContract.View {

        void deleteChatSuccess(int position);
    }

    interface Model extends IBaseMessageContract.Model {
        Observable<List<PrivateMsgUserBean>> getPrivateMessageUserList(int mPageNum, int mPageSize);

        Observable<Object> deleteChatOfPrivateMsg(int userId);
    }

    abstract class Presenter extends IBaseMessageContract.Presenter<View, Model> {
    }
}
