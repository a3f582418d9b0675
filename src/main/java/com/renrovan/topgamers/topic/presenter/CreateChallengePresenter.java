/*
 * Runs the create-challenge screen's name check and creation. Model calls run on the io scheduler,
 * results are delivered on the main thread, and each subscription is held by mRxManage. A check
 * failure with error code 301 or 302 signs the user out: the stored account is cleared, a
 * loginOutEvent is posted on LiveDataBus, and the login screen is opened. Creation shows loading
 * first, dismisses it on either outcome, and then passes the new id to the view.
 */
package com.renrovan.topgamers.topic.presenter;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.business.AccountManager;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.topic.bean.ExistBean;
import com.renrovan.topgamers.topic.contract.ICreateChallengeContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CreateChallengePresenter extends ICreateChallengeContract.Presenter{

    @Override
    public void checkChallenge(String mChallengeName) {
        mRxManage.add(mModel.checkChallenge(mChallengeName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<ExistBean>() {
                    @Override
                    protected void _onNext(ExistBean mBean) {
                        if (mView != null) {
                            mView.checkResultSuccess(mBean);
                        }
                    }

                    @Override
                    protected void _onError(int errorCode, String errorMsg) {
                        // Other error codes are dropped without telling the view, so the screen
                        // gets no check result in that case.
                        if (errorCode == 302 || errorCode == 301) {
                            AccountManager mAccountManager = new AccountManager();
                            mAccountManager.clearAccount();
                            // LiveData setValue must run on the main thread, which the observeOn
                            // above guarantees for this callback.
                            LiveDataBus.get().with("loginOutEvent")
                                    .setValue(new DefaultLiveDataBusEvent());
                            mAccountManager.startLoginView(TopGameApplication.getAppContext(), "0000");
                        }
                    }
                })
        );
    }

    @Override
    public void creatChallenge(String challengeJson) {
        if (mView != null) {
            mView.showLoading();
        }
        // createChallenge parses the JSON at once, so a parse failure throws from this call before
        // any subscriber exists, and _onError is not reached.
        mRxManage.add(mModel.createChallenge(challengeJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String mChallengeId) {
                        if (mView != null) {
                            mView.dismissLoading();
                            mView.creatChllengeSuccess(mChallengeId);
                        }
                    }

                    @Override
                    protected void _onError(int errorCode, String errorMsg) {
                        if (mView != null) {
                            mView.dismissLoading();
                        }
                    }
                })
        );
    }

}
