/*
 * Keeps shared permission state: a global listener that can be replaced, an all-granted check, and
 * a refusal flag for each function in shared preferences.
 */
package cm.logic.utils

import sdk.app.AppHolder
import app.device.PermissionUtils
import app.device.SharedPrefs

object UtilsPermission {
    fun onPermissionChanged(isGranted: Boolean) {
    }

    @JvmStatic
    fun hasPermissions(permissionList: List<String>): Boolean {
        return PermissionUtils.hasAll(AppHolder.getApplication(), permissionList)
    }

    /**
     * Does nothing by default. Assigning it replaces any earlier listener.
     */
    var permissionListener: (Boolean, List<String>, List<String>) -> Unit = { _, _, _ -> }

    fun savePermissionState(functionName: String, isRefuse: Boolean) {
        // Each function name has its own key.
        SharedPrefs.putBoolean("cmlogic_function_permission_key_$functionName", isRefuse)
    }
}
