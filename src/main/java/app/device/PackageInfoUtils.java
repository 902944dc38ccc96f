/*
 * Looks up an installed package's label, version code and version name through PackageManager,
 * with Current variants that apply the same lookups to the calling app's own package. Failures are
 * printed with printStackTrace and mapped to null or 0, and a null context or empty package name
 * gives the same defaults without any lookup.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class PackageInfoUtils {

    /**
     * Get the app's display name
     */
    public static String getAppName(Context context, String pkg) {
        if (context != null && !TextUtils.isEmpty(pkg)) {
            try {
                PackageManager pm = context.getPackageManager();
                return pm.getApplicationInfo(pkg, 0).loadLabel(pm).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Get the app's versionCode.
     */
    public static int getVersionCode(Context context, String pkg) {
        if (context != null && !TextUtils.isEmpty(pkg)) {
            try {
                // A versionCode of 0 cannot be told apart from the not-found result returned
                // below.
                return context.getPackageManager().getPackageInfo(pkg, 0).versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Get the app's versionName.
     */
    public static String getVersionName(Context context, String pkg) {
        if (context != null && !TextUtils.isEmpty(pkg)) {
            try {
                return context.getPackageManager().getPackageInfo(pkg, 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Get the name of the current app
     */
    public static String getCurrentAppName(Context context) {
        if (context == null) {
            return null;
        }
        // A null package name reaches getAppName, which then returns null.
        return getAppName(context, getCurrentPackageName(context));
    }

    /**
     * Get the package name of the current app
     */
    public static String getCurrentPackageName(Context context) {
        if (context == null) {
            return null;
        }
        return context.getPackageName();
    }

    /**
     * Get the versionCode of the current app.
     */
    public static int getCurrentVersionCode(Context context) {
        if (context == null) {
            return 0;
        }
        return getVersionCode(context, getCurrentPackageName(context));
    }

    /**
     * Get the versionName of the current app.
     */
    public static String getCurrentVersionName(Context context) {
        if (context == null) {
            return null;
        }
        return getVersionName(context, getCurrentPackageName(context));
    }

}
