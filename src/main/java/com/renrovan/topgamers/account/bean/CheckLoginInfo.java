/*
 * Opens the login flow through a lazily created singleton. It also opens the phone-binding screen
 * after a social login and closes the direct-login activity kept on TopGameApplication. checkInfo
 * chooses between a launch that returns a result and a plain launch, based on type, on whether a
 * caller Intent is given and on whether the context is an Activity.
 */
package com.renrovan.topgamers.account.bean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.view.BindPhoneNumberActivity;
import com.renrovan.topgamers.account.view.PhoneLoginActivity;
import com.renrovan.topgamers.commen.base.ATopGameConstants;

/**
 * 登录入口：根据调用方式打开登录页。
 * 本版本不带运营商一键登录 SDK，所以登录都走手机号登录页 PhoneLoginActivity（含微信、QQ、微博登录）。
 */
public class CheckLoginInfo {

    /**
     * 直接打开登录页
     */
    public static final int TYPE_LOGIN = 0;
    /**
     * 打开登录页并把结果返回给上一级 Activity
     */
    public static final int TYPE_LOGIN_FOR_RESULT = 1;
    /**
     * 登录过期后重新登录
     */
    public static final int TYPE_LOGIN_EXPIRED = 2;

    /**
     * volatile makes the double-checked lock in getInstance publish a fully constructed object to
     * every thread.
     */
    private static volatile CheckLoginInfo instance;

    private CheckLoginInfo() {

    }

    public static CheckLoginInfo getInstance() {
        if (instance == null) {
            synchronized (CheckLoginInfo.class) {
                if (instance == null) {
                    instance = new CheckLoginInfo();
                }
            }
        }
        return instance;
    }

    /**
     * 打开登录页
     *
     * @param type        TYPE_LOGIN / TYPE_LOGIN_FOR_RESULT / TYPE_LOGIN_EXPIRED
     * @param context     上下文
     * @param actionCode  登录来源的行为码（TYPE_LOGIN）
     * @param intent      调用方带参数的 Intent（TYPE_LOGIN_FOR_RESULT）
     * @param requestCode 请求码（TYPE_LOGIN_FOR_RESULT）
     */
    public void checkInfo(int type, Context context, String actionCode, Intent intent, int requestCode) {
        if (context == null) {
            // A null context falls back to the application context. That context is never an
            // Activity, so it always takes the plain launch path with the NEW_TASK flag.
            context = TopGameApplication.getAppContext();
        }
        // A result comes back only when the type is TYPE_LOGIN_FOR_RESULT, an Intent is given and
        // the context is an Activity. If either of the last two is missing, the call falls through
        // to a plain launch and onActivityResult is never reached. The caller's own Intent is
        // retargeted in place, and actionCode is ignored on this path.
        if (type == TYPE_LOGIN_FOR_RESULT && intent != null && context instanceof Activity) {
            intent.setClass(context, PhoneLoginActivity.class);
            ((Activity) context).startActivityForResult(intent, requestCode);
            return;
        }
        // TYPE_LOGIN and TYPE_LOGIN_EXPIRED take this same path. Reusing the caller's Intent keeps
        // its extras, and setClass then points it at the login page.
        Intent loginIntent = intent != null ? intent : new Intent();
        loginIntent.setClass(context, PhoneLoginActivity.class);
        if (actionCode != null) {
            loginIntent.putExtra(ATopGameConstants.INTENT_LOGIN_ACTION_CODE, actionCode);
        }
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
        // otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(loginIntent);
    }

    /**
     * 一键登录 SDK 的授权对象；本版本没有该 SDK，为空时调用方改走绑定手机号页面
     */
    public Object getPhoneNumberAuthHelper() {
        return null;
    }

    /**
     * 三方登录后没有手机号：打开绑定手机号页面
     *
     * @param socialId 三方账号 id
     */
    public void setBindView(int socialId) {
        // Always launches from the application context, whoever calls it, which is why NEW_TASK is
        // added below. socialId is passed on unchanged as intent_social_id.
        Context context = TopGameApplication.getAppContext();
        Intent intent = new Intent(context, BindPhoneNumberActivity.class);
        intent.putExtra("loginType", 2);
        intent.putExtra("intent_social_id", socialId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 登录成功后关闭一键登录授权页（如果打开着）
     */
    public void closeDirectLogin() {
        // The null check, and clearing the static field after finish, make repeated calls harmless
        // and release the reference to the finished activity.
        if (TopGameApplication.directLoginActivity != null) {
            TopGameApplication.directLoginActivity.finish();
            TopGameApplication.directLoginActivity = null;
        }
    }
}
