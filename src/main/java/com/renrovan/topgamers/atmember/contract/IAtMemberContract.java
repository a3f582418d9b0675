/*
 * Declares the view, presenter and model roles of the member picker. The presenter loads the paged
 * member list or a nickname search through the model's Observables. It then reports each outcome
 * to the matching success or failure callback on the view.
 */
package com.renrovan.topgamers.atmember.contract;

import android.content.Context;

import com.renrovan.topgamers.atmember.bean.AtMemberBaseInfo;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import io.reactivex.Observable;

public interface IAtMemberContract {

    interface View extends BaseView {

        /**
         * 获取'at'列表成功
         * @param groupFriendList
         */
        void getAtMemeberSuccess(AtMemberBaseInfo groupFriendList);

        /**
         * Receives only the error message, because the presenter handles the error code itself.
         */
        void getAtMemeberFailed(String msg);

        /***
         * 根据昵称搜索好友列表成功
         * @param groupFriendList
         */
        void getSearchAtMemeberSuccess(AtMemberBaseInfo groupFriendList);

        /**
         * 根据昵称搜索好友列表失败
         * @param msg
         */
        void getSearchAtMemeberFailed(String msg);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * 获取'at'列表
         * @param context
         */
        public abstract void getAtMemberList(Context context);

        /**
         * 根据昵称搜索好友
         * @param context
         */
        public abstract void getSearchMemberList(Context context,String nickName);

    }

    /**
     * The presenter calls these methods with page numbers starting at 1 and a page size of 15.
     */
    interface Model extends BaseModel {

        /**
         * 获取'at'列表
         * @param pageNum
         * @param pageSize
         */
        Observable<AtMemberBaseInfo> getAtMemberList(int pageNum, int pageSize);

        /**
         * 根据昵称搜索列表
         * @param pageNum
         * @param pageSize
         * @param nickname
         */
        Observable<AtMemberBaseInfo> getSearchAtMemberList(int pageNum, int pageSize, String nickname);
    }
}
