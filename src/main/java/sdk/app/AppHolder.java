package sdk.app;

import ad.base.Component;
import app.network.ActivityTracker;
import app.oaid.OaidProvider;
import app.oaid.OaidService;
import sdk.core.component.factory.ComponentRegistry;

/** The container of the business services (remote config, ad controller, OAID, reporters, activity tracker). */
public class AppHolder extends ComponentRegistry {

    private static volatile AppHolder instance;

    public AppHolder() {
        mCMFactoryInterfaceMap.put(ActivityTracker.class, new FactoryEntry(new Class[]{ActivityTracker.class}, new Component[]{null}));
        mCMFactoryInterfaceMap.put(OaidService.class, new FactoryEntry(new Class[]{OaidProvider.class}, new Component[]{null}));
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
