/*
 * Both checks read a global setting through the content resolver, use 0 as the default when it is
 * unset, and report true for any nonzero value.
 */
package sdk.base.utils;

import android.content.Context;
import android.provider.Settings;

/** The system's developer settings, as the game's device check reads them. */
public class SettingsUtils {

    public static boolean isDevelopmentSettingsEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    public static boolean isAdbEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
    }
}
