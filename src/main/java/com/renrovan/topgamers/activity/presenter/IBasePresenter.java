/*
 * Generic presenter base whose only method binds a view of type T, bounded by IBaseView.
 */
package com.renrovan.topgamers.activity.presenter;

import com.renrovan.topgamers.presenter.interfaces.IBaseView;

public interface IBasePresenter <T extends IBaseView>{
    void attachView(T view);
}
