/*
 * Two static helpers: one toggles a view through the show and hide extensions, and the other
 * starts a splash bar with a fixed run of 8000 ms.
 */
package core.lib.utils

import android.view.View
import app.device.hide
import app.device.show
import com.alvaza.app.view.SplashProgressbar

object ViewUtils {

    @JvmStatic
    fun setViewVisible(view: View, visible: Boolean) {
        if (visible) view.show() else view.hide()
    }

    /** Runs the splash bar for as long as SplashView gives it when a splash ad may show (8 s). */
    @JvmStatic
    fun startSplashProgress(bar: SplashProgressbar) {
        bar.startProgress(8000)
    }
}
