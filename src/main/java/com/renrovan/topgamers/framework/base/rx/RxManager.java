/*
 * Collects the subscriptions of one page so they can all be cancelled together when the page is
 * destroyed.
 */
package com.renrovan.topgamers.framework.base.rx;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * @describe 管理一组订阅，页面销毁时统一取消
 */
public class RxManager {

    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public void add(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    /**
     * 取消并移除一个订阅
     */
    public void remove(Disposable disposable) {
        if (disposable != null) {
            mCompositeDisposable.remove(disposable);
        }
    }

    /**
     * 取消所有订阅
     */
    public void clear() {
        // Unlike dispose, clear leaves the composite usable, so add still works afterwards.
        mCompositeDisposable.clear();
    }
}
