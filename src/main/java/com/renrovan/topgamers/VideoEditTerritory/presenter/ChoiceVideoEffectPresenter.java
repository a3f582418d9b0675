/*
 * Loads video effects for a category one page at a time, advancing the page after each successful
 * reply. The mIsLoading flag makes calls that arrive while a request is pending return at once.
 * The request runs on the io scheduler and results are handled on the main thread, where the flag
 * is cleared.
 */
package com.renrovan.topgamers.VideoEditTerritory.presenter;

import com.renrovan.topgamers.VideoEditTerritory.bean.VideoEffectBean;
import com.renrovan.topgamers.VideoEditTerritory.contract.IChoiceVideoEffectContract;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ChoiceVideoEffectPresenter extends IChoiceVideoEffectContract.Presenter {

    /**
     * True from the moment a request is sent until its success or error callback runs.
     */
    private boolean mIsLoading;
    private int mPageNum = 1;
    private final int mPageSize = 15;

    @Override
    public void getVideoEffectList(long categoryId) {
        // For example, a second scroll-triggered call while page 2 is loading is dropped, so page
        // 2 is not requested twice and the counter is not advanced twice.
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;

        mRxManage.add(mModel.getVideoEffectList(categoryId, mPageNum, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<VideoEffectBean>>() {
                    @Override
                    protected void _onNext(List<VideoEffectBean> videoEffectBeans) {
                        // The counter moves on after any successful reply, even an empty list.
                        // There is no refresh parameter here, so it is never reset to 1.
                        mPageNum++;
                        mIsLoading = false;
                        if (mView != null) {
                            mView.getVideoEffectListSuccess(videoEffectBeans);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // On error mPageNum is not advanced, so the next call asks for the same
                        // page again.
                        mIsLoading = false;
                        if (mView != null) {
                            mView.finishRefreshing();
                        }
                    }
                }));
    }
}
