// Stand-in for the DataRangers AppLog SDK (com.bytedance.applog), which no registry serves. Analytics is not
// rebuilt: this plain stand-in only writes each event to the log, so the app's calls run.
package com.bytedance.applog.picker;

import android.app.Application;

import com.bytedance.applog.InitConfig;

/** The SDK's tool for picking views to track. */
public class Picker {
    /**
     * Ignores both arguments, unlike the SDK's picker.
     */
    public Picker(Application application, InitConfig config) {
    }
}
