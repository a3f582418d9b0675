/*
 * Runs the logout request for the web view screen and reports the outcome to the attached view.
 * The request runs on the io scheduler and its callbacks run on the Android main thread. The
 * disposable goes into mRxManage, and each callback checks mView for null because the view may be
 * gone by then.
 */
package com.renrovan.topgamers.activity.webview.presenter;

import com.renrovan.topgamers.activity.webview.contract.IWebviewContract;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WebviewPresenter extends IWebviewContract.Presenter {
    @Override
    public void logOut() {
        mRxManage.add(mModel.logOut()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object object) {
                        if (mView != null) {
                            mView.logOutSuccess();
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // The error code and message are dropped, so the view only learns that
                        // logout failed.
                        if (mView != null) {
                            mView.logOutFailed();
                        }
                    }
                }));
    }
}
