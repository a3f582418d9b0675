/*
 * Loads pages of activity data for the view given a status filter, tracking which page to fetch
 * next across calls. Each request runs on the RxJava IO scheduler and delivers its result on the
 * Android main thread, and the subscription is registered with mRxManage. Results and failures are
 * passed to mView only while it is non-null, and responses with code 301 or 302 also sign the user
 * out.
 */
package com.renrovan.topgamers.community.presenter;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.business.AccountManager;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.community.bean.ActivityData;
import com.renrovan.topgamers.community.contract.IActivityCenterContract;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ActivityPresenter extends IActivityCenterContract.Presenter {
    /**
     * The next page to request, starting at 1; a refresh resets it, and it advances only after a
     * successful response, so a failed load-more asks for the same page again.
     */
    private int pageNumber = 1;
    private int pageSize = 20;

    @Override
    public void getActivityList(int status, boolean isRefresh) {
        if(isRefresh){
            pageNumber = 1;
        }
        // Example: after a refresh page 1 is requested, success moves pageNumber to 2, and the
        // next non-refresh call requests page 2 with 20 items.
        mRxManage.add(mModel.getActivityList(status,pageNumber,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<ActivityData>>() {
                    @Override
                    protected void _onNext(List<ActivityData> activityData) {
                        pageNumber ++;
                        if (mView != null){
                            mView.dismissLoading();
                            // The last argument is true when fewer than pageSize items came back,
                            // e.g. 12 of 20; a full page of 20 gives false.
                            if(activityData.size()<pageSize) {
                                mView.getActivityListSuccess(activityData, isRefresh, true);
                            }else{
                                mView.getActivityListSuccess(activityData, isRefresh, false);
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        // Codes 301 and 302 clear the stored account, post a "loginOutEvent" on
                        // the LiveDataBus and open the login view with a fixed argument, before
                        // the usual failure callback below.
                        if(302 == code||301 == code){
                            AccountManager accountManager = new AccountManager();
                            accountManager.clearAccount();
                            LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                            accountManager.startLoginView(TopGameApplication.getAppContext(),"0000");
                        }
                        if (mView != null){
                            mView.dismissLoading();
                            mView.getActivityListFailed();
                        }
                    }
                }));
    }
}
