// Stand-in for the MSA device-identifier SDK (com.bun.miitmdid), which no registry serves. Device-id services are
// not rebuilt: this plain stand-in behaves as a device without an OAID provider.
package com.bun.miitmdid.interfaces;

/** The device identifiers the provider gave. */
public interface IdSupplier {
    String getOAID();
}
