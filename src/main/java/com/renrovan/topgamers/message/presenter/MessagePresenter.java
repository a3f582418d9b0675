/*
 * Serves the main message screen: a new-message summary, a paged list of private-message senders
 * and deletion of a chat. This class declares its own page counter starting at 1 with 15 rows per
 * page. The counter is reset on refresh and advanced on each successful load. Each request runs on
 * the io scheduler, is handled on the main thread and is kept in mRxManage. A 302 or 301 error on
 * the list or delete calls clears the account and opens the login view.
 */
package com.renrovan.topgamers.message.presenter;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.business.AccountManager;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.NewsInfo;
import com.renrovan.topgamers.commen.entity.PrivateMsgUserBean;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.message.contract.IMessageContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MessagePresenter extends IMessageContract.Presenter {

    /**
     * The next page to request. It is reset to 1 by a refresh and incremented after each
     * successful load.
     */
    protected int mPageNum = 1;
    /**
     * The fixed page size sent with every sender-list request.
     */
    protected int mPageSize = 15;

    @Override
    public void getNewMessageFromNet() {
        mRxManage.add(mModel.getNewMessageFromNet().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<NewsInfo>() {
                    @Override
                    protected void _onNext(NewsInfo info) {
                        // A null summary is dropped without notifying the view, so only errors
                        // produce a failure callback.
                        if (info != null) {
                            if (mView != null) {
                                mView.loadNewMessageData(info);
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String errorMsg) {
                        if (mView != null) {
                            mView.loadNewMessageDataFailed();
                        }
                    }
                }));
    }

    @Override
    public void getListDataFromNet(final boolean isRefresh) {
        // A refresh starts again from page 1, and a load-more keeps the counter from the last
        // success.
        if (isRefresh) {
            mPageNum = 1;
        }
        mRxManage.add(mModel.getPrivateMessageUserList(mPageNum, mPageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<PrivateMsgUserBean>>() {
                    @Override
                    protected void _onNext(List<PrivateMsgUserBean> senderList) {
                        // The counter advances on every successful response, including an empty
                        // one. A refresh asks for page 1 and then leaves the counter at 2.
                        mPageNum += 1;
                        if (mView != null) {
                            mView.dismissLoading();
                            // isRefresh is passed along so the view can tell whether to replace or
                            // append the senders.
                            mView.getMessageListSuccess(isRefresh, senderList);
                        }
                    }

                    @Override
                    protected void _onError(int code, String errorMsg) {
                        // 账户登陆问题处理登出
                        if (code == 302 || code == 301) {
                            // Codes 302 and 301 clear the account, post loginOutEvent and open the
                            // login view. The view still receives the failure, with the server
                            // message, afterwards.
                            AccountManager accountManager = new AccountManager();
                            accountManager.clearAccount();
                            LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                            accountManager.startLoginView(TopGameApplication.getAppContext(), "0000");
                        }
                        if (mView != null) {
                            mView.dismissLoading();
                            mView.getMessageListFailed(isRefresh, errorMsg);
                        }
                    }
                }));
    }

    /**
     * 删除聊天记录
     */
    @Override
    public void deleteChatByPosition(final int position, final int senderId) {
        // Only senderId is sent. position is kept for the callback so the view can remove that
        // row.
        mRxManage.add(mModel.deleteChatOfPrivateMsg(senderId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object emptyInfo) {
                        if (mView != null) {
                            mView.deleteChatSuccess(position);
                        }
                    }

                    @Override
                    protected void _onError(int code, String errorMsg) {
                        // 账户登陆问题处理登出
                        if (code == 302 || code == 301) {
                            // The logout sequence runs only for 302 and 301. Delete failures are
                            // never reported to the view.
                            AccountManager accountManager = new AccountManager();
                            accountManager.clearAccount();
                            LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                            accountManager.startLoginView(TopGameApplication.getAppContext(), "0000");
                        }
                    }
                }));
    }
}
