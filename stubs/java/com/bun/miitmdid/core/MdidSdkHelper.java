// Stand-in for the MSA device-identifier SDK (com.bun.miitmdid), which no registry serves. Device-id services are
// not rebuilt: this plain stand-in behaves as a device without an OAID provider.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/** Asks the device's provider for the OAID; here there is no provider. */
public class MdidSdkHelper {
    /** The result code that the device is not supported. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    /** Tells the listener that the device has no OAID, and returns INIT_ERROR_DEVICE_NOSUPPORT. */
    public static int InitSdk(Context context, boolean isDebug, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, new IdSupplier() {
                @Override
                public String getOAID() {
                    return "";
                }
            });
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
