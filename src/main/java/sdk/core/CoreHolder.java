/*
 * Singleton container for the core services, created lazily with double-checked locking on a
 * volatile field. Each interface maps to one implementation class. A one-element slot array makes
 * that service a single shared instance, filled on first request. getFactory and getObjectFactory
 * are aliases of getInstance.
 */
package sdk.core;

import ad.abtest.AbTestConfig;
import ad.base.AppInitializer;
import ad.base.Component;
import ad.base.ErrorReporter;
import ad.base.IdProvider;
import ad.base.SessionTracker;
import ad.base.MessageDispatcher;
import ad.base.RequestClient;
import ad.base.Ticker;
import ad.base.impl.AnalyticsErrorReporter;
import ad.base.impl.AppLifecycle;
import ad.base.impl.AppStartup;
import ad.base.impl.HandlerTicker;
import ad.base.impl.HttpRequestClient;
import ad.base.impl.TaskDispatcher;
import sdk.core.component.factory.ComponentRegistry;

/** The container of the core services (HTTP, dispatcher, timer, lifecycle, ids, error reports). */
public class CoreHolder extends ComponentRegistry {

    private static volatile CoreHolder instance;

    public CoreHolder() {
        mCMFactoryInterfaceMap.put(IdProvider.class, new FactoryEntry(new Class[]{AbTestConfig.class}, new Component[1]));
        // Every slot here belongs to this container only; the same implementation class registered
        // in another container gets its own instance there.
        mCMFactoryInterfaceMap.put(RequestClient.class, new FactoryEntry(new Class[]{HttpRequestClient.class}, new Component[1]));
        mCMFactoryInterfaceMap.put(MessageDispatcher.class, new FactoryEntry(new Class[]{TaskDispatcher.class}, new Component[1]));
        mCMFactoryInterfaceMap.put(SessionTracker.class, new FactoryEntry(new Class[]{AppLifecycle.class}, new Component[1]));
        mCMFactoryInterfaceMap.put(AppInitializer.class, new FactoryEntry(new Class[]{AppStartup.class}, new Component[1]));
        // ErrorReporter resolves to AnalyticsErrorReporter, which LogUtils.send flushes.
        mCMFactoryInterfaceMap.put(ErrorReporter.class, new FactoryEntry(new Class[]{AnalyticsErrorReporter.class}, new Component[1]));
        // No instance slots: each caller gets its own timer.
        mCMFactoryInterfaceMap.put(Ticker.class, new FactoryEntry(new Class[]{HandlerTicker.class}, null));
    }

    public static CoreHolder getInstance() {
        if (instance == null) {
            synchronized (CoreHolder.class) {
                if (instance == null) {
                    instance = new CoreHolder();
                }
            }
        }
        return instance;
    }

    public static CoreHolder getFactory() {
        return getInstance();
    }

    public static CoreHolder getObjectFactory() {
        return getInstance();
    }

}
