/*
 * Base for challenge presenters: it holds the IChallengeView, attached in the constructor, and
 * declares the three network loads a subclass must provide.
 */
package com.renrovan.topgamers.activity.tab.presenter;

import android.content.Context;

import com.renrovan.topgamers.activity.presenter.IBasePresenter;
import com.renrovan.topgamers.activity.tab.view.IChallengeView;

public abstract class IChallengePresenter implements IBasePresenter<IChallengeView> {

    /**
     * Package-private so subclasses in this package, such as ChallengePresenter, read it directly.
     */
    IChallengeView mView;

    public IChallengePresenter(IChallengeView view) {
        attachView(view);
    }

    @Override
    public void attachView(IChallengeView view) {
        mView = view;
    }

    public abstract void getChallegeDataFromNet(Context context, boolean isRefresh);

    public abstract void getBannerDataFromNet(Context context, boolean isRefresh);

    public abstract void getOtherDataFromNet(Context context, boolean isRefresh);

}
