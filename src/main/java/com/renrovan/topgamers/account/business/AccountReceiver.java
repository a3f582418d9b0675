/*
 * Reacts to the session-expiry token broadcast: it clears a logged-in account, then opens the
 * login flow with action code "0000". Clearing runs first so that startLoginView's own login check
 * does not return early. Other actions are ignored.
 */
package com.renrovan.topgamers.account.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 会话过期广播
 */
public class AccountReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.broadcast.ServerException.token".equals(intent.getAction())) {
            AccountManager accountManager = new AccountManager();
            if (accountManager.isLogin()) {
                accountManager.clearAccount();
            }
            accountManager.startLoginView(context, "0000");
        }
    }
}
