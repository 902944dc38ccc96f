/*
 * Callbacks that give a plug-in module the running Application at two points of start-up.
 */
package app.base2;

import android.app.Application;

/** A plug-in module of the app ("ModelApplication"), loaded by ModuleLoader when the plug-in is present. */
public interface BaseAppModule {

    void initApplication(Application application);

    void onAttachApplication(Application application);
}
