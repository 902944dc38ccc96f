/*
 * Answers two questions for startup code: which process this code runs in, and whether the app's
 * run-time permissions are all granted. isMainProcess compares getProcessName with the package
 * name, and the three permission checks make the same call into PermissionUtils.hasAll.
 */
package app.device;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import app.dialog.DialogTexts;

/** Process checks, and whether the runtime permissions the app asks for are granted. */
public class PermissionUtil {

    public static String getProcessName(Context context) {
        // From Android P the framework names the process directly; an empty name falls through to
        // the ActivityManager scan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !TextUtils.isEmpty(Application.getProcessName())) {
            return Application.getProcessName();
        }
        // Before P, or when that name is empty, the running processes are scanned for this pid; no
        // service or no match gives null.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static boolean isMainProcess(Context context) {
        // A null process name never equals the package name, so an unknown process counts as not
        // main.
        return context != null && TextUtils.equals(context.getPackageName(), getProcessName(context));
    }

    /** True when every permission the app asks for at run time (DialogTexts.requiredPermissions) is granted. */
    public static boolean hasRequiredPermissions(Context context) {
        return PermissionUtils.hasAll(context, DialogTexts.requiredPermissions());
    }

    public static boolean hasPermissions(Context context) {
        return hasRequiredPermissions(context);
    }

    public static boolean checkPermissions(Context context) {
        return hasRequiredPermissions(context);
    }
}
