/*
 * Loads the user's collected posts page by page and removes a single post from that collection,
 * passing results to the view. Each request runs on the io scheduler and delivers on the main
 * thread, and mRxManage holds its subscription. The only state is the page counter, shared by
 * successive list calls.
 */
package com.renrovan.topgamers.post.presenter;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.business.AccountManager;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.post.api.PostInfo;
import com.renrovan.topgamers.post.contract.IPostCollectContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PostCollectPresenter extends IPostCollectContract.Presenter {
    /**
     * pageNum is the next page to request and starts at 1; pageSize fixes every request at 15
     * items.
     */
    private int pageNum = 1, pageSize = 15;

    @Override
    public void getPostCollectList(final boolean isRefresh) {
        // A refresh starts again from page 1; a load-more keeps the counter left by the previous
        // successful answer.
        if (isRefresh)
            pageNum = 1;
        mRxManage.add(mModel.getPostCollectList(pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<PostInfo>>() {
                    @Override
                    protected void _onNext(List<PostInfo> postLists) {
                        // The counter advances on every successful answer, even with a null list
                        // or no view, so the next load-more asks for the following page.
                        pageNum++;
                        if (mView != null) {
                            mView.dismissLoading();
                            mView.finishRefreshing();
                            if (postLists != null)
                                mView.getPostCollectListSuccess(postLists, isRefresh);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // token expired: log out and ask for a new login
                        if (code == 302 || code == 301) {
                            // A new AccountManager is built for each such error; the account is
                            // cleared, a logout event is posted on the bus, and the login screen
                            // is opened.
                            AccountManager mAccountManager = new AccountManager();
                            mAccountManager.clearAccount();
                            LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                            mAccountManager.startLoginView(TopGameApplication.getAppContext(), "0000");
                        }
                        if (mView != null) {
                            mView.dismissLoading();
                            mView.finishRefreshing();
                            mView.getDataFailed();
                        }
                    }
                }));
    }

    @Override
    public void cancelPostCollect(int postId, final int position) {
        // On success the view gets back the adapter position it passed in, so it can drop that
        // item; errors are ignored.
        mRxManage.add(mModel.setCollect(postId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object o) {
                        if (mView != null) {
                            mView.cancelCollectSuccess(position);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {

                    }
                }));
    }

}
