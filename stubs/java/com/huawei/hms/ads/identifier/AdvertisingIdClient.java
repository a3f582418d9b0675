// Stand-in for the Huawei Ads Kit (com.huawei.hms.ads), which no registry serves. Ad services are not rebuilt: this
// plain stand-in behaves as a device without HMS Core, where the ads service is unavailable.
package com.huawei.hms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {
    /** The advertising id (OAID) and whether ad tracking is limited. */
    public static final class Info {
        private final String mId;
        private final boolean mLimitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            mId = id;
            mLimitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return mId;
        }

        public boolean isLimitAdTrackingEnabled() {
            return mLimitAdTrackingEnabled;
        }
    }

    /** Blocking; without HMS Core there is no id service to ask. */
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        // Throws on every device, while the real client returns the OAID where HMS Core runs.
        throw new IOException("HMS Core advertising id service is not available");
    }
}
