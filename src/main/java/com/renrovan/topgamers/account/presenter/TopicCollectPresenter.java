/*
 * Loads the user's collected topics page by page and toggles a topic's collected state. mPageNum
 * is reset to 1 on refresh and goes up by one after each non-null page, so the next non-refresh
 * call asks for the following page. A 301 or 302 error clears the account, broadcasts
 * "loginOutEvent" and opens the login screen before the error is shown.
 */
package com.renrovan.topgamers.account.presenter;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.bean.CollectTopicBean;
import com.renrovan.topgamers.account.business.AccountManager;
import com.renrovan.topgamers.account.contract.ITopicCollectContract;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TopicCollectPresenter extends ITopicCollectContract.Presenter {

    /**
     * For example, a refresh loads page 1 and leaves 2, then a load-more asks for page 2 and
     * leaves 3; a failed request does not move the page.
     */
    private int mPageNum = 1;
    private final int PAGE_SIZE = 30; //分页大小

    @Override
    public void getTopicDataFromNet(boolean isRefresh) {
        if (isRefresh) {
            mPageNum = 1;
        }
        mRxManage.add(mModel.getTopicDataFromNet(mPageNum, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<CollectTopicBean>>() {
                    @Override
                    protected void _onNext(List<CollectTopicBean> list) {
                        // A null list neither advances the page nor reaches the view, so loading
                        // stays visible in that case.
                        if(list != null) {
                            mPageNum++;
                            if (mView != null) {
                                mView.dismissLoading();
                                mView.getTopicDataSuccess(list, isRefresh);
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        // 账号信息失效时清除账号并跳转登录
                        if(code == 302 || code == 301) {
                            AccountManager manager = new AccountManager();
                            manager.clearAccount();
                            LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                            manager.startLoginView(TopGameApplication.getAppContext(),"0000");
                        }
                        if (mView != null) {
                            mView.dismissLoading();
                            mView.getTopicDataError(msg, isRefresh);
                        }
                    }
                }));
    }

    @Override
    public void collectTopic(CollectTopicBean collectData) {
        boolean isFavorite;
        // The request asks for the opposite of the bean's current state.
        if (collectData.isIsCollect()) {
            //已收藏--->取消收藏
            isFavorite = false;
        } else {
            //未收藏--->收藏
            isFavorite = true;
        }
        mRxManage.add(mModel.collectTopic(collectData.getId(), isFavorite)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object o) {
                        if (mView != null) {
                            // The same bean is flipped in place and passed back, only on success
                            // and only while a view is attached.
                            collectData.setIsCollect(!collectData.isIsCollect());
                            mView.updateCollectStatusSuccess(collectData);
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        if (mView != null) {
                            mView.updateCollectStatusError(msg);
                        }
                    }
                }));
    }
}
