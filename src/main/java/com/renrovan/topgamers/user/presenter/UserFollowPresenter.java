/*
 * Pages through the list of users a member follows and toggles follow state for one row of that
 * list. Both requests work the same way: the model's Rx stream is subscribed on the io scheduler
 * and observed on the Android main thread. The subscription is added to mRxManage. Results go to
 * mView only while it is attached. An error code of 301 or 302 while loading logs the account out
 * and opens the login screen.
 */
package com.renrovan.topgamers.user.presenter;

import android.view.View;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.business.AccountManager;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.attention.api.IAttentionApi;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.AttentionInfo;
import com.renrovan.topgamers.commen.entity.FanzInfo;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.user.contract.IUserFollowContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class UserFollowPresenter extends IUserFollowContract.Presenter {
    /**
     * Number of entries requested per page; sent with lastId as the paging cursor.
     */
    private final int mPageSize = 24;
    /**
     * Created lazily on the first attentionUser call and reused afterwards.
     */
    private IAttentionApi mAttentionApi;

    @Override
    public void getUserFollowList(int userId, String lastId, final boolean isRefresh) {
        // lastId marks where the next page starts. isRefresh is not used here; it is passed
        // through unchanged so the view can tell a refresh result from a next-page result.
        mRxManage.add(mModel.getUserFollowList(userId, lastId, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<FanzInfo>>() {
                    @Override
                    protected void _onNext(List<FanzInfo> fanzInfo) {
                        // Loading and refresh indicators are cleared before the null check, so
                        // they stop even when the list is null.
                        if (mView != null) {
                            mView.dismissLoading();
                            mView.finishRefreshing();
                        }
                        if (fanzInfo != null && mView != null) {
                            mView.getUserFollowListSuccess(fanzInfo, isRefresh);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // On code 301 or 302, the stored account is cleared and "loginOutEvent" is
                        // broadcast before the login screen opens with the application context.
                        // The view is then switched to its empty state as with any other error.
                        if (code == 302 || code == 301) {
                            AccountManager accountManager = new AccountManager();
                            accountManager.clearAccount();
                            LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                            accountManager.startLoginView(TopGameApplication.getAppContext(), "0000");
                        }
                        if (mView != null) {
                            mView.getUserFollowListEmpty();
                            mView.finishRefreshing();
                            mView.dismissLoading();
                        }
                    }
                }));
    }

    @Override
    public void attentionUser(long userId, boolean followType, final int position, final View view) {
        if (mAttentionApi == null) {
            mAttentionApi = ModuleFactory.getInstance().createMoudleApi(IAttentionApi.class);
        }
        mAttentionApi.attentionUser(userId, !followType, "followlist", new IAttentionApi.OnAttentionResultListener() {
            @Override
            public void onAttentionResult(AttentionInfo info) {
                if (view != null) {
                    view.setClickable(true);
                }
                if (mView != null && info != null) {
                    mView.updateAttentionStatus(info, position);
                }
            }

            @Override
            public void onAttentionError(String text) {
                if (view != null) {
                    view.setClickable(true);
                }
            }
        });
    }
}
