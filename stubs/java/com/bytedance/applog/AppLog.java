// Stand-in for the DataRangers AppLog SDK (com.bytedance.applog), which no registry serves. Analytics is not
// rebuilt: this plain stand-in only writes each event to the log, so the app's calls run.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class AppLog {
    private static final String TAG = "AppLog";

    /**
     * Empty here; the real SDK starts collecting and uploading events with this config.
     */
    public static void init(Context context, InitConfig config) {
    }

    public static void setEncryptAndCompress(boolean enable) {
    }

    public static void onEventV3(String event) {
        Log.d(TAG, "event " + event);
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.d(TAG, "event " + event + " " + params);
    }
}
