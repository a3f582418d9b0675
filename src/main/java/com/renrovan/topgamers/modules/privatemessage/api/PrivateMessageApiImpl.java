/*
 * Opens SystemPriMsgActivity, putting the user name, user id, list position and official flag into
 * the intent extras under the keys that activity reads.
 */
package com.renrovan.topgamers.modules.privatemessage.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renrovan.topgamers.modules.privatemessage.view.SystemPriMsgActivity;

public class PrivateMessageApiImpl implements IPrivateMessageApi {
    @Override
    public void startPrivateMessageView(Context context, String userName, long userId, int position, boolean officialUser) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // A null or empty name is left out, so the screen falls back to its default name string.
        if (userName != null && !"".equals(userName))
            bundle.putString("intent_key_user_name", userName);
        bundle.putLong("userId", userId);
        bundle.putInt("position", position);
        // The flag travels under the key isOffical, which is the key the receiving activity reads.
        bundle.putBoolean("isOffical", officialUser);
        intent.putExtras(bundle);
        intent.setClass(context, SystemPriMsgActivity.class);
        context.startActivity(intent);
    }
}
