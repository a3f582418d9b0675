/*
 * Loads a challenge's zone list page by page, and a single zone's detail, and passes the results
 * to the view. The list call keeps mPageNum and the accumulated mData between calls. A refresh
 * resets the page to 1 and replaces mData, a load-more appends to it, and the whole list goes to
 * the view each time. Each request runs on the io scheduler, reports on the main thread and is
 * registered with mRxManage. Every view call is guarded against a null view.
 */
package com.renrovan.topgamers.topic.presenter;

import android.content.Context;

import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.topic.bean.ChallengeOtherInfo;
import com.renrovan.topgamers.topic.bean.PrefectureSecondBean;
import com.renrovan.topgamers.topic.contract.IChallengePrefectureContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChallengePrefecturePresenter extends IChallengePrefectureContract.Presenter {
    //当前分页
    private int mPageNum = 1;
    private final int mPageSize = 15;

    /**
     * Holds every page loaded so far; the same list instance is handed to the view on each
     * success.
     */
    private List<PrefectureSecondBean> mData = new ArrayList<>();

    @Override
    public void getPrefectureListDataFromNet(Context mContext, long mChallengeId, boolean isRefresh) {
        if (isRefresh) {
            mPageNum = 1;
            if (mView != null) {
                mView.showLoading();
            }
        }
        mRxManage.add(mModel.getPrefectureListDataFromNet(mChallengeId, mPageNum, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<PrefectureSecondBean>>() {
                    @Override
                    protected void _onNext(List<PrefectureSecondBean> mBean) {
                        // An empty first page shows the empty view and does not advance the page.
                        // An empty load-more page falls to the else branch, which still advances
                        // mPageNum and passes the unchanged list.
                        if (isRefresh && mBean.size() == 0) {
                            if (mView != null) {
                                mView.dismissLoading();
                                mView.showEmptyView();
                                mView.refreshComplete();
                            }
                        } else {
                            // The page advances only after a page arrives, so a failed request
                            // retries the same page; for example, after pages 1 and 2 load,
                            // mPageNum is 3.
                            mPageNum++;
                            if (isRefresh) {
                                mData.clear();
                            }
                            mData.addAll(mBean);
                            if (mView != null) {
                                mView.dismissLoading();
                                mView.getPrefectureListDataSuccess(mData, isRefresh);
                                mView.refreshComplete();
                            }
                        }
                    }

                    @Override
                    protected void _onError(int errorCode, String errorMsg) {
                        if (mView != null) {
                            mView.dismissLoading();
                            mView.refreshComplete();
                        }
                    }
                })
        );
    }

    @Override
    public void getPrefectureDetail(Context mContext, long mPrefectureId) {
        // A detail error is dropped apart from dismissing the loading state.
        mRxManage.add(mModel.getPrefectureDetail(mPrefectureId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<ChallengeOtherInfo.ZonesBean>() {
                    @Override
                    protected void _onNext(ChallengeOtherInfo.ZonesBean mBean) {
                        if (mView != null) {
                            mView.dismissLoading();
                            mView.getPrefectureDetaileSuccess(mBean);
                        }
                    }

                    @Override
                    protected void _onError(int errorCode, String errorMsg) {
                        if (mView != null) {
                            mView.dismissLoading();
                        }
                    }
                })
        );
    }
}
