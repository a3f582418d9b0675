/*
 * Loads the type list and one type's material list page by page, adding each page to its own
 * accumulated list and passing the whole accumulated list to the view. When hasNotify is true, the
 * load is fresh: the page counter resets to 1, and the list is cleared once the response arrives.
 * When it is false, the next page is appended. Requests run on the io scheduler and deliver
 * results on the main thread. Each subscription is added to mRxManage.
 */
package com.renrovan.topgamers.material.presenter;

import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.material.bean.MaterialInfo;
import com.renrovan.topgamers.material.contract.IMaterialContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MaterialPresenter extends IMaterialContract.Presenter {
    /**
     * The view receives these same list objects on every refresh, not copies.
     */
    private List<MaterialInfo> mType = new ArrayList<>();
    private List<MaterialInfo> mData = new ArrayList<>();
    @Override
    public void getMaterialTypeFromNet(boolean hasNotify) {
        if (hasNotify) {
            mPageNum = 1;
        }
        mRxManage.add((((IMaterialContract.Model) mModel).getMaterialTypeFromNet(mPageNum, mPageSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<MaterialInfo>>() {
                    @Override
                    protected void _onNext(List<MaterialInfo> list) {
                        // The counter advances on every successful response, even an empty one.
                        // For example, after a reset to 1 and a reply for page 1, the next
                        // load-more call asks for page 2.
                        mPageNum++;
                        if (hasNotify) {
                            // The list is cleared only when the reply arrives, so the old entries
                            // stay in mType until the fresh page replaces them.
                            mType.clear();
                        }
                        // A null or empty page on a load-more call leaves the view untouched. On a
                        // fresh load it calls showEmptyView, whose flag is true here because mType
                        // was just cleared.
                        if (list!=null&&list.size()>0){
                            mType.addAll(list);
                            if (mView != null) {
                                ((IMaterialContract.View) mView).refreshMaterialTypeData(mType, hasNotify);
                            }
                        }else {
                            if (hasNotify){
                                if (mView != null) {
                                    ((IMaterialContract.View) mView).showEmptyView(mType.isEmpty());
                                }
                            }

                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        // The flag is true only when nothing has been loaded yet. The counter does
                        // not advance, so a retry asks for the same page.
                        if (mView != null) {
                            ((IMaterialContract.View) mView).showEmptyView(mType.isEmpty());
                        }
                    }
                }));
    }

    @Override
    public void getListDataFromNet(boolean hasNotify, long typeId) {
        if (hasNotify) {
            mListPageNum = 1;
        }
        mRxManage.add((((IMaterialContract.Model) mModel).getListDataFromNet(mListPageNum, mListPageSize,typeId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<MaterialInfo>>() {
                    @Override
                    protected void _onNext(List<MaterialInfo> list) {
                        mListPageNum++;
                        if (hasNotify) {
                            mData.clear();
                        }
                        // The page must be non-null here, because ArrayList.addAll throws on a
                        // null collection.
                        mData.addAll(list);
                        // Only a fresh load that returns an empty page shows the empty state. An
                        // empty load-more page still calls refreshData with the unchanged list.
                        if (hasNotify&&list.size()==0) {
                            if (mView != null) {
                                ((IMaterialContract.View) mView).showEmptyView(mData.isEmpty());
                            }
                        }else {
                            if (mView != null) {
                                ((IMaterialContract.View) mView).refreshData(mData, hasNotify);
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        // As with the type list, a failure leaves mListPageNum unchanged, so the
                        // next call asks for the same page again.
                        if (mView != null) {
                            ((IMaterialContract.View) mView).showEmptyView(mData.isEmpty());
                        }
                    }
                }));
    }
}
