/*
 * Implements UserApi by opening the account screen for the signed-in user or the user center for
 * anyone else, and by mapping follow flags to status constants.
 */
package com.renrovan.topgamers.user.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.user.view.AccountActivity;
import com.renrovan.topgamers.user.view.UserCenterActivity;

public class UserApiImp implements UserApi {
    @Override
    public void startUserCenterView(Context context, long userId) {
        Intent intent = new Intent();
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (UserInfo.getInstance().getId()==userId) {
            intent.setClass(context, AccountActivity.class);
            context.startActivity(intent);
        } else {
            intent.putExtra("userId", String.valueOf(userId));
            intent.setClass(context, UserCenterActivity.class);
            context.startActivity(intent);
        }

    }
    @Override
    public int getAttentionStatus(String isFllwed) {
        // "1" maps to mutual (2), "0" maps to followed (1), and anything else, null included, maps
        // to not followed (0).
        if ("1".equals(isFllwed)) {
            return STATUS_MUTUAL_ATTENTION;
        } else if ("0".equals(isFllwed)) {
            return STATUS_HAS_ATTENTION;
        } else {
            return STATUS_NO_ATTENTION;
        }
    }
}
