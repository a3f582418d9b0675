/*
 * Keeps the fans list and lets the user follow or unfollow a fan. Pages from the model are loaded
 * on the io scheduler, handled on the main thread and gathered into mData. The whole list goes to
 * the view after each response. Toggling attention goes through an IAttentionApi taken lazily from
 * ModuleFactory, and the result is reported back with the row position.
 */
package com.renrovan.topgamers.message.presenter;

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
import com.renrovan.topgamers.message.contract.IFansMessageContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> 粉丝列表
 */
public class FansMsgListPresenter extends IFansMessageContract.Presenter {

    /**
     * Stays null until the first attention change, then is reused for later ones.
     */
    private IAttentionApi mAttentionApi;
    /**
     * Holds every row loaded since the last refresh. The view gets this same list object each
     * time, not a copy.
     */
    private List<FanzInfo> mData = new ArrayList<>();

    @Override
    public void getListDataFromNet(final boolean isRefresh) {
        // A refresh restarts at page 1. The old rows stay in mData until the refresh response
        // arrives.
        if (isRefresh) {
            mPageNum = 1;
        }
        // The subscription is added to mRxManage so it can be disposed with the presenter.
        mRxManage.add(mModel.getFansListFromNet(mPageNum, mPageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<FanzInfo>>() {
                    @Override
                    protected void _onNext(List<FanzInfo> dataList) {
                        // An empty or null page does not move the counter; a refresh that returns
                        // no rows clears the list, and the view is told in every case.
                        if (dataList != null && dataList.size() > 0) {
                            // The counter moves only when rows arrive. Page 1 with 20 rows sets it
                            // to 2, while an empty page 2 leaves it at 2.
                            mPageNum += 1;
                            if (isRefresh) {
                                mData.clear();
                            }
                            // New rows are appended after any rows kept from earlier pages.
                            mData.addAll(dataList);
                        } else if (isRefresh) {
                            mData.clear();
                        }
                        if (mView != null) {
                            // The view is told on every success, even when nothing changed, with
                            // the full accumulated list.
                            mView.refreshData(mData, isRefresh);
                        }
                    }

                    @Override
                    protected void _onError(int code, String errorMsg) {
                        // 账户登陆问题处理登出
                        if (code == 302 || code == 301) {
                            // Codes 302 and 301 clear the account, post loginOutEvent and open the
                            // login view. The view still gets getDataFailed afterwards.
                            AccountManager accountManager = new AccountManager();
                            accountManager.clearAccount();
                            LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                            accountManager.startLoginView(TopGameApplication.getAppContext(), "0000");
                        }
                        if (mView != null) {
                            mView.getDataFailed();
                        }
                    }
                }));
    }


    @Override
    public void changeAttentionStatus(final FanzInfo info, final int position, final View inputView) {
        // The attention module is created only on the first toggle.
        if (mAttentionApi == null) {
            mAttentionApi = ModuleFactory.getInstance().createMoudleApi(IAttentionApi.class);
        }
        // The current follow state is read from the fan's mutual-follow field through isFollow.
        boolean followStatus = mAttentionApi.isFollow(info.getIsMutualFollow());
        // The opposite state is requested for the sender from getFrom(), with "fanslist" passed as
        // the third argument.
        mAttentionApi.attentionUser(info.getFrom(), !followStatus, "fanslist", new IAttentionApi.OnAttentionResultListener() {
            @Override
            public void onAttentionResult(AttentionInfo attentionInfo) {
                // Both callbacks make inputView clickable again, so it recovers whether the
                // request succeeds or fails.
                if (inputView != null) {
                    inputView.setClickable(true);
                }
                // A null attentionInfo leaves the row unchanged and sends no update.
                if (mView != null && attentionInfo != null) {
                    mView.updateAttentionInfo(attentionInfo, position);
                }
            }

            @Override
            public void onAttentionError(String msg) {
                // On error, nothing reaches mView, and only the clickable state is restored.
                if (inputView != null) {
                    inputView.setClickable(true);
                }
            }

        });
    }
}
