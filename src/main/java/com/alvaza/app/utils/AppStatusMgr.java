/*
 * attach has CoreHolder build the SessionTracker component and calls its init once for each attach
 * call.
 */
package com.alvaza.app.utils;

import android.app.Application;

import ad.base.SessionTracker;
import sdk.core.CoreHolder;

/** The app's foreground status: the core SessionTracker service watches the activities and logs each session. */
public class AppStatusMgr {

    public static void attach(Application application) {
        CoreHolder.getInstance().createInstance(SessionTracker.class).init();
    }
}
