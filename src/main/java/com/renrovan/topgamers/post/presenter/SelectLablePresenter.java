/*
 * Loads the list of game labels through the contract's model on the io scheduler and hands the
 * result to the view on the main thread, keeping the subscription in mRxManage.
 */
package com.renrovan.topgamers.post.presenter;

import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.post.api.GameLableBaseInfo;
import com.renrovan.topgamers.post.contract.ISelectLableContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SelectLablePresenter extends ISelectLableContract.Presenter {

    @Override
    public void getGameLableList() {
        mRxManage.add(mModel.getGameLableList().subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new RxSubscriber<List<GameLableBaseInfo>>(){
                    @Override
                    protected void _onNext(List<GameLableBaseInfo> gameLableBaseInfos) {
                        // dismissLoading runs before the result or failure callback on both paths,
                        // so the loading state is cleared whatever the outcome, as long as the
                        // view is still attached.
                        if (mView != null) {
                            mView.dismissLoading();
                            mView.getGameLableListSuccess(gameLableBaseInfos);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        if (mView != null) {
                            mView.dismissLoading();
                            mView.getGameLableListFailed();
                        }
                    }
                }));
    }
}
