/*
 * Loads and refreshes a user's Steam data for a Steam center view, and opens a page of Steam data
 * in the app's web screen. Both request methods show loading, run on the io scheduler, deliver on
 * the main thread and clear loading in either callback. They differ only in the model request they
 * call.
 */
package com.renrovan.topgamers.user.presenter;

import android.content.Context;
import android.content.Intent;

import com.renrovan.topgamers.activity.setting.WebActivity;
import com.renrovan.topgamers.commen.http.HttpValue;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.user.bean.SteamEntity;
import com.renrovan.topgamers.user.contract.SteamCenterContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SteamCenterPresenter extends SteamCenterContract.Presenter {
    @Override
    public void getSteamInfo(long userId) {
        // mView is used here and in both callbacks without a null check, so it must be set both
        // when this method runs and when the response arrives.
        mView.showLoading();
        mRxManage.add(
                mModel.getSteamInfoRequest(userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new RxSubscriber<SteamEntity>() {
                            @Override
                            protected void _onNext(SteamEntity steamEntity) {
                                mView.dismissLoading();
                                // The entity goes to updateSteamInfo even when it is null; only
                                // the game list has a null guard.
                                mView.updateSteamInfo(steamEntity);
                                // A null payload has no games to list.
                                mView.updateGameList(steamEntity != null ? steamEntity.getGames() : null);
                            }

                            @Override
                            protected void _onError(int code, String errorMsg) {
                                mView.dismissLoading();
                                // An error shows only as a toast of errorMsg; the data already on
                                // screen is not touched.
                                mView.showToast(errorMsg);
                            }
                        })
        );
    }

    @Override
    public void updateSteamInfo(long userId) {
        // Same flow as getSteamInfo, but through updateSteamInfoRequest.
        mView.showLoading();

        mRxManage.add(
                mModel.updateSteamInfoRequest(userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new RxSubscriber<SteamEntity>() {
                            @Override
                            protected void _onNext(SteamEntity steamEntity) {
                                mView.dismissLoading();
                                mView.updateSteamInfo(steamEntity);
                                mView.updateGameList(steamEntity != null ? steamEntity.getGames() : null);
                            }

                            @Override
                            protected void _onError(int code, String errorMsg) {
                                mView.dismissLoading();
                                mView.showToast(errorMsg);
                            }
                        })
        );
    }

    /**
     * Builds a WebActivity intent whose "url" extra comes from
     * HttpValue.getSteamOpenDataUrl(userId), and hands it to the view to start; nothing happens if
     * no view is attached.
     */
    @Override
    public void openSteamData(Context context, String userId) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", HttpValue.getSteamOpenDataUrl(userId));
        if (mView != null) {
            mView.jumpActivity(intent);
        }
    }
}
