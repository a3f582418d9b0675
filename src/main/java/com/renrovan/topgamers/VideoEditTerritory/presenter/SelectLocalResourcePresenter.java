/*
 * Feeds the resource picker with two lists. Local media is read on the io scheduler and delivered
 * in one piece. The cloud-space list comes from the server page by page and can be searched by
 * keyword. When a cloud request fails with code 301 or 302, the account is cleared, a logout event
 * is posted, and the login screen is opened before the view learns of the failure. All
 * subscriptions go into mRxManage.
 */
package com.renrovan.topgamers.VideoEditTerritory.presenter;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.VideoEditTerritory.bean.LocalResourceData;
import com.renrovan.topgamers.VideoEditTerritory.contract.ISelectLocalResourceContract;
import com.renrovan.topgamers.account.business.AccountManager;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SelectLocalResourcePresenter extends ISelectLocalResourceContract.Presenter {
    /**
     * Next cloud-space page to request. It is reset to 1 on a refresh and rises by one after each
     * successful reply, including empty ones.
     */
    private int mPageNum = 1;
    /**
     * Cloud-space pages are 30 items, twice the size used by the other presenters here.
     */
    private int mPageSize = 30;

    @Override
    public void getLocalResourceList(boolean isGif, int selectType) {
        // Uses the presenter's mContext to read the phone's media, and passes isGif and selectType
        // to the model unchanged.
        mRxManage.add(mModel.getLocalResourceList(mContext, isGif, selectType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<List<LocalResourceData>>>() {
                    // A plain DisposableObserver is used here rather than RxSubscriber, so only
                    // the grouped lists from onNext reach the view.
                    @Override
                    public void onNext(List<List<LocalResourceData>> lists) {
                        if (mView != null) {
                            mView.getLocalResourceListSuccess(lists);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );
    }

    @Override
    public void getCloudSpaceList(String keyword, final boolean isRefresh) {
        // The reset comes before the request, so a refresh with a new keyword starts from page 1
        // again.
        if (isRefresh) {
            mPageNum = 1;
        }
        mRxManage.add(mModel.getCloudSpaceList(mPageNum, mPageSize, keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<LocalResourceData>>() {
                    @Override
                    protected void _onNext(List<LocalResourceData> localResourceBeans) {
                        mPageNum++;
                        if (mView != null) {
                            // The loading indicator is dismissed before the list is delivered, and
                            // before the failure message in the error path. isRefresh goes to the
                            // view so it can replace its rows rather than append.
                            mView.dismissLoading();
                            mView.getCloudSpaceListSuccess(localResourceBeans, isRefresh);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        if (code == 302 || code == 301) {
                            // Codes 301 and 302 are handled as a lost login. clearAccount runs
                            // before loginOutEvent is posted, so observers of that event run after
                            // the account has been cleared. The callback is on the main thread, as
                            // LiveData setValue requires.
                            AccountManager mAccountManager = new AccountManager();
                            mAccountManager.clearAccount();
                            //清除个人信息
                            LiveDataBus
                                    .get()
                                    .with("loginOutEvent")
                                    .setValue(new DefaultLiveDataBusEvent());
                            // Uses the application context rather than the view, so the login
                            // screen is started even if the view has been detached.
                            mAccountManager.startLoginView(TopGameApplication.getAppContext(), "0000");
                        }
                        // Runs for every error, including 301 and 302, so the view dismisses its
                        // loading state and receives the message even after the login screen has
                        // been started.
                        if (mView != null) {
                            mView.dismissLoading();
                            mView.getCloudSpaceListFailed(message);
                        }
                    }
                }));
    }
}
