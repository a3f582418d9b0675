/*
 * Loads local images by running the model's Observable on the io scheduler and delivering its
 * items on the main thread to the view. The subscription is added to mRxManage, which holds it
 * with the presenter's other subscriptions.
 */
package com.renrovan.topgamers.VideoEditTerritory.presenter;

import com.renrovan.topgamers.VideoEditTerritory.bean.LocalResourceData;
import com.renrovan.topgamers.VideoEditTerritory.contract.ISelectImageContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SelectImagePresenter extends ISelectImageContract.Presenter {

    @Override
    public void getLocalImageList(boolean isGif) {
        // subscribeOn moves the query off the main thread, and observeOn brings results back to it
        // so the view can update widgets.
        mRxManage.add(mModel.getLocalImageList(mContext, isGif)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<List<LocalResourceData>>>() {
                    @Override
                    public void onNext(List<List<LocalResourceData>> list) {
                        // The view may be gone by the time a result arrives, so it is called only
                        // while it is still set.
                        if (mView != null){
                            mView.getLocalImageListSuccess(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
