/*
 * Loads two kinds of effect categories from the server and passes non-empty lists to the view.
 * Both loads share one busy flag, so while either request is running, a call to either method
 * returns at once without making a request.
 */
package com.renrovan.topgamers.VideoEditTerritory.presenter;

import com.renrovan.topgamers.VideoEditTerritory.bean.VideoEffectCategoryBean;
import com.renrovan.topgamers.VideoEditTerritory.contract.IVideoEffectContract;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class VideoEffectPresenter extends IVideoEffectContract.Presenter {
    /**
     * Set before a request starts and cleared on the main thread in both the success and the error
     * callback, so the next call can start a new request.
     */
    private boolean mIsLoadingEffectCategory = false;
    @Override
    public void getVideoEffectCategorysFromServer() {

        if(mIsLoadingEffectCategory) return;

        mIsLoadingEffectCategory = true;

        mRxManage.add(mModel.getVideoEffectCategorys().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxSubscriber<List<VideoEffectCategoryBean>>() {
            @Override
            protected void _onNext(List<VideoEffectCategoryBean> list) {

                // A null or empty list still clears the flag but leaves the view untouched.
                if(list != null && list.size() > 0 && mView != null){
                    mView.refreshVideoEffectCategorys(list);
                }
                mIsLoadingEffectCategory = false;
            }

            @Override
            protected void _onError(int code, String msg) {
                mIsLoadingEffectCategory = false;
            }
        }));
    }

    @Override
    public void getOneKeyEffectCategorysFromServer() {

        // The same flag as the effect-category load, so this returns early while that load is
        // still running.
        if(mIsLoadingEffectCategory) return;

        mIsLoadingEffectCategory = true;

        mRxManage.add(mModel.getOneKeyEffectCategorys().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxSubscriber<List<VideoEffectCategoryBean>>() {
            @Override
            protected void _onNext(List<VideoEffectCategoryBean> list) {

                if(list != null && list.size() > 0 && mView != null){
                    mView.refreshOneKeyEffectCategorys(list);
                }
                mIsLoadingEffectCategory = false;

            }

            @Override
            protected void _onError(int code, String msg) {
                // Clearing the flag on error lets a later call retry.
                mIsLoadingEffectCategory = false;

            }
        }));

    }
}
