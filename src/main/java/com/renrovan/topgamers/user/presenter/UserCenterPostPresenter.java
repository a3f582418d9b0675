/*
 * Pages a user's posts and deletes single posts. Requests run on the io scheduler, report on the
 * main thread and are held by mRxManage. The page position is kept in pageNum, which only
 * getPostList reads and writes.
 */
package com.renrovan.topgamers.user.presenter;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.business.AccountManager;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.post.api.PostInfo;
import com.renrovan.topgamers.user.contract.IUserCenterPostContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class UserCenterPostPresenter extends IUserCenterPostContract.Presenter {
    /**
     * Next page to request: reset to 1 on refresh and advanced after each successful load.
     */
    private int pageNum = 1;
    private int pageSize = 15;

    /**
     * For example, a refresh requests page 1 and leaves pageNum at 2, and the next load-more
     * requests page 2 and leaves 3. A failed request does not advance it, so calling again retries
     * the same page.
     */
    @Override
    public void getPostList(boolean isRefresh, int userId) {
        if (isRefresh) {
            pageNum = 1;
        }
        mRxManage.add(
                mModel.getPostList(userId, pageNum, pageSize)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new RxSubscriber<List<PostInfo>>() {
                            @Override
                            protected void _onNext(List<PostInfo> postInfos) {
                                // Incremented before the null checks, so a null list or a missing
                                // view still counts as a loaded page.
                                pageNum++;
                                if (mView != null) {
                                    mView.dismissLoading();
                                    mView.finishRefreshing();
                                    if (postInfos != null) {
                                        mView.getPostListSuccess(postInfos, isRefresh);
                                    }
                                }
                            }

                            @Override
                            protected void _onError(int code, String errorMessage) {
                                if (mView != null) {
                                    mView.dismissLoading();
                                    mView.finishRefreshing();
                                    // A failed list load is reported to the view; unlike
                                    // deletePost, this path does not check for 301 or 302.
                                    mView.getPostDataFailed();
                                }
                            }
                        })
        );
    }

    /**
     * On success the view receives postId, not position.
     */
    @Override
    public void deletePost(int postId, int position) {
        mRxManage.add(
                mModel.deletePost(postId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new RxSubscriber<Object>() {
                            @Override
                            protected void _onNext(Object o) {
                                if (mView != null) {
                                    mView.deletePostSuccess(postId);
                                }
                            }

                            @Override
                            protected void _onError(int code, String errorMsg) {
                                // Codes 301 and 302 log the user out and open the login screen;
                                // any other error code leaves the view unchanged.
                                if(code == 302 || code == 301){
                                    AccountManager accountManager = new AccountManager();
                                    accountManager.clearAccount();
                                    LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                                    accountManager.startLoginView(TopGameApplication.getAppContext(),"0000");
                                }
                            }
                        })
        );
    }

    /**
     * Returns the same page size that getPostList sends with each request.
     */
    public int getPageSize() {
        return pageSize;
    }
}
