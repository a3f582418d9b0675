/*
 * Drives a fans screen. It loads fan lists either by cursor or by page number, and it toggles
 * follow state for a listed user. List requests run on the io scheduler, deliver on the main
 * thread and are registered with mRxManage. Follow changes go through one IAttentionApi that is
 * created on first use and shared by both toggle methods. Every callback checks mView for null,
 * and error code 301 or 302 logs the user out before the view is told the list is empty.
 */
package com.renrovan.topgamers.user.presenter;

import android.view.View;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.business.AccountManager;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.attention.api.IAttentionApi;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.AttentionInfo;
import com.renrovan.topgamers.commen.entity.FanzInfo;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.user.contract.IFansContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Holds the page counter for the message list only; the fans list pages through id and lastId.
 */
public class FansPresenter extends IFansContract.Presenter {
    /**
     * Created lazily by whichever toggle method runs first, then reused.
     */
    private IAttentionApi mAttentionApi;
    /**
     * Sent as the page size with both list requests.
     */
    private final int mPageSize = 15;
    /**
     * Next page to request for the message list; starts at 1.
     */
    private int mPageNum = 1;

    /**
     * isRefresh does not affect paging here and is only passed on to getFansListSuccess. The last
     * model argument is fixed to false.
     */
    @Override
    public void getFansListFromNet(long id,String lastId,boolean isRefresh) {
        mRxManage.add(
                mModel.getFansListFromNet(id,lastId,mPageSize,false)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new RxSubscriber<List<FanzInfo>>() {
                            @Override
                            protected void _onNext(List<FanzInfo> dataList) {
                                // Loading and refresh indicators are cleared before the null
                                // check, so a null list still stops them but reaches neither
                                // getFansListSuccess nor getFansListEmpty.
                                if (mView != null) {
                                    mView.dismissLoading();;
                                    mView.finishRefreshing();
                                }
                                if(dataList == null){
                                    return;
                                }
                                if(mView != null){
                                    mView.getFansListSuccess(dataList,isRefresh);
                                }
                            }

                            @Override
                            protected void _onError(int code, String errorMsg) {
                                // Codes 301 and 302 clear the stored account, post loginOutEvent
                                // and open the login screen; the view updates below still run
                                // afterwards.
                                if(code == 302 || code == 301){
                                    AccountManager accountManager = new AccountManager();
                                    accountManager.clearAccount();
                                    LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                                    accountManager.startLoginView(TopGameApplication.getAppContext(),"0000");
                                }
                                if (mView != null) {
                                    mView.dismissLoading();
                                    mView.getFansListEmpty();
                                    mView.finishRefreshing();
                                }
                            }
                        })
        );
    }

    @Override
    public void getListDataFromMessage(boolean isRefresh) {
        // A refresh restarts at page 1, while a load-more keeps the counter; for example, after a
        // refresh and one more successful load, mPageNum is 3.
        if(isRefresh){
            mPageNum = 1;
        }

        mRxManage.add(
                mModel.getListDataFromMessage(mPageNum,mPageSize)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new RxSubscriber<List<FanzInfo>>() {
                            @Override
                            protected void _onNext(List<FanzInfo> dataList) {
                                // The counter advances on every successful response, before the
                                // null check, so a null list still moves to the next page. Errors
                                // leave it unchanged, so a retry asks for the same page.
                                mPageNum++;
                                if(dataList != null && mView != null){
                                    mView.getFansListSuccess(dataList,isRefresh);
                                }
                                if (mView != null) {
                                    mView.dismissLoading();;
                                    mView.finishRefreshing();
                                }
                            }

                            @Override
                            protected void _onError(int code, String errorMsg) {
                                // Same logout handling as the cursor-paged list.
                                if(code == 302 || code == 301){
                                    AccountManager accountManager = new AccountManager();
                                    accountManager.clearAccount();
                                    LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                                    accountManager.startLoginView(TopGameApplication.getAppContext(),"0000");
                                }
                                if (mView != null) {
                                    mView.dismissLoading();
                                    mView.getFansListEmpty();
                                    mView.finishRefreshing();
                                }
                            }
                        })
        );
    }

    /**
     * The request sends !isFollow, the opposite of the state passed in, tagged with the source
     * "fanslist".
     */
    @Override
    public void updateUserAttention(long uid, boolean isFollow, int position, View view) {
        if(mAttentionApi == null){
            mAttentionApi = ModuleFactory.getInstance().createMoudleApi(IAttentionApi.class);
        }

        mAttentionApi.attentionUser(uid, !isFollow, "fanslist", new IAttentionApi.OnAttentionResultListener() {
            @Override
            public void onAttentionResult(AttentionInfo attentionInfo) {
                // The clicked view is made clickable again in both the result and the error
                // callback; the error path changes nothing else.
                if (view != null) {
                    view.setClickable(true);
                }
                if  (mView != null && attentionInfo != null) {
                    mView.updateUserAttentionStatus(attentionInfo,position);
                }
            }

            @Override
            public void onAttentionError(String error) {
                if (view != null) {
                    view.setClickable(true);
                }
            }
        });
    }

    /**
     * Unlike updateUserAttention, this method finds the current follow state itself by passing
     * getIsMutualFollow() to isFollow() and sends the opposite; the target user is getFrom().
     */
    @Override
    public void changeAttentionStatus(FanzInfo attentionInfo, int position, View view) {
        if(mAttentionApi == null){
            mAttentionApi = ModuleFactory.getInstance().createMoudleApi(IAttentionApi.class);
        }

        mAttentionApi.attentionUser(attentionInfo.getFrom(), !mAttentionApi.isFollow(attentionInfo.getIsMutualFollow()), "fanslist", new IAttentionApi.OnAttentionResultListener() {
            // This callback parameter is the AttentionInfo result, and it shadows the FanzInfo
            // parameter of the same name.
            @Override
            public void onAttentionResult(AttentionInfo attentionInfo) {
                if (view != null) {
                    view.setClickable(true);
                }
                if  (mView != null && attentionInfo != null) {
                    // The result goes to updateAttentionInfo, not to updateUserAttentionStatus as
                    // in the other toggle.
                    mView.updateAttentionInfo(attentionInfo,position);
                }
            }

            @Override
            public void onAttentionError(String error) {
                if (view != null) {
                    view.setClickable(true);
                }
            }
        });
    }
}
