/*
 * Declares the account operations other modules call: checking login state, opening login,
 * password-binding, phone-binding and report screens, and registering the login action.
 */
package com.renrovan.topgamers.account.api;

import android.content.Context;
import android.content.Intent;

public interface AccountApi {
    boolean isLogin();

    void startLoginView(Context context, String extra, String reason, String reasonEn);

    void startLoginViewForResult(Context context, Intent intent, int requestCode, String reason, String reasonEn);

    void startBindPassView(Context context, String mobile);

    void startBindPhoneView(Context context);

    void registerLoginAction();

    public void startReportView(Context context, int reportType, int id, int postId);
}
