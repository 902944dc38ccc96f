/*
 * Static helpers taking a listener plus a message or ecpm value; every body is empty, so calls
 * change nothing.
 */
package ad.callback;

import com.bytedance.msdk.api.GMAdEcpmInfo;

public final class AdEventUtils {

    public static void notifyLoaded(AdEventListener listener) {
    }

    public static void notifyError(AdEventListener listener, String msg) {
    }

    public static void notifyEcpm(AdEventListener listener, GMAdEcpmInfo ecpm) {
    }
}
