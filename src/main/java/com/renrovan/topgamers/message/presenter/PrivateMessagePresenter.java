/*
 * Loads pages of users that have private chats, gathers them into one list, and deletes a single
 * chat on request. Requests run on the io scheduler and report back on the main thread through
 * mRxManage. mPageNum and mData carry state between calls, so a refresh resets both the page and
 * the gathered rows. Error codes 301 and 302 log the user out.
 */
package com.renrovan.topgamers.message.presenter;

import android.content.Context;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.business.AccountManager;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.PrivateMsgUserBean;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.message.contract.IPrivateMessageListContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PrivateMessagePresenter extends IPrivateMessageListContract.Presenter {
    /**
     * Holds every row loaded since the last refresh. The view is given this same list each time,
     * not just the newest page.
     */
    private List<PrivateMsgUserBean> mData = new ArrayList<>();
    public PrivateMessagePresenter() {
    }

    @Override
    public void getListDataFromNet(final boolean isRefresh) {
        // For example, after pages 1 and 2 have loaded, mPageNum is 3. A refresh then requests
        // page 1 again.
        if (isRefresh){
            mPageNum = 1;
        }
        // The callbacks run on the main thread, so mData is only touched from there.
        mRxManage.add(mModel.getPrivateMessageUserList(mPageNum,mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<PrivateMsgUserBean>>() {


                    @Override
                    protected void _onNext(List<PrivateMsgUserBean> privateMsgUserBeans) {
                        // An empty or null page does not advance the page number. A refresh that
                        // returns no rows clears mData, and the view is notified in every case.
                        if (privateMsgUserBeans != null && privateMsgUserBeans.size() > 0){
                            mPageNum ++;
                            if (isRefresh){
                                // On refresh, mData is cleared only once the page arrives,
                                // so the old rows stay visible until then.
                                mData.clear();
                            }
                            // Non-refresh pages are appended after the rows already held, in the
                            // order the server returned them.
                            mData.addAll(privateMsgUserBeans);
                            if (mView != null){
                                mView.refreshData(mData,isRefresh);
                            }
                        } else {
                            if (isRefresh){
                                mData.clear();
                            }
                            if (mView != null){
                                mView.refreshData(mData,isRefresh);
                            }
                        }
                    }

                    // 301 and 302 log the user out; the view is then told the load failed.
                    @Override
                    protected void _onError(int errorCode,String message) {
                        if (errorCode == 302 || errorCode == 301){
                            AccountManager manager = new AccountManager();
                            manager.clearAccount();
                            LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                            manager.startLoginView(TopGameApplication.getAppContext(),"0000");
                        }
                        // Only getDataFailed is called. Unlike the other paths, no loading
                        // indicator is dismissed here.
                        if (mView != null){
                            mView.getDataFailed();
                        }
                    }
                }));
    }

    /**
     * 用户点击删除聊天
     * @param position
     * @param chatId
     */
    public void deleteChatByPosition(Context context, int position, int chatId) {
        // The chat is deleted by chatId. position is only handed back to the view on success, so
        // the view can drop that row. mData itself is left unchanged.
        mRxManage.add(mModel.deleteChatOfPrivateMsg(chatId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {


                    @Override
                    protected void _onNext(Object object) {
                        if (mView != null){
                            mView.deleteChatSuccess(position);
                        }
                    }

                    @Override
                    protected void _onError(int errorCode,String message) {
                        // Only 301 and 302 are handled. Any other failure gives the view no
                        // callback, so the row stays.
                        if (errorCode == 302 || errorCode == 301){
                            AccountManager manager = new AccountManager();
                            manager.clearAccount();
                            LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                            manager.startLoginView(TopGameApplication.getAppContext(),"0000");
                        }
                    }
                }));
    }
}
