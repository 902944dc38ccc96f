/*
 * Gates ads on the id from DeviceInfo.getShumengId: a real id always passes, and without one each
 * check passes at random.
 */
package app.ad.core.stats;

import android.text.TextUtils;

import app.device.DeviceInfo;

/**
 * The Shumeng gate of the mediation (config "shumeng_ad"): ads pass on a device that Shumeng has
 * identified, and otherwise only for the sampled share "shumeng_ad_rate" of the checks.
 */
public class ShumengController {
    public static float rate = 0f;

    public static void setRate(float value) {
        rate = value;
    }

    public static boolean isEnabled() {
        // An id made only of '0' characters counts as missing, as ShuMengInit reads it.
        String id = DeviceInfo.getShumengId();
        if (!TextUtils.isEmpty(id) && !id.replace("0", "").isEmpty()) {
            return true;
        }
        // With rate 0 this is never true; with 0.3 about three checks in ten pass, and each call
        // draws anew.
        return Math.random() < rate;
    }
}
