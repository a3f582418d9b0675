/*
 * Loads the sound-effect category tabs from the contract's model and passes them to the view, and
 * mRxManage keeps track of the request.
 */
package com.renrovan.topgamers.VideoEditTerritory.presenter;

import com.renrovan.topgamers.VideoEditTerritory.bean.BaseCategoryBean;
import com.renrovan.topgamers.VideoEditTerritory.contract.ISoundEffectTabContract;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SoundEffectTabPresenter extends ISoundEffectTabContract.Presenter {

    @Override
    public void initChoiceSoundEffectTabData(boolean isShowView) {
        // Requests page 1 with 20 categories on an IO thread. The result is delivered on the main
        // thread and passed on with isShowView unchanged, but only while a view is attached.
        mRxManage.add(mModel.getSoundEffectTabData(1, 20).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxSubscriber<List<BaseCategoryBean>>() {
            @Override
            protected void _onNext(List<BaseCategoryBean> list) {
                if(mView != null){
                    mView.getSoundEffectTabDataSuccess(list, isShowView);
                }
            }

            @Override
            protected void _onError(int code, String msg) {

            }
        }));
    }
}
