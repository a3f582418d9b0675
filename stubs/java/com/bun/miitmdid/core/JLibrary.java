// Stand-in for the MSA device-identifier SDK (com.bun.miitmdid), which no registry serves. Device-id services are
// not rebuilt: this plain stand-in behaves as a device without an OAID provider.
package com.bun.miitmdid.core;

import android.content.Context;

/** Loads the SDK's native part; there is none here. */
public class JLibrary {
    /**
     * Empty here, while the real SDK loads its native library.
     */
    public static void InitEntry(Context context) {
    }
}
