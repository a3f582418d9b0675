/*
 * Presenter for choosing a topic: it pages through the topic list, searches topics, checks whether
 * a topic name exists and creates a new topic. Search and check each keep their own Disposable, so
 * a new call removes the previous request before adding its own. When a check fails with code 302
 * or 301, the stored account is cleared, "loginOutEvent" is posted on LiveDataBus and the login
 * screen is opened, and then the view is told the check failed. Creating a topic reports failure
 * through the same checkResultFailed callback as a check.
 */
package com.renrovan.topgamers.topic.presenter;

import android.content.Context;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.business.AccountManager;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.TopicBean;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.topic.bean.ExistBean;
import com.renrovan.topgamers.topic.bean.TopicSearchBean;
import com.renrovan.topgamers.topic.contract.ISelectTopicContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SelectTopicPresenter extends ISelectTopicContract.Presenter {

    /**
     * Never reset here. It is raised only when a list reply arrives while a view is attached, so
     * after two such loads it holds 3.
     */
    private int mPageNum = 1;
    private final int mPageSize = 50;
    /** The search in flight: a newer search drops it, so an older reply never reaches the view. */
    private Disposable mSearchDisposable;
    /** The check in flight: a newer check drops it, as a search does. */
    private Disposable mCheckDisposable;

    @Override
    public void getTopicListFromNet(Context context) {
        mRxManage.add(mModel.getTopicList(mPageNum, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<TopicBean>>() {
                    @Override
                    protected void _onNext(List<TopicBean> topicBeanList) {
                        if (mView != null) {
                            // The increment sits inside the view check, so a reply that comes with
                            // no view is dropped and the same page is asked for again.
                            mPageNum++;
                            mView.getTopicListSuccess(topicBeanList);
                        }
                    }

                    @Override
                    protected void _onError(int code, String errorMsg) {
                        if (mView != null) {
                            mView.getTopicListFailed(errorMsg);
                        }
                    }
                }));
    }

    @Override
    public void searchTopicFromNet(String keyWord, String type) {
        mRxManage.remove(mSearchDisposable);
        // The assignment inside add stores the new Disposable, so the next search can remove it.
        mRxManage.add(mSearchDisposable = mModel.searchTopic(keyWord, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<TopicSearchBean>() {
                    @Override
                    protected void _onNext(TopicSearchBean topicSearchBean) {
                        if (mView != null) {
                            mView.searchTopicSuccess(topicSearchBean);
                        }
                    }

                    @Override
                    protected void _onError(int code, String errorMsg) {
                        if (mView != null) {
                            mView.searchTopicFailed(errorMsg);
                        }
                    }
                }));
    }

    @Override
    public void checkTopic(String topicName) {
        mRxManage.remove(mCheckDisposable);
        // Same pattern as the search: the stored Disposable lets the next check remove this one.
        mRxManage.add(mCheckDisposable = mModel.checkTopic(topicName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<ExistBean>() {
                    @Override
                    protected void _onNext(ExistBean existBean) {
                        if (mView != null) {
                            mView.checkResultSuccess(existBean);
                        }
                    }

                    @Override
                    protected void _onError(int code, String errorMsg) {
                        // For code 302 or 301 the account is cleared first, then the event is
                        // posted, then the login screen opens. This branch uses the application
                        // context and sits outside the mView check, so it runs even with no view.
                        if ((code == 302 )
                                || (code == 301)) {
                            AccountManager accountManager = new AccountManager();
                            accountManager.clearAccount();

                            LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                            accountManager.startLoginView(TopGameApplication.getAppContext(), "0000");
                        }
                        // The view still gets the failure callback after the logout steps.
                        if (mView != null) {
                            mView.checkResultFailed();
                        }
                    }
                }));
    }

    @Override
    public void createTopic(String topicName) {
        if (mView != null) {
            mView.showLoading();
        }
        mRxManage.add(mModel.createTopic(topicName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<TopicBean>() {
                    @Override
                    protected void _onNext(TopicBean topicBean) {
                        if (mView != null) {
                            mView.dismissLoading();
                            mView.createTopicSuccess(topicBean);
                        }
                    }

                    @Override
                    protected void _onError(int code, String errorMsg) {
                        if (mView != null) {
                            mView.dismissLoading();
                            // A failed create reuses the check-failed callback and passes no error
                            // message.
                            mView.checkResultFailed();
                        }
                    }
                }));
    }
}
