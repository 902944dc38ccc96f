/*
 * Registry component with one check: true when developer options or USB debugging is on, read
 * through SettingsUtils from the module's application.
 */
package base.model.device

import ad.base.Component
import sdk.base.utils.SettingsUtils
import sdk.extra.ModuleHolder

/** The device check of the WeChat login: a device with developer settings or adb on counts as abnormal. */
class DeviceModel : Component {

    fun isDeviceAbnormal(): Boolean {
        val context = ModuleHolder.getApplication()
        return SettingsUtils.isDevelopmentSettingsEnabled(context) || SettingsUtils.isAdbEnabled(context)
    }
}
