/*
 * Stand-in for the MSA OAID SDK's id holder (com.bun.miitmdid), a vendor AAR with a native library that can't be
 * had or run here. Written from OaidFetcher: whether the device gives ids, whether ad tracking is limited, the OAID.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    String getOAID();
}
