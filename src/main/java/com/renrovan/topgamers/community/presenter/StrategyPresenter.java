/*
 * Loads strategy categories and paged strategy and community lists for the view. Two page counters
 * live in the presenter: pageNo for categories and pageNum, which getStrategyList and
 * getCommunityList both read and advance. Requests run on the RxJava IO scheduler, callbacks on
 * the Android main thread, and each subscription is registered with mRxManage. A refresh resets
 * the relevant counter and shows loading, and only a successful response advances a counter. Only
 * getCommunityList treats codes 301 and 302 as a sign-out.
 */
package com.renrovan.topgamers.community.presenter;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.business.AccountManager;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.community.bean.CommunityListBean;
import com.renrovan.topgamers.community.bean.StrategyCategoryBean;
import com.renrovan.topgamers.community.contract.IStrategyContract;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class StrategyPresenter extends IStrategyContract.Presenter {
    /**
     * Shared by getStrategyList and getCommunityList: after page 1 of one succeeds, a non-refresh
     * call to the other requests page 2.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Category paging uses its own counter with pages of 6 entries, independent of pageNum.
     */
    private int pageNo = 1;
    private int length = 6;
    @Override
    public void getStrategyCategory(boolean isRefresh, int categoryId, int order) {
        // Only a refresh shows the loading indicator; load-more calls fetch silently, though both
        // outcomes dismiss it.
        if(isRefresh){
            pageNo = 1;
            if(mView != null){
                mView.showLoading();
            }
        }
        mRxManage.add(mModel.getStrategyCategory(categoryId,order,pageNo,length)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<StrategyCategoryBean>() {
                    @Override
                    protected void _onNext(StrategyCategoryBean strategyCategoryBean) {
                        // Advanced only on success, so after a failure the same pageNo is
                        // requested again.
                        pageNo ++;
                        if (mView != null){
                            mView.dismissLoading();
                            mView.getStrategyCategorySuccess(strategyCategoryBean,isRefresh);
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        if (mView != null){
                            mView.dismissLoading();
                            mView.getDataFailed();
                        }
                    }
                }));
    }

    @Override
    public void getStrategyList(int parentCategory, boolean isRefresh) {
        if(isRefresh){
            pageNum = 1;
            if(mView != null){
                mView.showLoading();
            }
        }
        // Requests pageNum with 20 items; a refresh first resets the shared counter to 1.
        mRxManage.add(mModel.getStrategyList(parentCategory,pageNum,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<CommunityListBean>>() {
                    @Override
                    protected void _onNext(List<CommunityListBean> communityListBeans) {
                        pageNum ++;
                        if (mView != null){
                            mView.dismissLoading();
                            mView.getCommunityListSuccess(communityListBeans,isRefresh);
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        if (mView != null){
                            mView.dismissLoading();
                            mView.getDataFailed();
                        }
                    }
                }));
    }

    @Override
    public void getCommunityList(int parentCategory, int order, boolean isRefresh) {
        // Resets the same pageNum used by getStrategyList.
        if(isRefresh){
            pageNum = 1;
            mView.showLoading();
        }
        mRxManage.add(mModel.getCommunityList(parentCategory,order,pageNum,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<CommunityListBean>>() {
                    @Override
                    protected void _onNext(List<CommunityListBean> communityListBeans) {
                        pageNum ++;
                        if (mView != null){
                            mView.dismissLoading();
                            mView.getCommunityListSuccess(communityListBeans,isRefresh);
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        // Codes 301 and 302 clear the account, post "loginOutEvent" and open the
                        // login view with a fixed argument; getDataFailed still follows.
                        if(302 == code||301 == code){
                            AccountManager accountManager = new AccountManager();
                            accountManager.clearAccount();
                            LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                            accountManager.startLoginView(TopGameApplication.getAppContext(),"0000");
                        }


                        if (mView != null){
                            mView.dismissLoading();
                            mView.getDataFailed();
                        }
                    }
                }));
    }
}
