/*
 * Login-state helper built on the AccountInfo singleton. isLogin reads the stored user id.
 * clearAccount wipes the UserInfo and AccountInfo data and the saved profile, then shuts down the
 * floating web server helper. The two startLogin methods hand off to CheckLoginInfo only when no
 * one is logged in. getUserInfoFromNet builds a profile request Observable that
 * RxHelper.handleResult unwraps into a MemberBase.
 */
package com.renrovan.topgamers.account.business;

import android.content.Context;
import android.content.Intent;

import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.bean.CheckLoginInfo;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.commen.entity.MemberBase;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.floatserver.FloatWebServerUtil;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;

import io.reactivex.Observable;

/**
 * 登陆管理
 */
public class AccountManager {

    public AccountManager() {

    }

    /**
     * 是否登录
     *
     * @return
     */
    public boolean isLogin() {
        // Login state comes down to a non-zero user id; clear resets the id to 0, which makes this
        // return false.
        return !(null == AccountInfo.getInstance() || AccountInfo.getInstance().getUserId() == 0);
    }

    /**
     * 退出登录
     */
    public void loginOutAccount() {

    }

    /**
     * 清除账号
     */
    public void clearAccount() {
        UserInfo.getInstance().clear();
        AccountInfo.getInstance().clear();
        AccountInfo.getInstance().saveMemberBase(null);
        FloatWebServerUtil.getInstance().onDestroy();
    }

    /**
     * 页面跳转至登陆页
     */
    public void startLoginView(Context context, String actionCode) {
        // Returns early so a user who is already logged in is never sent to the login flow.
        if (isLogin()) {
            return;
        }
        // Mode 0 carries a string action code and no intent or request code.
        CheckLoginInfo.getInstance().checkInfo(0, context, actionCode, null, 0);
    }

    /**
     * 直接跳转到登录界面并返回结果到上一级Activity(包含判断是否已经登录的逻辑)
     *
     * @param context
     * @param intent
     * @param actionCode
     */
    public void startLoginViewForResult(Context context, Intent intent, int actionCode) {
        if (isLogin()) {
            return;
        }
        // A null intent is replaced with an empty one, so CheckLoginInfo always receives an intent
        // in mode 1 along with the int request code.
        if (intent == null) {
            intent = new Intent();
        }
        CheckLoginInfo.getInstance().checkInfo(1, context, null, intent, actionCode);
    }

    /**
     * 网络获取个人资料
     */
    public Observable<MemberBase> getUserInfoFromNet(String userId) {
        // Looks up the NetService through NetAPI and composes the result handling onto the call.
        return NetAPI.getInstance()
                .getService(NetService.class)
                .getUserInfo(userId)
                .compose(RxHelper.<MemberBase>handleResult());
    }
}
