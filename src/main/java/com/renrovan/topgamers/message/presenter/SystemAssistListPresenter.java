/*
 * Loads system-assistant messages using a cursor instead of page numbers. Each request sends the
 * id of the last item received, and a refresh resets that cursor to 0. The cursor sits in mLastId
 * between calls, and the view gets each raw page together with the refresh flag.
 */
package com.renrovan.topgamers.message.presenter;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.business.AccountManager;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.message.contract.ISystemAssitContract;
import com.renrovan.topgamers.modules.sysmessage.model.SysAssistBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SystemAssistListPresenter extends ISystemAssitContract.Presenter{
    /**
     * This is the cursor sent with the next request. 0 means start from the beginning, and it is
     * reset to 0 on refresh.
     */
    protected long mLastId = 0L;
    @Override
    public void getListDataFromNet(final boolean isRefresh) {
        if (isRefresh) {
            mLastId = 0L;
        }
        mRxManage.add(mModel.getSystemAssitList(mLastId, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<SysAssistBean>>() {
                    @Override
                    protected void _onNext(List<SysAssistBean> sysAssistBeans) {
                        // The cursor update sits inside this null check, so a response that
                        // arrives with no view attached leaves mLastId unchanged.
                        if (mView != null){
                            mView.dismissLoading();
                            if (sysAssistBeans != null && !sysAssistBeans.isEmpty()){
                                // For example, if a page ends with an item whose id is 57, the
                                // next load-more sends 57. An empty or null page keeps the old
                                // cursor, so the next call repeats the same request.
                                mLastId = sysAssistBeans.get(sysAssistBeans.size() - 1).getId();
                            }
                            mView.refreshData(sysAssistBeans,isRefresh);
                        }
                    }

                    @Override
                    protected void _onError(int errorCode,String message) {
                        // Codes 301 and 302 clear the account, post loginOutEvent and open the
                        // login view. The view then still gets its failure callback.
                        if (errorCode == 302 || errorCode == 301){
                            AccountManager manager = new AccountManager();
                            manager.clearAccount();
                            LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                            manager.startLoginView(TopGameApplication.getAppContext(),"0000");
                        }
                        if (mView != null){
                            mView.dismissLoading();
                            mView.getDataFailed();
                        }
                    }
                }));

    }

}
