package com.alvaza.app.utils;

import android.app.Application;

import ad.base.Lifecycle2;
import sdk.core.CoreHolder;

/** The app's foreground status: the core Lifecycle2 service watches the activities and logs each session. */
public class AppStatusMgr {

    public static void attach(Application application) {
        CoreHolder.getInstance().createInstance(Lifecycle2.class).init();
    }
}
