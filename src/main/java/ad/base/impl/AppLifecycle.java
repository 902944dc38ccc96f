/*
 * Counts started activities to tell when the app enters and leaves the foreground, stamping the
 * start time and logging events tagged with the configured entry and scene. Both events are built
 * by data(), which always carries the scene and a duration, 0 for the start event. Values given to
 * setConfig appear only in events logged after that call; before it, both are empty strings.
 */
package ad.base.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.json.JSONObject;

import ad.base.SessionTracker;
import app.device.Analytics;
import app.device.JsonUtils;
import sdk.core.CoreHolder;

/**
 * The app's foreground sessions: init() starts watching the activities; a session starts when the first one comes
 * to the front ("alive") and ends when the last one leaves it ("session", with its length). setConfig(entry, scene)
 * names where the user came from, as the splash screen records it.
 */
public class AppLifecycle implements SessionTracker, Application.ActivityLifecycleCallbacks {

    private String entry = "";
    private String scene = "";
    private int started;
    private long sessionStart;
    private boolean registered;

    @Override
    public void setConfig(String entry, String scene) {
        this.entry = entry;
        this.scene = scene;
    }

    @Override
    public void init() {
        // The registered flag makes repeated init calls register the callbacks only once.
        if (registered) {
            return;
        }
        registered = true;
        ((Application) CoreHolder.getApplication().getApplicationContext()).registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment: only the move from 0 to 1 started activities opens a session. Switching
        // from activity A to B starts B before A stops, so the count goes 1, 2, 1 and no new
        // session is logged.
        if (started++ == 0) {
            sessionStart = System.currentTimeMillis();
            Analytics.logEvent("alive", entry, data(0));
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The positive check keeps the count from going below zero when a stop arrives without a
        // matching start; the duration is wall-clock time since the session began.
        if (started > 0 && --started == 0) {
            Analytics.logEvent("session", entry, data(System.currentTimeMillis() - sessionStart));
        }
    }

    private JSONObject data(long duration) {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "scene", scene);
        JsonUtils.put(json, "duration", duration);
        return json;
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
