/*
 * Stand-in for the MSA OAID SDK's result listener (com.bun.miitmdid), a vendor AAR with a native library that can't
 * be had or run here. OaidFetcher passes it as a lambda to MdidSdkHelper.InitSdk.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
