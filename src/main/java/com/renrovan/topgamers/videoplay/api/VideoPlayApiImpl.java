/*
 * Serves the like (fabulous) calls by taking Observables from VideoManager, subscribing on the io
 * scheduler and delivering results on the Android main thread. Every subscription is added to one
 * RxManager, which onDestroy clears, so the owner should call onDestroy when it is done. Errors
 * from the status query can end the login session, while toggle results go straight to the caller.
 */
package com.renrovan.topgamers.videoplay.api;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.business.AccountManager;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.framework.base.rx.RxManager;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.videoplay.business.VideoManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VideoPlayApiImpl implements VideoPlayApi {
    /**
     * Holds every subscription this instance starts; onDestroy clears it.
     */
    private RxManager mRxManager = new RxManager();
    private VideoManager mModel;


    public VideoPlayApiImpl() {
        mModel = new VideoManager();
    }

    @Override
    public void isFabulousVideo(int videoId, OnVideoFabulousListener onVideoFabulousListener) {
        mRxManager.add(mModel.isFabulousVideo(videoId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Boolean>() {
                    @Override
                    protected void _onNext(Boolean isFabulous) {
                        if (onVideoFabulousListener != null) {
                            onVideoFabulousListener.onVideoFabulous(isFabulous);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // Error codes 301 and 302 log the user out in this order: the account is
                        // cleared, a loginOutEvent is posted on LiveDataBus, and the login view is
                        // started with the application context and "0000".
                        if (code == 302 || code == 301) {
                            AccountManager accountManager = new AccountManager();
                            accountManager.clearAccount();
                            LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                            accountManager.startLoginView(TopGameApplication.getAppContext(), "0000");
                        }
                        // Runs on every error, including after a logout, so the caller reads any
                        // failure as not liked rather than hearing nothing.
                        if (onVideoFabulousListener != null) {
                            onVideoFabulousListener.onVideoFabulous(false);
                        }
                    }
                }));
    }

    @Override
    public void fabulousVideo(long materialVideoId, boolean fabulous, RxSubscriber<Integer> rxSubscriber) {
        // Unlike isFabulousVideo, success and error both reach the caller's subscriber directly,
        // and no logout handling happens here.
        mRxManager.add(mModel.fabulousVideo(materialVideoId, fabulous).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(rxSubscriber));
    }

    @Override
    public void onDestroy() {
        if (mRxManager != null) {
            mRxManager.clear();
        }
    }
}
