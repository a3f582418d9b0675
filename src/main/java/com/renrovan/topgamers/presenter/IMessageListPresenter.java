/*
 * Base for message-list presenters that holds the attached view and paging counters for
 * subclasses, which must implement network loading; getReplyInfo does nothing unless overridden.
 */
package com.renrovan.topgamers.presenter;

import android.content.Context;

import com.renrovan.topgamers.activity.presenter.IBasePresenter;
import com.renrovan.topgamers.presenter.interfaces.IBaseView;

public abstract class IMessageListPresenter<T extends IBaseView> implements IBasePresenter<T> {
    protected T mView;
    /**
     * Not set here; subclasses own these paging values.
     */
    protected int mPageNum;
    protected int mPageSize;

    public IMessageListPresenter(T mView) {
        attachView(mView);
    }

    @Override
    public void attachView(T mView) {
        this.mView = mView;
    }

    public void getReplyInfo(Context context, long objectId, int type) {
    }

    public abstract void getListDataFromNet(Context context, boolean isLoadMore);
}
