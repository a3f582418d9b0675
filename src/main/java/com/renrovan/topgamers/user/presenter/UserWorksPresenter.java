/*
 * Loads a user's works list with cursor paging and sends visibility, video deletion and post
 * deletion requests, reporting each outcome to the view. Paging state is a single lastId cursor
 * taken from the id of the last item received. The view gets the raw page and the refresh flag,
 * keeps its own list, and the item actions refer to that list by position. All requests run on the
 * IO scheduler, deliver on the main thread and are collected in mRxManage.
 */
package com.renrovan.topgamers.user.presenter;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.business.AccountManager;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.community.bean.CommunityListBaseData;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.user.contract.IUserWorksContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class UserWorksPresenter extends IUserWorksContract.Presenter {

    /**
     * Cursor for the next request: 0 starts from the beginning, and after each non-empty page it
     * becomes that page's last item id.
     */
    int lastId = 0;
    /**
     * Items requested per page.
     */
    int pageSize = 15;

    @Override
    public void getUserWorksList(final boolean refresh, int userId, int type) {

        // A refresh resets the cursor before the request so the first page is loaded again.
        if (refresh) {
            lastId = 0;
        }

        mRxManage.add(mModel.getUserWorksList(pageSize, lastId, userId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<CommunityListBaseData>>() {
                    @Override
                    protected void _onNext(List<CommunityListBaseData> data) {

                        // A null or empty page leaves the cursor as it was; a page whose last item
                        // has id 26 makes the next request send 26.
                        if (data != null && !data.isEmpty()) {
                            lastId = data.get(data.size() - 1).getId();
                        }

                        if (mView != null) {
                            mView.dismissLoading();
                            mView.getUserWorksListSuccess(data, refresh);
                        }
                    }

                    @Override
                    protected void _onError(int code, String errMsg) {

                        // The cursor is unchanged on failure, so the same page can be retried.
                        if (mView != null) {
                            mView.dismissLoading();
                            mView.getUserWorksListFailed();
                        }
                    }
                }));
    }

    @Override
    public void setVideoVisible(VideoInfo videoInfo, final String visible, final int position) {

        mRxManage.add(mModel.setVideoVisible(videoInfo.getId(), visible)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object o) {

                        if (mView != null) {
                            mView.setVideoVisibleSuccess(position, visible);
                        }
                    }

                    @Override
                    protected void _onError(int code, String errMsg) {

                    }
                }));
    }

    @Override
    public void deleteMyVideo(final int videoId, final int position) {

        mRxManage.add(mModel.deleteMyVideo(videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object o) {

                        if (mView != null) {
                            mView.deleteVideoSuccess(position);
                        }
                    }

                    @Override
                    protected void _onError(int code, String errMsg) {

                        // Codes 301 and 302 clear the account, post a logout event and open the
                        // login screen; other failures are not reported to the view.
                        if(code == 302 || code ==301){
                            //清除账号并重新登录
                            AccountManager account = new AccountManager();
                            account.clearAccount();
                            LiveDataBus.get().with("loginOutEvent").setValue(
                                    new DefaultLiveDataBusEvent());
                            account.startLoginView(TopGameApplication.getAppContext(), "0000");
                        }
                    }
                }));
    }

    @Override
    public void deletePost(int postId, final int position) {

        mRxManage.add(mModel.deletePost(postId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object o) {

                        if (mView != null) {
                            mView.deletePostSuccess(position);
                        }
                    }

                    @Override
                    protected void _onError(int code, String errMsg) {

                        if(code == 302 || code ==301){
                            //清除账号并重新登录
                            AccountManager account = new AccountManager();
                            account.clearAccount();
                            LiveDataBus.get().with("loginOutEvent").setValue(
                                    new DefaultLiveDataBusEvent());
                            account.startLoginView(TopGameApplication.getAppContext(), "0000");
                        }
                    }
                }));
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Current cursor: 0 before the first non-empty page or after a refresh.
     */
    public int getLastId() {
        return lastId;
    }
}
