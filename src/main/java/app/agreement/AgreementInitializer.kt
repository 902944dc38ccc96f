/*
 * A single entry point, init, that fetches the AdController from AppHolder and runs its init, with
 * no checks of its own.
 */
package app.agreement

import android.app.Application
import app.ad.AdController
import sdk.app.AppHolder

/**
 * The start that waits for the user's consent to the policy: the ad SDK controller's init (it checks the consent
 * and the permissions itself).
 */
object AgreementInitializer {

    @JvmStatic
    fun init(application: Application) {
        AppHolder.getInstance().createInstance(AdController::class.java).init()
    }
}
