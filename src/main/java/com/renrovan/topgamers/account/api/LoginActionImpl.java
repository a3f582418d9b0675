/*
 * Opens the login screen on request. The AccountApi is fetched from ModuleFactory on first use and
 * then reused, and the current activity from AppManager serves as the launch context with a fixed
 * extra.
 */
package com.renrovan.topgamers.account.api;

import com.renrovan.topgamers.framework.base.AppManager;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.framework.base.rx.ILoginAction;

public class LoginActionImpl implements ILoginAction {
    private AccountApi mAccountApi;

    @Override
    public void startLoginView(String reson, String enReson) {
        if (mAccountApi == null) {
            mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
        }
        mAccountApi.startLoginView(AppManager.getAppManager().currentActivity(), "00,00", reson, enReson);
    }
}
