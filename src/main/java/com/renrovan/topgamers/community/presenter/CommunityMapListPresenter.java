/*
 * Loads a paged list of community map entries, keeping the next page number between calls.
 * Requests run on the RxJava IO scheduler, callbacks on the Android main thread, and each
 * subscription is registered with mRxManage. Results reach mView only while it is non-null. Codes
 * 301 and 302 also clear the account and open the login view.
 */
package com.renrovan.topgamers.community.presenter;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.business.AccountManager;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.community.bean.CommunityMapListBean;
import com.renrovan.topgamers.community.contract.ICommunityMapListContract;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CommunityMapListPresenter extends ICommunityMapListContract.Presenter {
    /**
     * Next page to request, from 1; refresh resets it and only a successful response advances it.
     * Pages hold 15 entries.
     */
    private int pageNo = 1;
    private int pageSize = 15;

    @Override
    public void getCommunityMapList(boolean isRefresh) {
        if(isRefresh){
            pageNo = 1;
        }
        mRxManage.add(mModel.getCommunityMapList(pageNo,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<CommunityMapListBean>>() {
                    @Override
                    protected void _onNext(List<CommunityMapListBean> mapList) {
                        pageNo++;
                        if (mView != null){
                            mView.dismissLoading();
                            // Unlike a short-page check, the flag is true only for an empty list:
                            // 15 or 3 entries both give false, and 0 gives true.
                            if(mapList.size()==0){
                                mView.getCommunityMapListSuccess(mapList, isRefresh, true);
                            }else{
                                mView.getCommunityMapListSuccess(mapList, isRefresh, false);
                            }

                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        if(302 == code||301 == code){
                            AccountManager accountManager = new AccountManager();
                            accountManager.clearAccount();
                            LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                            accountManager.startLoginView(TopGameApplication.getAppContext(),"0000");
                        }
                        if (mView != null){
                            mView.dismissLoading();
                            // Failure passes isRefresh and the server message, so the view can
                            // treat a failed refresh differently from a failed load-more.
                            mView.getCommunityMapListFailed(isRefresh, msg);
                        }
                    }
                }));
    }
}
