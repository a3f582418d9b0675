/*
 * Loads the user's block list page by page and toggles whether a listed user is blocked. The page
 * counter is shared state: a refresh resets it, and each successful load advances it so the next
 * non-refresh call fetches the following page. Blocking asks for confirmation first and unblocking
 * does not. Both go through operateBlack, which reports the new state for the item's position.
 */
package com.renrovan.topgamers.account.presenter;

import android.view.View;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.contract.IBlackListContract;
import com.renrovan.topgamers.commen.entity.BlackInfo;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BlackListPresenter extends IBlackListContract.Presenter {
    /**
     * Next page to request, counted from 1. For example, a refresh loads page 1 and leaves 2, and
     * a following load-more asks for page 2 and leaves 3.
     */
    private int mPageNum;
    /**
     * Fixed at 10 rows per page.
     */
    private final int mPageSize;

    public BlackListPresenter() {
        mPageNum = 1;
        mPageSize = 10;
    }

    @Override
    public void getUserBlackListFromServer(final boolean isRefresh) {
        if (isRefresh) {
            mPageNum = 1;
        }
        mRxManage.add(((IBlackListContract.Model) mModel)
                .getUserBlackListFromNet(mPageNum, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<BlackInfo>>() {
                    @Override
                    protected void _onNext(List<BlackInfo> list) {
                        // The counter advances on any non-null list, even an empty one, and even
                        // when the view is null. A null list changes nothing.
                        if (list != null) {
                            mPageNum++;
                            if (mView != null) {
                                mView.dismissLoading();
                                mView.refreshBlackList(list, isRefresh);
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        if (mView != null) {
                            mView.dismissLoading();
                            mView.getDataError();
                        }

                    }
                }));
    }

    @Override
    public void updateUserBlackStatus(final BlackInfo info, final int position) {
        // The dialog appears only when the user is not yet blocked, i.e. when this call will block
        // them; unblocking goes straight to the request.
        if (!info.isBlack()) {
            new UiLibDialog.Builder(mContext, 0)
                    .setTitle("提示")
                    .setMessage("是否确认对此人发动降维打击，发动后TA的视频不会再推荐给你")
                    .setRightButton("确定", new UiLibDialogInterface.NormalOnClickListener() {
                        @Override
                        public void onClick(View view, boolean isChecked, String normalDialogBtn) {
                            operateBlack(info, position);
                        }
                    }, true).setRightButtonTextColor(R.color.dialog_left_button_text).setLeftButton("取消").
                    create().
                    show();
        } else {
            operateBlack(info, position);
        }

    }

    private void operateBlack(final BlackInfo info, final int position) {
        // The server gets the opposite of the current state. The success callback recomputes the
        // same value from info to tell the view the new state at that position.
        mRxManage.add(((IBlackListContract.Model) mModel)
                .updateUserBlackStatus(
                        info.getId(),
                        !info.isBlack()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object o) {
                        if (mView != null) {
                            mView.updateItemStatus(!info.isBlack(), position);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {

                    }
                }));
    }
}
