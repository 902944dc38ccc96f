/*
 * Keeps a weak reference to the latest activity so that code can find a host without leaking it.
 * Creation and resume both overwrite the reference. Destruction clears it only when the destroyed
 * activity is the one held, so finishing a background activity leaves the front one in place.
 * instance asks AppHolder for the shared object, and registerCallbacks must run before
 * getTopActivity can return anything.
 */
package app.network

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import ad.base.Component
import sdk.app.AppHolder
import java.lang.ref.WeakReference

/**
 * Tracks the activity in front (the last one created or resumed that is not yet destroyed), for dialogs that
 * must show on it. Registered in AppHolder; ServerConfig starts it on the application.
 */
class ActivityTracker : Component, Application.ActivityLifecycleCallbacks {

    private var top: WeakReference<Activity>? = null

    fun registerCallbacks(context: Context) {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(this)
    }

    fun getTopActivity(): Activity? = top?.get()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        top = WeakReference(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        top = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // This is an identity check; once it clears the reference, getTopActivity gives null until
        // another activity is created or resumed.
        if (top?.get() === activity) top = null
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        @JvmStatic
        val instance: ActivityTracker
            get() = AppHolder.getInstance().createInstance(ActivityTracker::class.java)
    }
}
