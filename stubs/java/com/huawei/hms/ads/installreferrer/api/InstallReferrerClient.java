// Stand-in for the Huawei Ads Kit (com.huawei.hms.ads), which no registry serves. Ad services are not rebuilt: this
// plain stand-in behaves as a device without HMS Core, where the ads service is unavailable.
package com.huawei.hms.ads.installreferrer.api;

import android.content.Context;
import android.os.RemoteException;

import java.io.IOException;

/** Connection to the install-referrer service; it always reports the service as unavailable. */
public class InstallReferrerClient {
    public static final int SERVICE_UNAVAILABLE = 1;

    private InstallReferrerClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(InstallReferrerStateListener listener) {
        // Calls back at once on the caller's thread; the real client answers only after binding to
        // the service.
        listener.onInstallReferrerSetupFinished(SERVICE_UNAVAILABLE);
    }

    public ReferrerDetails getInstallReferrer() throws RemoteException, IOException {
        throw new IOException("install referrer service is not connected");
    }

    public void endConnection() {
    }

    public static final class Builder {
        public Builder setTest(boolean test) {
            return this;
        }

        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }
}
