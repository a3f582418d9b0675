// Stand-in for the Umeng analytics SDK (com.umeng), which no registry serves. Analytics is not rebuilt: this plain
// stand-in only writes each event to the log, so the app's calls run.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public enum PageMode {
        AUTO, MANUAL
    }

    /**
     * Ignored here; the Umeng SDK uses the mode to choose automatic page tracking or tracking only
     * through onPageStart and onPageEnd.
     */
    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.d(TAG, "event " + eventId + " " + map);
    }

    public static void onPageStart(String pageName) {
        Log.d(TAG, "page start " + pageName);
    }

    public static void onPageEnd(String pageName) {
        Log.d(TAG, "page end " + pageName);
    }

    public static void onProfileSignIn(String userId) {
        Log.d(TAG, "sign in " + userId);
    }

    public static void onProfileSignIn(String provider, String userId) {
        Log.d(TAG, "sign in " + provider + " " + userId);
    }

    public static void onProfileSignOff() {
        Log.d(TAG, "sign off");
    }
}
