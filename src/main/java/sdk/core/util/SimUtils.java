/*
 * Caches the SIM state once. init reads it from TelephonyManager; until init runs, or when the
 * service is missing, state stays SIM_STATE_UNKNOWN.
 */
package sdk.core.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/** The SIM state read at start (TelephonyManager.SIM_STATE_*: 1 is no SIM). */
public class SimUtils {

    public static int state = TelephonyManager.SIM_STATE_UNKNOWN;

    public static void init(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            state = tm.getSimState();
        }
    }

    public static int getState() {
        return state;
    }
}
