/*
 * Watches JPush operation results and retries an alias operation once. On error code 6027 with a
 * known user id, it sets the alias again to that user's id. The mobile-number, tag and tag-check
 * callbacks only call the superclass.
 */
package com.renrovan.topgamers.activity.broadcastreceiver;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.renrovan.topgamers.account.bean.UserInfo;

/**
 * 极光推送Alias别名有效的方案
 *
 */
public class JPushReceiver extends JPushMessageReceiver {

    /**
     * Static field, so the single retry guard lasts across receiver objects.
     */
    static boolean isReset;

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        int code = jPushMessage.getErrorCode();
        // isReset is never cleared here. So after the first 6027 with a logged-in user, later
        // failures in this process do not retry.
        if (!isReset && code == 6027) {//错误码6027时，用当前用户id重新设置一次别名
            // The guard is set only when a user is present, so a 6027 before login leaves the
            // retry available.
            if (UserInfo.getInstance() != null && UserInfo.getInstance().getUserId() != 0) {
                isReset = true;
                // The user's id fills both the sequence argument and the alias string.
                JPushInterface.setAlias(context, UserInfo.getInstance().getId(), String.valueOf(UserInfo.getInstance().getId()));
            }
        }
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }


}
