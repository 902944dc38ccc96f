/*
 * Stand-in for the Mintegral ad SDK's MBridgeIds (the real SDK can't be had here): the placement and unit ids an
 * ad callback is about.
 */
package com.mbridge.msdk.out;

public class MBridgeIds {
    private final String placementId;
    private final String unitId;

    public MBridgeIds(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }
}
