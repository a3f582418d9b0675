// Stand-in for the Huawei Ads Kit (com.huawei.hms.ads), which no registry serves. Ad services are not rebuilt: this
// plain stand-in behaves as a device without HMS Core, where the ads service is unavailable.
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {
    /** responseCode: 0 connected, 1 service unavailable, 2 feature not supported. */
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
