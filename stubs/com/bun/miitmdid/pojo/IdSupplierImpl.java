/*
 * Stand-in for the MSA OAID SDK's id holder class (com.bun.miitmdid), a vendor AAR with a native library that can't
 * be had or run here. The no-argument form holds no id (not supported); MdidSdkHelper fills the other.
 */
package com.bun.miitmdid.pojo;

import com.bun.miitmdid.interfaces.IdSupplier;

public class IdSupplierImpl implements IdSupplier {
    private final boolean supported;
    private final boolean limited;
    private final String oaid;

    public IdSupplierImpl() {
        this(false, false, "");
    }

    public IdSupplierImpl(boolean supported, boolean limited, String oaid) {
        this.supported = supported;
        this.limited = limited;
        this.oaid = oaid;
    }

    @Override
    public boolean isSupported() {
        return supported;
    }

    @Override
    public boolean isLimited() {
        return limited;
    }

    @Override
    public String getOAID() {
        return oaid;
    }
}
