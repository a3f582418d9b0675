/*
 * Implements the account API by handing login state and login screens to an AccountManager,
 * logging the login reason through StatisticsManager before each login screen. It opens the
 * binding and report screens through the inherited startView with a Bundle of arguments.
 */
package com.renrovan.topgamers.account.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renrovan.topgamers.account.business.AccountManager;
import com.renrovan.topgamers.account.view.BindPhoneActivity;
import com.renrovan.topgamers.account.view.ReportActivity;
import com.renrovan.topgamers.account.view.VerificationCodeActivity;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.framework.base.BaseApiImp;

public class AccountApiImp extends BaseApiImp implements AccountApi {
    private AccountManager mAccountManager;
    private LoginActionImpl mLoginActionImpl;

    public AccountApiImp() {
        mAccountManager = new AccountManager();
    }

    @Override
    public boolean isLogin() {
        return mAccountManager.isLogin();
    }

    @Override
    public void startLoginView(Context context, String extra, String reason, String reasonEn) {
        StatisticsManager.getInstance().onLoginReason(reason, reasonEn);
        mAccountManager.startLoginView(context, extra);
    }

    @Override
    public void startLoginViewForResult(Context context, Intent intent, int requestCode, String reason, String reasonEn) {
        StatisticsManager.getInstance().onLoginReason(reason, reasonEn);
        mAccountManager.startLoginViewForResult(context, intent, requestCode);
    }

    @Override
    public void startBindPassView(Context context, String mobile) {
        // Passes the phone number and a fixed login type of 5 to the verification-code screen.
        Bundle intent = new Bundle();
        intent.putString("phone", mobile);
        intent.putInt("loginType", 5);
        startView(context, VerificationCodeActivity.class, intent);
    }

    @Override
    public void startBindPhoneView(Context context) {
        startView(context, BindPhoneActivity.class, null);
    }

    @Override
    public void registerLoginAction() {
        // Only the first call creates the LoginActionImpl; later calls keep it.
        if (mLoginActionImpl == null) {
            mLoginActionImpl = new LoginActionImpl();
        }
    }

    @Override
    public void startReportView(Context context,int reportType,int id,int postId) {
        Bundle bundle = new Bundle();
        bundle.putInt("report_type",reportType);
        // Each report type stores id under its own key, but type 5 ignores id and stores only
        // postId, and type 6 stores both. Any unknown type opens the screen with report_type
        // alone.
        switch (reportType){
            case 5:
                bundle.putInt("postId",postId);
                break;
            case 6:
                bundle.putInt("postId",postId);
                bundle.putInt("commentId",id);
                break;
            case 4:
                bundle.putInt("music_id",id);
                break;
            case 3:
                bundle.putInt("reply_id",id);
                break;
            case 2:
                bundle.putInt("user_id",id);
                break;
            case 1:
                bundle.putInt("video_id",id);
                break;
        }
        startView(context, ReportActivity.class,bundle);
    }


}
