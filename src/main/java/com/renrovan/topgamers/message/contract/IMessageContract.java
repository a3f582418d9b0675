/*
 * Defines a separate contract, not built on the base paged message contract, for the chat list
 * screen. The presenter loads a page of chat partners, fetches new-message info and deletes a chat
 * by user id. The view gets a success or failure callback for each call, and a deletion success
 * reports the list position.
 */
package com.renrovan.topgamers.message.contract;

import com.renrovan.topgamers.commen.entity.NewsInfo;
import com.renrovan.topgamers.commen.entity.PrivateMsgUserBean;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface IMessageContract {

    interface View extends BaseView {
        void getMessageListSuccess(boolean isRefresh, List<PrivateMsgUserBean> userList);

        void getMessageListFailed(boolean isRefresh, String e);

        void loadNewMessageData(NewsInfo newsInfo);

        void loadNewMessageDataFailed();

        void deleteChatSuccess(int position);
    }

    /**
     * This presenter does not extend the base message presenter, so it has no shared page fields;
     * the implementation must supply the page number and size the model needs.
     */
    abstract class Presenter extends BasePresenter<IMessageContract.View, IMessageContract.Model> {

        /**
         * 拉取聊天列表
         * @param isRefresh
         */
        public abstract void getListDataFromNet(boolean isRefresh);

        /**
         * 获取新消息
         */
        public abstract void getNewMessageFromNet();


        /**
         * 删除消息
         */
        public abstract void deleteChatByPosition(int userId, int position);
    }

    interface Model extends BaseModel {

        Observable<List<PrivateMsgUserBean>> getPrivateMessageUserList(int pageNum, int pageSize);

        Observable<NewsInfo> getNewMessageFromNet();

        Observable<Object> deleteChatOfPrivateMsg(int userId);
    }


}
