/*
 * Acts as the ad-side component registry. The constructor binds each ad interface to its
 * implementation classes in the inherited mCMFactoryInterfaceMap, and getInstance hands out one
 * shared registry, which ServiceLocator.createAdManager uses to resolve AdProvider. setApplication
 * stores the context that getApplication returns and, in secondary processes, gives WebView its
 * own data directory.
 */
package sdk.ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import androidx.annotation.RestrictTo;

import cm.mediation.china.core.mediation.im.AdPlan;
import cm.mediation.china.core.mediation.im.MediationConfig;
import cm.mediation.china.core.mediation.in.IAdPlan;
import cm.mediation.china.core.mediation.in.IMediationConfig;

import ad.mediation.loader.AdMediationManager;
import app.ad.api.AdConfig;
import app.ad.api.AdProvider;
import ad.config.PlatformIdConfig;
import ad.config.PlatformIdProvider;
import ad.kuaishou.BaiduAdProvider;
import ad.kuaishou.GdtAdAdapter;
import ad.kuaishou.TtAdPlatform;
import ad.kuaishou.KuaishouAdapter;
import ad.kuaishou.MintegralAdapter;
import ad.kuaishou.TTCombAdapter;
import ad.callback.AdDisplayListener;
import app.ad.mediation.holder.AdHolder;
import ad.base.Component;
import sdk.core.component.factory.ComponentRegistry;
import sdk.mediation.ad.core.api.intf.MediationManager;
import app.device.PermissionUtil;

import java.util.HashMap;

public class AppRuntime extends ComponentRegistry {

    public static volatile AppRuntime instance;
    public static boolean sdkReady;
    public static Context appContext;
    public final Class<?>[] supportedClasses;
    public static Activity currentActivity = null;

    public AppRuntime() {
        mCMFactoryInterfaceMap = new HashMap<>();
        // Each entry pairs an array of implementation classes with a Component array of the same
        // length whose slots start as null.
        mCMFactoryInterfaceMap.put(AdProvider.class, new FactoryEntry(new Class[]{AdMediationManager.class}, new Component[]{null}));
        mCMFactoryInterfaceMap.put(IMediationConfig.class, new FactoryEntry(new Class[]{MediationConfig.class}, new Component[]{null}));
        mCMFactoryInterfaceMap.put(AdConfig.class, new FactoryEntry(new Class[]{AdHolder.class}, new Component[]{null}));
        mCMFactoryInterfaceMap.put(PlatformIdProvider.class, new FactoryEntry(new Class[]{PlatformIdConfig.class}, new Component[]{null}));
        mCMFactoryInterfaceMap.put(IAdPlan.class, new FactoryEntry(new Class[]{AdPlan.class}, new Component[]{null}));
        // MediationManager is bound to itself as its implementation.
        mCMFactoryInterfaceMap.put(MediationManager.class, new FactoryEntry(new Class[]{MediationManager.class}, new Component[]{null}));

        // Platform adapters, all registered under AdDisplayListener
        supportedClasses = new Class[]{
                GdtAdAdapter.class,
                TtAdPlatform.class,
                KuaishouAdapter.class,
                BaiduAdProvider.class,
                MintegralAdapter.class,
                TTCombAdapter.class
        };
        // All six adapter classes share this one key, with one empty slot per adapter.
        mCMFactoryInterfaceMap.put(AdDisplayListener.class, new ComponentRegistry.FactoryEntry(supportedClasses, new Component[supportedClasses.length]));
    }

    public static AppRuntime getInstance() {
        // Double-checked locking: the volatile field ensures that a thread seeing a non-null
        // instance also sees its fully built map.
        if (null == instance) {
            synchronized (AppRuntime.class) {
                if (null == instance) {
                    instance = new AppRuntime();
                }
            }
        }
        return instance;
    }

    public static Context getApplication() {
        return appContext;
    }

    public static void setApplication(Context ctx) {
        appContext = ctx;
        // The main process keeps WebView's default data directory.
        if (PermissionUtil.isMainProcess(ctx)) {
            return;
        }
        // From Android P, processes of one app may not share a WebView data directory, so each
        // secondary process uses its process name as the suffix. This has to happen before that
        // process creates any WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = PermissionUtil.getProcessName(ctx);
            WebView.setDataDirectorySuffix(name);
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public Class<?>[] getSupportedClasses() {
        // Returns the same array the registry uses, not a copy.
        return supportedClasses;
    }

}
