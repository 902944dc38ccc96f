/*
 * A service interface whose postLoad returns a boolean; AppHolder serves it with ConfigManager.
 */
package sdk.app.module.config.ad;

import ad.base.ServiceModule;

/** Posts the device's "basic" report to the config backend (type: phone-permission state, source: the step). */
public interface PostLoadConfig extends ServiceModule {

    boolean postLoad(int type, int source);
}
