/*
 * Asks the model for one-key effects in a category, subscribing on the io scheduler and observing
 * on the main thread. Each received list is passed to the view as it is.
 */
package com.renrovan.topgamers.VideoEditTerritory.presenter;

import com.renrovan.topgamers.VideoEditTerritory.bean.OneKeyEffectBean;
import com.renrovan.topgamers.VideoEditTerritory.contract.IChoiceOneKeyEffectContract;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ChoiceOneKeyEffectPresenter extends IChoiceOneKeyEffectContract.Presenter {
    /**
     * Page size sent with every request: 15 items.
     */
    private final int mPageSize = 15;
    /**
     * This class never changes mPageNum from its initial 1, so every call asks for the first page
     * of the category.
     */
    private int mPageNum = 1;
    @Override
    public void getOneKeyEffectList(long categoryId) {
        mRxManage.add(mModel.getOneKeyEffectList(categoryId, mPageNum, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<OneKeyEffectBean>>() {
                    @Override
                    protected void _onNext(List<OneKeyEffectBean> oneKeyEffectBeans) {
                        // The list is not checked for null or emptiness before it reaches the
                        // view.
                        if (mView != null) {
                            mView.getOneKeyEffectListSuccess(oneKeyEffectBeans);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                    }
                }));
    }
}
