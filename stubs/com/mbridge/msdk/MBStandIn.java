/*
 * Stand-in support for the Mintegral ad SDK stand-ins (not the SDK's code; the real SDK can't be had here): the
 * activity the app last handed to MBridgeSDK.updateDialogWeakActivity, which the full-screen ads open over (their
 * show() takes no activity), and the check that a unit / placement id pair is one the stand-ins serve.
 */
package com.mbridge.msdk;

import android.app.Activity;

import java.lang.ref.WeakReference;

import standin.StandIn;

public final class MBStandIn {
    public static final String NETWORK = "Mintegral";

    private static WeakReference<Activity> dialogActivity = new WeakReference<>(null);

    private MBStandIn() {
    }

    static void setDialogActivity(WeakReference<Activity> activity) {
        dialogActivity = activity == null ? new WeakReference<>(null) : activity;
    }

    /** The activity to open a full-screen ad over, or null when there is none that is still open. */
    public static Activity dialogActivity() {
        Activity activity = dialogActivity.get();
        return activity == null || activity.isFinishing() || activity.isDestroyed() ? null : activity;
    }

    public static boolean isKnown(String unitId, String placementId) {
        return StandIn.isKnownSlot(unitId) && StandIn.isKnownSlot(placementId);
    }
}
