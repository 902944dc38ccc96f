/*
 * Singleton service container for the business layer, built on ComponentRegistry. The constructor
 * maps each service interface to one implementation class with one lazily filled slot, so every
 * service here is a single shared instance. getInstance uses double-checked locking on a volatile
 * field, and getContainer, createBusiness and create are aliases that resolve through it.
 */
package sdk.app;

import ad.base.Component;
import app.ad.AdController;
import app.config.ConfigManager;
import app.config2.RemoteConfig;
import app.init.SdkInitController;
import app.network.ActivityTracker;
import app.oaid.OaidProvider;
import app.oaid.OaidService;
import app.postload.PostloadReporter;
import app.postload.PostloadReporterImpl;
import app.retention.RetentionReporter;
import app.retention.RetentionReporterImpl;
import sdk.app.module.config.ad.PostLoadConfig;
import sdk.core.component.factory.ComponentRegistry;
import sdk.init.JPushInitializer;
import sdk.init.SdkInitializer;

/** The container of the business services (remote config, ad controller, OAID, reporters, activity tracker). */
public class AppHolder extends ComponentRegistry {

    private static volatile AppHolder instance;

    public AppHolder() {
        mCMFactoryInterfaceMap.put(ActivityTracker.class, new FactoryEntry(new Class[]{ActivityTracker.class}, new Component[]{null}));
        mCMFactoryInterfaceMap.put(OaidService.class, new FactoryEntry(new Class[]{OaidProvider.class}, new Component[]{null}));
        // ConfigManager backs both RemoteConfig and PostLoadConfig. Because findOrCreate reuses an
        // existing instance of the same class, both lookups return the one ConfigManager object.
        mCMFactoryInterfaceMap.put(RemoteConfig.class, new FactoryEntry(new Class[]{ConfigManager.class}, new Component[]{null}));
        mCMFactoryInterfaceMap.put(PostLoadConfig.class, new FactoryEntry(new Class[]{ConfigManager.class}, new Component[]{null}));
        // AdController is served by SdkInitController, so the ad controller and SDK start-up are
        // one object.
        mCMFactoryInterfaceMap.put(AdController.class, new FactoryEntry(new Class[]{SdkInitController.class}, new Component[]{null}));
        mCMFactoryInterfaceMap.put(PostloadReporter.class, new FactoryEntry(new Class[]{PostloadReporterImpl.class}, new Component[]{null}));
        mCMFactoryInterfaceMap.put(RetentionReporter.class, new FactoryEntry(new Class[]{RetentionReporterImpl.class}, new Component[]{null}));
        // SdkInitializer resolves to JPushInitializer, the only further SDK registered here.
        mCMFactoryInterfaceMap.put(SdkInitializer.class, new FactoryEntry(new Class[]{JPushInitializer.class}, new Component[]{null}));
    }

    public static AppHolder getInstance() {
        if (instance == null) {
            synchronized (AppHolder.class) {
                if (instance == null) {
                    instance = new AppHolder();
                }
            }
        }
        return instance;
    }

    public static AppHolder getContainer() {
        return getInstance();
    }

    public static <T> T createBusiness(Class<T> classType) {
        return getInstance().createInstance(classType);
    }

    public static <T> T create(Class<T> classType) {
        return getInstance().createInstance(classType);
    }

}
