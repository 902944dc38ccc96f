/*
 * Routes instance requests to one of three registries: core types through CoreHolder, business
 * types through AppHolder, and the ad provider through AppRuntime, which binds AdProvider to
 * AdMediationManager.
 */
package app.compat;

import sdk.ads.mediation.AppRuntime;
import app.ad.api.AdProvider;
import sdk.app.AppHolder;
import sdk.core.CoreHolder;

public class ServiceLocator {

    public static <T> T createCore(Class<T> classType) {
        return CoreHolder.getInstance().createInstance(classType);
    }

    public static <T> T createBusiness(Class<T> classType) {
        return AppHolder.getInstance().createInstance(classType);
    }

    public static AdProvider createAdManager() {
        return AppRuntime.getInstance().createInstance(AdProvider.class);
    }
}
