/*
 * Account screen presenter contract: attach a view, then unbind a third-party account by social id
 * and platform.
 */
package com.renrovan.topgamers.activity.presenter;

import android.content.Context;

import com.renrovan.topgamers.activity.view.IAccountView;

public interface IAccountPresenter {

    void attachView(IAccountView view);

    void unbindThirdAccount(Context context, int socialId, int platform);
}
