/*
 * Wraps Android's run-time permission checks and the stored policy consent. Every consent getter
 * reads one SharedPrefs boolean, which is false until setPolicyAgreed writes it. The permission
 * helpers all go through hasPermission, and requestPermissions asks only for what is denied, then
 * checks every permission again once the system answers.
 */
package app.device

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runtime permission checks and requests, and the stored consent: the flag set once the user agreed to the policy
 * (setPolicyAgreed(true), from the agreement's preload) is what the consent checks read.
 */
object PermissionUtils {

    /**
     * Changing this key makes any stored consent unreadable, so the getters read false again.
     */
    private const val KEY_AGREED = "policy_agreed"

    @JvmStatic
    var notifyEnabled = false

    @JvmStatic
    var keepAlive = false

    @JvmStatic
    fun isPolicyAgreed(): Boolean = SharedPrefs.getBoolean(KEY_AGREED)

    @JvmStatic
    fun setPolicyAgreed(agreed: Boolean) = SharedPrefs.putBoolean(KEY_AGREED, agreed)

    @JvmStatic
    fun isAgreed(): Boolean = isPolicyAgreed()

    @JvmStatic
    fun isPrivacyAllowed(): Boolean = isPolicyAgreed()

    @JvmStatic
    fun shouldReport(): Boolean = isPolicyAgreed()

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun isGranted(context: Context, permission: String): Boolean = hasPermission(context, permission)

    /**
     * An empty list gives true.
     */
    @JvmStatic
    fun hasAll(context: Context, permissions: List<String>): Boolean = permissions.all { hasPermission(context, it) }

    @JvmStatic
    fun getDeniedPermissions(activity: Activity, permissions: List<String>): List<String> =
        permissions.filter { !hasPermission(activity, it) }

    @JvmStatic
    fun shouldShowRationale(activity: Activity, permissions: List<String>): Boolean =
        permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }

    /**
     * Asks for the permissions not yet granted; block gets (all granted, granted, denied). With nothing to ask,
     * block runs at once.
     */
    @JvmStatic
    fun requestPermissions(
        activity: ComponentActivity,
        permissions: List<String>,
        block: (Boolean, List<String>, List<String>) -> Unit
    ) {
        // When nothing is denied, including for an empty list, no dialog shows and block gets
        // true, the whole list and an empty list.
        val denied = getDeniedPermissions(activity, permissions)
        if (denied.isEmpty()) {
            block(true, permissions, denied)
            return
        }
        // nanoTime keeps each call's registry key distinct.
        val key = "permissions_" + System.nanoTime()
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.RequestMultiplePermissions()) {
            // This registration is not tied to a lifecycle, so the callback removes it after its
            // one result.
            launcher?.unregister()
            // The result map is ignored and the whole list is checked again, so permissions held
            // before the request count as granted. Example: A already held, B asked and refused
            // gives block(false, [A], [B]).
            val granted = permissions.filter { p -> hasPermission(activity, p) }
            val refused = permissions.filter { p -> p !in granted }
            block(refused.isEmpty(), granted, refused)
        }
        launcher.launch(denied.toTypedArray())
    }
}
