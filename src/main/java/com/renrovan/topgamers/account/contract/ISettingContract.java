/*
 * Declares the MVP contract for the settings screen. The Presenter declares only logOutUser, which
 * the Model performs through doLogOut. The View also handles update prompts, a no-update notice
 * and the local Steam unbind.
 */
package com.renrovan.topgamers.account.contract;

import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import io.reactivex.Observable;

public interface ISettingContract {
    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * 退出登陆
         */
        public abstract void logOutUser();
    }

    interface View extends BaseView {
        /**
         * 显示更新dialog
         *
         * @param version
         * @param updateMsg
         */
        void showUpdateDialog(String version, String updateMsg, boolean isForceUpdate);

        /**
         * 退出登陆成功
         */
        void logOutSuccess();

        /**
         * 退出登陆失败
         */
        void logOutFailed();

        /**
         * 暂无需要更新
         */
        void showNoUpdateView();

        /**
         * 本地解绑steam账号
         */
        void unBindSteam();
    }

    interface Model extends BaseModel {
        /**
         * Returns an untyped Object, so only success or error of the request matters.
         */
        Observable<Object> doLogOut();
    }
}
