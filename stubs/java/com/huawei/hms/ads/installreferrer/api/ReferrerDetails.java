// Stand-in for the Huawei Ads Kit (com.huawei.hms.ads), which no registry serves. Ad services are not rebuilt: this
// plain stand-in behaves as a device without HMS Core, where the ads service is unavailable.
package com.huawei.hms.ads.installreferrer.api;

/** Where the app's install came from. */
public class ReferrerDetails {
    private final String mInstallReferrer;
    private final long mClickTimestamp;
    private final long mInstallBeginTimestamp;

    public ReferrerDetails(String installReferrer, long clickTimestamp, long installBeginTimestamp) {
        mInstallReferrer = installReferrer;
        mClickTimestamp = clickTimestamp;
        mInstallBeginTimestamp = installBeginTimestamp;
    }

    public String getInstallReferrer() {
        return mInstallReferrer;
    }

    public long getReferrerClickTimestampMillisecond() {
        return mClickTimestamp;
    }

    public long getInstallBeginTimestampMillisecond() {
        return mInstallBeginTimestamp;
    }
}
