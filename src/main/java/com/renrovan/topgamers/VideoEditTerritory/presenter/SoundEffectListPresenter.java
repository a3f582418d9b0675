package com.renrovan.topgamers.VideoEditTerritory.presenter;

import com.renrovan.topgamers.VideoEditTerritory.bean.SoundEffectListBean;
import com.renrovan.topgamers.VideoEditTerritory.contract.ISoundEffectListContract;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for both sound effect lists; they share pageNum and mData.
 */
public class SoundEffectListPresenter extends ISoundEffectListContract.Presenter {
    private int pageNum = 1;
    private int pageSize = 15;

    /**
     * mData holds every page loaded so far, and the same list is given to the view each time. A
     * refresh starts a new list, so the one the view shows is never emptied under it.
     */
    private List<SoundEffectListBean> mData = new ArrayList<>();
    /**
     * A refresh restarts at page 1, so mixing this with the collected list on one instance shares
     * the page counter.
     */
    @Override
    public void getSoundEffectListData(int categoryId, final boolean isRefresh) {
        if(isRefresh){
            pageNum = 1;
        }
        mRxManage.add(mModel.getSoundEffectListData(categoryId,pageNum,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<SoundEffectListBean>>() {
                    // positionStart is taken after a refresh's new list, so on a refresh it is 0;
                    // with 15 items already held, the next page starts at 15.
                    @Override
                    protected void _onNext(List<SoundEffectListBean> data) {
                        if(isRefresh){
                            mData = new ArrayList<>();
                        }
                        int positionStart = mData.size();
                        // Empty pages leave pageNum unchanged and the view gets no callback, so it
                        // keeps the rows it shows.
                        if(data != null && data.size() > 0){
                            pageNum++;
                            int itemCount = data.size();
                            mData.addAll(data);
                            if(mView != null){
                                mView.getSoundEffectListDataSuccess(mData,positionStart, itemCount);
                            }
                        }

                    }

                    @Override
                    protected void _onError(int code, String message) {

                    }
                }));
    }

    /**
     * Same paging and accumulation as the category list, with the collected endpoint and callback.
     */
    @Override
    public void getSoundEffectCollectListData(final boolean isRefresh) {
        if(isRefresh){
            pageNum = 1;
        }
        mRxManage.add(mModel.getSoundEffectCollectListData(pageNum,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<SoundEffectListBean>>() {
                    @Override
                    protected void _onNext(List<SoundEffectListBean> data) {
                        if(isRefresh){
                            mData = new ArrayList<>();
                        }
                        int positionStart = mData.size();
                        if(data != null && data.size() > 0){
                            pageNum++;
                            int itemCount = data.size();
                            mData.addAll(data);
                            if(mView != null){
                                mView.getSoundEffectListDataCollectSuccess(mData,positionStart, itemCount);
                            }
                        }

                    }

                    @Override
                    protected void _onError(int code, String message) {

                    }
                }));
    }
}
