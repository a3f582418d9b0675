/*
 * Loads pages of system messages by page number and passes each raw page, with the refresh flag,
 * to the view. mPageNum restarts at 1 on refresh, and error codes 301 and 302 log the user out.
 */
package com.renrovan.topgamers.message.presenter;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.business.AccountManager;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.message.contract.ISystemPrivateMessageContract;
import com.renrovan.topgamers.modules.sysmessage.model.SystemMsgBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SystemMsgListPresenter extends ISystemPrivateMessageContract.Presenter{
    @Override
    public void getListDataFromNet(final boolean isRefresh) {
        if (isRefresh) {
            mPageNum = 1;
        }
        mRxManage.add(mModel.getSystemMessageList(mPageNum, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<SystemMsgBean>>() {



                    @Override
                    protected void _onNext(List<SystemMsgBean> systemMsgBeans) {
                        // The page number advances on every success, even for an empty list or
                        // with no view attached. For example, a refresh followed by one successful
                        // load leaves it at 2.
                        mPageNum ++;
                        if (mView != null){
                            mView.dismissLoading();
                            mView.refreshData(systemMsgBeans,isRefresh);
                        }
                    }

                    @Override
                    protected void _onError(int errorCode,String message) {
                        // On logout codes the account is cleared and the login view opens.
                        // Afterwards the view is still told the load failed.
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
