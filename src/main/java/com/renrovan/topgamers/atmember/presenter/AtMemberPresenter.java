/*
 * Loads the member list page by page and runs nickname searches, forwarding each result to the
 * attached view. Every request is subscribed on the io scheduler, observed on the main thread and
 * tracked in mRxManage. mView is checked before each use because it may be gone when a response
 * arrives. The list load keeps its page counter across calls, while a search always asks for the
 * first page.
 */
package com.renrovan.topgamers.atmember.presenter;

import android.content.Context;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.business.AccountManager;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.atmember.bean.AtMemberBaseInfo;
import com.renrovan.topgamers.atmember.contract.IAtMemberContract;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AtMemberPresenter extends IAtMemberContract.Presenter{

    //全部好友列表分页
    private int mPageNum = 1;
    private final int mPageSize = 15;
    //搜索列表分页
    private int mSearchPageNum = 1;
    private int mSearchPageSize = 15;

    /**
     * 获取'at'列表
     *
     * @param context
     */
    @Override
    public void getAtMemberList(Context context) {
        // The loading indicator is shown only for the first page. For example, the first call
        // requests page 1 with size 15, and a non-null response moves mPageNum to 2. A later call
        // would then fetch page 2 without the indicator.
        if (mPageNum == 1) {
            if (mView != null) {
                mView.showLoading();
            }
        }
        mRxManage.add(mModel.getAtMemberList(mPageNum, mPageSize)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<AtMemberBaseInfo>() {
                    @Override
                    protected void _onNext(AtMemberBaseInfo groupFriendList) {
                        if (mView != null) {
                            mView.dismissLoading();
                        }
                        // A null result leaves the page counter unchanged and sends no callback,
                        // so the same page is requested again next time.
                        if (groupFriendList != null ) {
                            mPageNum++;
                            if (mView != null){
                                mView.getAtMemeberSuccess(groupFriendList);
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        // Codes 301 and 302 end the session: the stored account is cleared, a
                        // loginOutEvent is posted on LiveDataBus, and the login screen is opened
                        // with the application context. The view still receives the failure
                        // message afterwards.
                        if (code == 302 || code== 301){//重新登录
                            AccountManager accountManager = new AccountManager();
                            accountManager.clearAccount();
                            //用数据总线通知登录失效
                            LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                            accountManager.startLoginView(TopGameApplication.getAppContext(),"0000");
                        }
                        if (mView != null) {
                            mView.dismissLoading();
                            mView.getAtMemeberFailed(msg);
                        }
                    }


                })
        );
    }

    /**
     * 根据昵称搜索好友
     *
     * @param context
     * @param nickName
     */
    @Override
    public void getSearchMemberList(Context context, String nickName) {
        // Both search screens turn load-more off, so every search starts from the first page.
        mSearchPageNum = 1;
        mRxManage.add(mModel.getSearchAtMemberList(mSearchPageNum, mSearchPageSize,nickName)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<AtMemberBaseInfo>() {
                    @Override
                    protected void _onNext(AtMemberBaseInfo groupFriendList) {
                        if (mView != null) {
                            mView.dismissLoading();
                        }
                        if (groupFriendList != null ) {
                            mSearchPageNum++;
                            if (mView != null){
                                mView.getSearchAtMemeberSuccess(groupFriendList);
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        // Unlike the list load, a search error only reports the message, and codes
                        // 301 and 302 get no session handling here.
                        if (mView != null) {
                            mView.getSearchAtMemeberFailed(msg);
                        }
                    }


                })
        );
    }
}
