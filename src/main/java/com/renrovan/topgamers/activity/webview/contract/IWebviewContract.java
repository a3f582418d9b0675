/*
 * Declares the view, presenter and model roles for logging out from the web view screen: the model
 * yields a logout Observable, and the presenter reports success or failure to the view.
 */
package com.renrovan.topgamers.activity.webview.contract;

import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import io.reactivex.Observable;

public interface IWebviewContract {

    interface View extends BaseView {

        void logOutSuccess();

        void logOutFailed();
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void logOut();
    }

    interface Model extends BaseModel {
        Observable<Object> logOut();
    }

}
