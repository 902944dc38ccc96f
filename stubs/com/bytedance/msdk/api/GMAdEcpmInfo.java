/*
 * Stand-in for the GroMore ad SDK's GMAdEcpmInfo (the real SDK can't be had here): what a shown ad reports about
 * its source. The stand-in serves the slot itself and bids nothing, so the source slot is the slot id and the
 * price is empty.
 */
package com.bytedance.msdk.api;

public final class GMAdEcpmInfo {
    private final String preEcpm;
    private final String adNetworkRitId;

    public GMAdEcpmInfo(String preEcpm, String adNetworkRitId) {
        this.preEcpm = preEcpm;
        this.adNetworkRitId = adNetworkRitId;
    }

    public String getPreEcpm() {
        return preEcpm;
    }

    public String getAdNetworkRitId() {
        return adNetworkRitId;
    }
}
