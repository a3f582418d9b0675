/*
 * Ties together the view, model and presenter of the login demo as nested contracts. The presenter
 * base class is typed on this View and Model. It calls Model.loginRequest to get an Observable of
 * AccountInfo and reports the result through View.updateLogin.
 */
package com.renrovan.topgamers.demo.mvp.contract;

import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import io.reactivex.Observable;

/**
 * 用接口的方式关联P、V、M三者之间的关系
 */
public interface MvpContract {

    // 这里面规定了MVP三者之间的关系
    interface View extends BaseView {
        void updateLogin(AccountInfo user);
    }

    interface Model extends BaseModel {

        /**
         * handleType is the last request argument; MvpPresenter always passes 0.
         */
        Observable<AccountInfo> loginRequest(String phoneNumber, String password,
                                                    String channelId, int handleType);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * 登录
         *
         * @param phoneNumber 手机号码
         * @param password    登录密码
         */
        public abstract void login(String phoneNumber, String password, String channelId);

        /**
         * 判断当前是否已经登录
         */
        public abstract boolean isLogin();
    }
}
