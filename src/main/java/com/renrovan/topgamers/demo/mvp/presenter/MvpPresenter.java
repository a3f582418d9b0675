/*
 * Runs the login flow for MvpActivity. It shows loading, then subscribes to the model's request on
 * an IO thread and delivers the outcome to the view on the main thread. Login-state checks are
 * forwarded to its own MvpManager.
 */
package com.renrovan.topgamers.demo.mvp.presenter;

import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.demo.mvp.business.MvpManager;
import com.renrovan.topgamers.demo.mvp.contract.MvpContract;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MvpPresenter extends MvpContract.Presenter {


    private MvpManager mMvpManager;


    public MvpPresenter() {
        mMvpManager = new MvpManager();
    }

    @Override
    public void login(String phoneNumber, String password, String channelId) {

        mView.showLoading();
        // The Disposable returned by subscribeWith is handed to mRxManage. observeOn(mainThread)
        // is needed because both callbacks touch the view.
        mRxManage.add(
                mModel.loginRequest(phoneNumber, password, channelId, 0)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new RxSubscriber<AccountInfo>() {
                            @Override
                            protected void _onNext(AccountInfo user) {
                                // Both outcomes dismiss the loading indicator that was shown
                                // before subscribing, so the view never stays in the loading state
                                // after a reply.
                                mView.dismissLoading();
                                mView.updateLogin(user);
                            }

                            // Failures reach the user only as a toast of errorMsg.
                            @Override
                            protected void _onError(int code, String errorMsg) {
                                mView.dismissLoading();
                                mView.showToast(errorMsg);
                            }
                        }));
    }

    @Override
    public boolean isLogin() {
        return mMvpManager.isLogin();
    }


}
