/*
 * Runs the two label requests for the select-labels screen. Each method shows the loading
 * indicator, subscribes to the model's Observable on the io scheduler and delivers results on the
 * Android main thread. The subscription is registered with mRxManage. Each callback checks mView
 * first, because the view may be gone by the time a response arrives. It then dismisses loading
 * and passes the result or error message to the matching view callback.
 */
package com.renrovan.topgamers.guide.presenter;

import android.content.Context;

import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.guide.bean.SelectLabelBase;
import com.renrovan.topgamers.guide.contract.ISelectLabelsContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SelectLabelsPresenter extends ISelectLabelsContract.Presenter {

    @Override
    public void getLabelsList(Context context) {

        if (mView != null) {
            mView.showLoading();
        }

        // The network work runs on an io thread so the UI thread is not blocked; observeOn moves
        // the callbacks back to the main thread, where views may be touched.
        mRxManage.add(mModel.getLabelsList()

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<SelectLabelBase>>() {
                    @Override
                    protected void _onNext(List<SelectLabelBase> list) {

                        // This call runs before the later null check on mView, so it is guarded
                        // here in case the view has already been detached.
                        if (mView != null) {
                            mView.dismissLoading();
                        }

                        // A null list stops here with loading already dismissed above, so the view
                        // gets neither the success nor the failure callback.
                        if (list == null) {
                            return;
                        }

                        if (mView == null) {
                            return;
                        }

                        mView.dismissLoading();

                        mView.getLabelsListSuccess(list);
                    }

                    @Override
                    protected void _onError(int code, String message) {

                        if (mView == null) {
                            return;
                        }

                        mView.dismissLoading();

                        // Only the message is passed on; the error code is not used.
                        mView.getLabelsListFailed(message);

                    }
                }));

    }

    @Override
    public void setSelectedLabels(String ids,String ownGameNames) {

        if (mView != null) {
            mView.showLoading();
        }

        mRxManage.add(mModel.setSelectedLabels(ids,ownGameNames)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object o) {

                        if (mView == null) {
                            return;
                        }

                        mView.dismissLoading();

                        // The emitted value is ignored, so any emission counts as a successful
                        // save.
                        mView.setSelectedLabelsSuccess();

                    }

                    @Override
                    protected void _onError(int code, String message) {

                        if (mView == null) {
                            return;
                        }

                        mView.dismissLoading();

                        mView.setSelectedLabelsFailed(message);

                    }

                }));

    }

}
