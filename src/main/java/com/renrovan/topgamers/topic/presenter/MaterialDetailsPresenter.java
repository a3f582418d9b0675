/*
 * Pages through a material's detail for the view, with 15 items per page and mPageNum tracking the
 * next page to request. A refresh resets to page 1 and shows loading. Each success advances the
 * page and hands the data and the refresh flag to the view, while an error only dismisses loading.
 */
package com.renrovan.topgamers.topic.presenter;

import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.topic.bean.MaterialDetailBean;
import com.renrovan.topgamers.topic.contract.IMaterialDetailContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MaterialDetailsPresenter extends IMaterialDetailContract.Presenter {

    private int mPageNum = 1;
    private final int mPageSize = 15;

    @Override
    public void getMaterialData(String materialId, boolean isRefresh) {
        if (isRefresh) {
            mPageNum = 1;
            if (mView != null) {
                mView.showLoading();
            }
        }
        mRxManage.add(mModel.getMaterialData(materialId, mPageNum, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<MaterialDetailBean>() {
                    @Override
                    protected void _onNext(MaterialDetailBean mData) {
                        // The page advances on every success, even an empty one, since the bean is
                        // not inspected; for example, after a refresh and one load-more, mPageNum
                        // is 3.
                        mPageNum++;
                        if (mView != null) {
                            mView.dismissLoading();
                            mView.getMaterialData(mData, isRefresh);
                        }
                    }

                    @Override
                    protected void _onError(int errorCode, String errorMsg) {
                        if (mView != null) {
                            mView.dismissLoading();
                        }
                    }
                }));
    }

    @Override
    public int getPageNumber() {
        return mPageNum;
    }

    @Override
    public int getPageSize() {
        return mPageSize;
    }
}
