/*
 * Gets an AdProvider instance from createInstance on the AppRuntime instance.
 */
@file:JvmName("ServiceUtil")

package app.device

import sdk.ads.mediation.AppRuntime
import app.ad.api.AdProvider

fun getMediationManager(): AdProvider {
    return AppRuntime.getInstance().createInstance(AdProvider::class.java);
}
