// Stand-in for the JPush SDK (cn.jpush.android), which no registry serves. Push is not rebuilt: this plain stand-in
// keeps the alias in memory and answers each alias call to the app's JPushMessageReceiver, as the SDK does.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

/** Push registration and alias; no push server is reached, so no registration id is ever given. */
public class JPushInterface {
    /** The broadcast the app's JPushMessageReceiver listens to (see the manifest). */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_ALIAS = "alias";
    public static final String EXTRA_SEQUENCE = "sequence";

    private static String sAlias;

    /**
     * Does nothing here; the SDK's init starts its push service.
     */
    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
        // The result is broadcast at once here, while the SDK answers only after its server
        // replies.
        sendAliasResult(context, sequence);
    }

    public static void deleteAlias(Context context, int sequence) {
        sAlias = null;
        sendAliasResult(context, sequence);
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
    }

    private static void sendAliasResult(Context context, int sequence) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .addCategory(context.getPackageName())
                .putExtra(EXTRA_ALIAS, sAlias)
                .putExtra(EXTRA_SEQUENCE, sequence);
        context.sendBroadcast(intent);
    }
}
