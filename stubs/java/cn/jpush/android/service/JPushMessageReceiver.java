// Stand-in for the JPush SDK (cn.jpush.android), which no registry serves. Push is not rebuilt: this plain stand-in
// keeps the alias in memory and answers each alias call to the app's JPushMessageReceiver, as the SDK does.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/** Receives the results of JPush operations; the app subclasses it. */
public abstract class JPushMessageReceiver extends BroadcastReceiver {
    /** Alias results arrive as JPushInterface's broadcast; they always succeed here (code 0). */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_RECEIVE_MESSAGE.equals(intent.getAction()) && intent.hasExtra(JPushInterface.EXTRA_SEQUENCE)) {
            // Every alias result is reported as code 0 and carries neither alias nor sequence.
            // Unlike the SDK, this receiver never invokes the tag or mobile-number callbacks.
            onAliasOperatorResult(context, new JPushMessage(0));
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
