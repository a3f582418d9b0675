/*
 * Runs follow and unfollow requests from the model on an IO thread and delivers the results to a
 * listener on the main thread. Every request's Disposable goes into one RxManager, and onDestroy
 * clears it so pending callbacks stop. Error codes 301 and 302 also log the user out before the
 * error reaches the listener.
 */
package com.renrovan.topgamers.attention.business;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.business.AccountManager;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.attention.api.IAttentionApi;
import com.renrovan.topgamers.attention.contract.IAttentionContract;
import com.renrovan.topgamers.attention.model.AttentionModel;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.AttentionInfo;
import com.renrovan.topgamers.framework.base.rx.RxManager;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AttentionManager {

    private IAttentionContract.Model mModel;

    private RxManager mRxManager;

    public AttentionManager() {
        this.mRxManager = new RxManager();
        mModel = new AttentionModel();
    }

    public void attentionUser(long userId,
                              boolean isAttention,
                              String from,
                              IAttentionApi.OnAttentionResultListener onAttentionResultListener){
        // The subscriber captures the listener, which may be null, so both callbacks check it
        // before calling.
        Disposable d = mModel.attentionUser(userId,isAttention,from)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<AttentionInfo>() {
                    @Override
                    protected void _onNext(AttentionInfo attentionInfo) {
                        if (null != onAttentionResultListener) {
                            onAttentionResultListener.onAttentionResult(attentionInfo);
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        // Codes 301 and 302 clear the stored account, post an event on the
                        // loginOutEvent channel and open the login screen. The listener's error
                        // callback still runs afterwards.
                        if (code == 302 || code == 301) {
                            AccountManager accountManager = new AccountManager();
                            accountManager.clearAccount();
                            LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                            accountManager.startLoginView(TopGameApplication.getAppContext(), "0000");
                        }
                        if (null != onAttentionResultListener) {
                            // The code is placed directly in front of the message with no
                            // separator, for example code 301 and message "expired" give
                            // "301expired".
                            onAttentionResultListener.onAttentionError(code +msg);
                        }
                    }
                });
        // Tracking the Disposable lets onDestroy cancel in-flight requests, so the listener is not
        // called after its owner has gone.
        mRxManager.add(d);
    }


    /**
     * 注意要释放订阅
     */
    public void onDestroy() {
        if (null != mRxManager) {
            mRxManager.clear();
        }
    }
}
