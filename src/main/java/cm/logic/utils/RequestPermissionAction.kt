/*
 * Acts on the user's answer to a prompt shown before a permission request. It then records a
 * refusal, opens the app's system settings, or starts the runtime permission request. A refusal,
 * or a later denied result, stores the function's refused state and shows the toast if there is
 * one. The shared result handler reports the phone-state outcome. It then calls UtilsPermission's
 * global listener before the caller's block, and may start a remote config load afterwards.
 */
package cm.logic.utils

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import app.config2.RemoteConfig
import sdk.app.AppHolder
import app.compat.ToastUtil
import analytics.reportPermission
import app.device.DeviceInfo
import app.device.PermissionUtils
import kotlin.jvm.internal.Ref

/**
 * deniedList is read through its Ref each time invoke runs, so the caller can change it after
 * construction.
 */
class RequestPermissionAction(
    private val functionName: String,
    private val toastMsg: String,
    private val block: (isGranted: Boolean, grantedPermissions: List<String>, deniedPermissions: List<String>) -> Unit,
    private val grantList: List<String>,
    private val deniedList: Ref.ObjectRef<List<String>>,
    private val activity: AppCompatActivity,
    private val permissions: List<String>
) : (Boolean) -> Unit {
    override fun invoke(isAgreed: Boolean) {
        if (!isAgreed) {
            UtilsPermission.savePermissionState(functionName, true)
            if (toastMsg.isNotEmpty()) ToastUtil.show(toastMsg)
            // On refusal, grantList and the current denied list are passed on unchanged, with
            // isGranted false.
            block.invoke(false, grantList, deniedList.element)
        } else {
            // If no rationale should be shown, the request is not repeated. The user goes to this
            // app's details screen in system settings, and block is not called on this path.
            if (!PermissionUtils.shouldShowRationale(activity, deniedList.element)) {
                activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.parse("package:${activity.packageName}")
                })
            } else {
                // Before asking, the phone-state request is reported with an empty device id.
                if (permissions.contains(Manifest.permission.READ_PHONE_STATE)) {
                    reportPermission(
                        "request",
                        "",
                        functionName
                    )
                }
                PermissionUtils.requestPermissions(activity, permissions) { isGranted, grantedPermissions, deniedPermissions ->
                    handlePermissionResult(
                        functionName,
                        toastMsg,
                        permissions,
                        Manifest.permission.READ_PHONE_STATE,
                        activity,
                        block,
                        isGranted,
                        grantedPermissions,
                        deniedPermissions
                    )
                }
            }
        }
    }

    companion object {
        // 权限请求结果回调处理的业务逻辑
        fun handlePermissionResult(
            functionName: String,
            toastMsg: String,
            permissions: List<String>,
            readPhonePermission: String,
            activity: AppCompatActivity,
            block: (isGranted: Boolean, grantedPermissions: List<String>, deniedPermissions: List<String>) -> Unit,
            isGranted: Boolean,
            grantedPermissions: List<String>,
            deniedPermissions: List<String>
        ) {
            // Only a failed request saves the refused state and shows the toast. The listener and
            // block below run in both cases.
            if (!isGranted) {
                UtilsPermission.savePermissionState(functionName, true)
                if (toastMsg.isNotEmpty()) ToastUtil.show(toastMsg)
            }
            // This checks the real grant state of that one permission, not isGranted. So the
            // report is "get" even when another permission in the same request was denied.
            if (permissions.contains(readPhonePermission)) {
                reportPermission(
                    if (PermissionUtils.isGranted(
                            activity,
                            readPhonePermission
                        )
                    ) "get" else "denied",
                    DeviceInfo.getImei(activity),
                    functionName
                )
            }
            UtilsPermission.permissionListener.invoke(
                isGranted,
                grantedPermissions,
                deniedPermissions
            )
            block.invoke(isGranted, grantedPermissions, deniedPermissions)
            if (PermissionUtils.shouldReport()) {
                AppHolder.createBusiness(RemoteConfig::class.java).postLoad(6)
            }
        }
    }
}
