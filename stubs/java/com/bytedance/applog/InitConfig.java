// Stand-in for the DataRangers AppLog SDK (com.bytedance.applog), which no registry serves. Analytics is not
// rebuilt: this plain stand-in only writes each event to the log, so the app's calls run.
package com.bytedance.applog;

import com.bytedance.applog.picker.Picker;

/** Settings AppLog.init is given. */
public class InitConfig {
    /**
     * Every setter here ignores its argument, unlike the SDK, which keeps them for init.
     */
    public InitConfig(String appId, String channel) {
    }

    public void setUriConfig(int uriConfig) {
    }

    public void setAbEnable(boolean enable) {
    }

    public void setPicker(Picker picker) {
    }

    public void setAutoTrackEnabled(boolean enabled) {
    }

    public void setAutoStart(boolean autoStart) {
    }
}
