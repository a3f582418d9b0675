/*
 * Holds the view, the model, a context and a per-presenter RxManager. setVM binds the view and
 * model and then calls the onStart hook. onDestroy clears the RxManager, and the base activity and
 * fragment call it when they are destroyed.
 */
package com.renrovan.topgamers.framework.base;

import android.content.Context;

import com.renrovan.topgamers.framework.base.rx.RxManager;

/**
 * @describe Presener的基类，用来绑定view
 */
public abstract class BasePresenter<T, E> {

    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected E mModel;
    protected T mView;
    protected RxManager mRxManage = new RxManager();

    /**
     * 初始化，绑定view，绑定model
     * @param v 视图
     * @param m 模型
     */
    public void setVM(T v, E m) {
        this.mView = v;
        this.mModel = m;
        // onStart runs only after both the view and the model are set.
        onStart();
    }

    public void onStart() {
    }

    public void onDestroy() {
        mRxManage.clear();
    }

}
