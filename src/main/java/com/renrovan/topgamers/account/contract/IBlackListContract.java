/*
 * Declares the MVP contract for the blacklist screen. The Presenter pages the blacklist from the
 * server and toggles a user's block state, while the View shows the list, an empty or error state,
 * and per-row status. A refresh reloads the list, and other calls append the next page.
 */
package com.renrovan.topgamers.account.contract;

import com.renrovan.topgamers.commen.entity.BlackInfo;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import io.reactivex.Observable;

import java.util.List;

/**
 * 黑名单接口契约
 */
public interface IBlackListContract {

    /**
     * Both methods are protected, so only subclasses or code in this package can call them.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * 从网络获取用户黑名单
         *
         * @param isRefresh
         */
        protected abstract void getUserBlackListFromServer(boolean isRefresh);

        /**
         * 更新用户拉黑状态
         *
         * @param blackInfo
         */
        protected abstract void updateUserBlackStatus(BlackInfo blackInfo, int position);
    }

    /**
     * refreshBlackList gets the same isRefresh flag, so the view knows whether to replace or
     * extend its data.
     */
    interface View extends BaseView {

        /**
         * 显示空白页
         */
        void showEmptyView();

        /**
         * 更新列表
         *
         * @param datas
         */
        void refreshBlackList(List<BlackInfo> datas, boolean isRefresh);

        /**
         * 数据出错
         */
        void getDataError();

        /**
         * 没有数据了
         */
        void getBlackListEmpty();

        /**
         * 更新item的拉黑状态
         *
         * @param isNormal
         */
        void updateItemStatus(boolean isNormal, int position);

    }

    /**
     * Paging is passed explicitly as pageNum and pageSize; the presenter must track the current
     * page itself.
     */
    interface Model extends BaseModel {
        /**
         * 从网络获取用户的黑名单列表
         *
         * @param pageNum
         * @param pageSize
         * @return
         */
        Observable<List<BlackInfo>> getUserBlackListFromNet(int pageNum, int pageSize);

        /**
         * 更新用户拉黑状态
         *
         * @param userId
         * @return
         */
        Observable<Object> updateUserBlackStatus(int userId, boolean isBlack);
    }
}
