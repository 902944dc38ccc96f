/*
 * Service module contract whose initialize receives the Android Application so the module can set
 * itself up.
 */
package ad.base;

import android.app.Application;

public interface AppInitializer extends ServiceModule {

    void initialize(Application application);

}
