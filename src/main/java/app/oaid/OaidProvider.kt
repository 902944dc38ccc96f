/*
 * Obtains the oaid and notifies registered OaidCallback listeners. requestOaid first uses a value
 * already held by the library, and on legacy ROMs at SDK M or lower it fails at once. Otherwise it
 * starts OaidFetcher under a ticker timeout. If the timer fires first, failure is reported, and a
 * later non-empty result is still stored, reloads the config and sends success. init loads the
 * msaoaidsec native library and logs the outcome.
 */
package app.oaid

import android.os.Build
import android.text.TextUtils
import analytics.OaidLogger.reportConfigRequest
import analytics.OaidLogger.reportError
import analytics.OaidLogger.reportFailed
import analytics.OaidLogger.reportLog
import app.config2.RemoteConfig
import app.device.DeviceInfo.getLibOaid
import app.device.DeviceInfo.getSdkVersion
import app.device.isLegacyRom
import app.device.DeviceInfo.setOaid
import ad.base.Ticker
import cm.lib.core.im.CMObserver
import sdk.core.CoreHolder
import sdk.app.AppHolder

class OaidProvider : CMObserver<OaidCallback>(), OaidService {
    override fun requestOaid() {
        try {
            val oaid = getLibOaid()
            // A non-empty value already held is delivered at once with notifyListener, while the
            // later paths use postNotifyListener.
            if (oaid != null && oaid.isNotEmpty()) {
                notifyListener { it.onSuccess(oaid) }
                return
            }

            if (isLegacyRom() && getSdkVersion() <= Build.VERSION_CODES.M) {
                postNotifyListener { it.onFailure() }
                return
            }

            val adConfig = AppHolder.getInstance().createInstance(RemoteConfig::class.java)
            // The wait is oaidTimeout plus 1000, so 3000 becomes 4000.
            val timeout = adConfig.oaidTimeout + 1000
            // The timer and fetch callbacks share this flag, so a late fetch result knows failure
            // was already sent.
            var isTimeout = false
            val ticker = CoreHolder.getInstance().createInstance(Ticker::class.java)

            reportLog("start timer")
            // On expiry, listeners get failure while the fetch may still finish and call back
            // later.
            ticker.start(timeout.toLong(), 0) {
                isTimeout = true
                reportFailed("timeout")
                notifyListener { it.onFailure() }
            }

            reportLog("call demo helper")
            val helper = OaidFetcher()
            helper.fetchOaid(AppHolder.getApplication()) { oaid ->
                ticker.stop()
                // An empty result fails, unless the timeout already reported it, and no oaid is stored.
                if (TextUtils.isEmpty(oaid)) {
                    if (!isTimeout) postNotifyListener { it.onFailure() }
                    return@fetchOaid
                }

                setOaid(oaid)

                // The timeout already reported failure, so reload now that the oaid is known
                if (isTimeout) {
                    reportConfigRequest()
                    val remoteConfig = AppHolder.getInstance().createInstance(RemoteConfig::class.java)
                    remoteConfig.requestConfigAsync(7)
                }

                postNotifyListener { it.onSuccess(oaid) }
            }

        } catch (e: Exception) {
            // Any exception or error in setup is logged and printed, but listeners are not
            // notified of it.
            reportError("request oaid fail", e)
            e.printStackTrace()
        } catch (e: Error) {
            reportError("request oaid fail", e)
            e.printStackTrace()
        }
    }

    override fun init() {
        reportLog("load library start")
        try {
            // A load failure, including one raised as an Error, is logged and not rethrown.
            System.loadLibrary("msaoaidsec")
            reportLog("load library success")
        } catch (e: Exception) {
            reportError("load library fail", e)
        } catch (e: Error) {
            reportError("load library fail", e)
        }
    }
}
