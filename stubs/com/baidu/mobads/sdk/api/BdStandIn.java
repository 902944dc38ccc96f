/*
 * Stand-in support for the Baidu ad SDK stand-ins (not the SDK's code; the real SDK can't be had here). The
 * rewarded and full-screen video ads' show() takes no activity, so this keeps track of the app's resumed activity
 * and opens the ad over it; when none is known yet, the ad opens in the SDK's own screen, AppActivity.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import standin.StandIn;

final class BdStandIn {
    static final String NETWORK = "Baidu";

    private static WeakReference<Activity> resumed = new WeakReference<>(null);
    private static WeakReference<Application> watched = new WeakReference<>(null);

    private BdStandIn() {
    }

    /** Starts following the app's activities (once per application), so a later show() knows where to open. */
    static void watch(Context context) {
        Context app = context.getApplicationContext();
        if (!(app instanceof Application) || watched.get() == app) return;
        watched = new WeakReference<>((Application) app);
        resumed = new WeakReference<>(null);
        ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                resumed = new WeakReference<>(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (resumed.get() == activity) resumed.clear();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /** Shows a full-screen ad over the last resumed activity, else in AppActivity. */
    static void showFullScreen(Context context, String slotId, StandIn.Events events) {
        Activity activity = resumed.get();
        if (activity == null && context instanceof Activity) activity = (Activity) context;
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            StandIn.fullScreen(activity, NETWORK, slotId, events);
        } else {
            AppActivity.open(context, slotId, events);
        }
    }
}
