// Stand-in for the Umeng analytics SDK (com.umeng), which no registry serves. Analytics is not rebuilt: this plain
// stand-in only writes each event to the log, so the app's calls run.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    /**
     * Empty here; the Umeng SDK starts up with the app key and channel in this call.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
