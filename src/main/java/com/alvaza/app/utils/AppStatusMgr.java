package com.alvaza.app.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.device.Analytics;

/** Tracks whether the app is in the foreground (any activity started) and logs each switch. */
public class AppStatusMgr implements Application.ActivityLifecycleCallbacks {

    private static final AppStatusMgr INSTANCE = new AppStatusMgr();
    private int started;

    public static void attach(Application application) {
        application.unregisterActivityLifecycleCallbacks(INSTANCE);
        application.registerActivityLifecycleCallbacks(INSTANCE);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            Analytics.logEvent("app", "foreground", null);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) {
            Analytics.logEvent("app", "background", null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
