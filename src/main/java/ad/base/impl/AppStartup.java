/*
 * Runs one start-up step, ActivityManagerHook's singleton proxy hook, and does not use the
 * application argument.
 */
package ad.base.impl;

import android.app.Application;

import ad.base.AppInitializer;
import app.compat.ActivityManagerHook;

/** AppInitializer: the start-up step that patches the system services before the app's screens use them. */
public class AppStartup implements AppInitializer {

    @Override
    public void initialize(Application application) {
        ActivityManagerHook.INSTANCE.hookSingletonProxy();
    }
}
