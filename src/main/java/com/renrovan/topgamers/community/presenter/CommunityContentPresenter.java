/*
 * Fetches a category's tab data and detail and toggles a community's collected state, forwarding
 * each result to the view. Each request runs on the RxJava IO scheduler, with callbacks on the
 * Android main thread, and is registered with mRxManage. No paging state is kept, so calls are
 * independent. The view is called only while mView is non-null, and only the tab request treats
 * codes 301 and 302 as a sign-out.
 */
package com.renrovan.topgamers.community.presenter;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.business.AccountManager;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.community.bean.CommunityDetailBean;
import com.renrovan.topgamers.community.bean.CommunityInfo;
import com.renrovan.topgamers.community.bean.CommunityTagBase;
import com.renrovan.topgamers.community.contract.ICommunityContentContract;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CommunityContentPresenter extends ICommunityContentContract.Presenter {

    @Override
    public void getCommunityTopTab(int categoryId) {
        // Loads the tab data for categoryId; no loading indicator is shown here, but
        // dismissLoading runs on both success and failure.
        mRxManage.add(mModel.getCommunityTopTab(categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<CommunityTagBase>() {
                    @Override
                    protected void _onNext(CommunityTagBase communityBaseInfo) {
                        if (mView != null) {
                            mView.dismissLoading();
                            mView.getCommunityChildTabSuccess(communityBaseInfo);
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        // Codes 301 and 302 clear the account, broadcast "loginOutEvent" and open
                        // the login view with a fixed argument, then fall through to the failure
                        // callback.
                        if(302 == code||301 == code){
                            AccountManager accountManager = new AccountManager();
                            accountManager.clearAccount();
                            LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                            accountManager.startLoginView(TopGameApplication.getAppContext(),"0000");
                        }
                        if (mView != null) {
                            mView.dismissLoading();
                            // The raw error code is handed on, so the view can tell the kinds of
                            // failure apart.
                            mView.getCommunityTabFailed(code);
                        }
                    }
                }));
    }

    @Override
    public void getCommunityDetail(int categoryId,boolean isReset) {
        // The loading indicator is shown before the request; on success only the detail and
        // isReset reach the view, and dismissLoading is called here only on failure.
        if(mView!=null){
            mView.showLoading();
        }
        mRxManage.add(mModel.getCommunityDetail(categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<CommunityDetailBean>() {
                    @Override
                    protected void _onNext(CommunityDetailBean communityDetailBean) {
                        if (mView != null) {
                            mView.getCommunityDetailSuccess(communityDetailBean,isReset);
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        if (mView != null) {
                            mView.dismissLoading();
                        }
                    }
                }));
    }

    @Override
    public void setSingleCommunitySelect(CommunityInfo communityInfo, boolean isSelect) {
        if(mView!=null){
            mView.showLoading();
        }
        // Sends the collect or uncollect request for the community's id, and passes the same
        // CommunityInfo back on success or failure so the view knows which item the result is for.
        mRxManage.add(mModel.setCommunityCollect(communityInfo.getId(),isSelect)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object o) {
                        if (mView != null) {
                            mView.dismissLoading();
                            mView.setSingleCommunitySuccess(communityInfo);
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        if (mView != null) {
                            mView.dismissLoading();
                            mView.setSingleCommunityFailed(communityInfo);
                        }
                    }
                }));
    }
}
