/*
 * Keeps process-wide server settings in static fields and builds request URLs from them. init
 * copies an InitConfig, derives per-package API paths, hands the Application to the four holder
 * singletons and registers them with JsonUtils. It then configures device info, hashing and
 * analytics, and in any process other than the main one it stops there. The main process goes on
 * to start activity tracking, app and session initialization, ad tracking and the OAID service.
 * The URL getters rely on init having run, since the path fields are null until then.
 */
package app.compat;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import sdk.ads.mediation.AppRuntime;
import sdk.app.AppHolder;
import app.oaid.OaidService;
import app.network.ActivityTracker;
import sdk.app.module.config.ad.PostLoadConfig;
import sdk.core.CoreHolder;
import ad.base.AppInitializer;
import ad.base.SessionTracker;
import app.crash.CrashHandler;
import app.device.Analytics;
import app.device.CommonInfo;
import app.device.DeviceInfo;
import app.device.HashUtils;
import app.device.JsonUtils;
import app.device.PermissionUtil;
import app.device.PermissionUtils;
import app.device.ServiceUtils;
import app.device.SharedStore;
import sdk.core.util.SimUtils;
import sdk.extra.ModuleHolder;

public class ServerConfig {

    public static boolean debugMode;
    public static String channelId = "";
    public static InitConfig config;
    public static String host;
    public static String appKey;
    public static String compositeKey;
    public static boolean logEnabled;

    public static String configPath;
    public static String countryPath;
    public static String logPath;
    public static String crashPath;
    public static String postloadRetentionPath;
    public static String postloadIpuPath;

    /**
     * In debug mode the URL is the sub-domain "conf" prefixed to host, with the path appended;
     * otherwise the path alone goes to CommonInfo.resolveUrl.
     */
    public static String getConfigUrl() {
        return debugMode ? buildUrl("conf") + configPath : CommonInfo.resolveUrl(configPath);
    }

    public static String getCountryUrl() {
        return debugMode ? buildUrl("conf") + countryPath : CommonInfo.resolveUrl(countryPath);
    }

    public static String getCrashUrl() {
        return debugMode ? buildUrl("log") + crashPath : CommonInfo.resolveUrl(crashPath);
    }

    public static String getLogUrl() {
        return debugMode ? buildUrl("log") + logPath : CommonInfo.resolveUrl(logPath);
    }

    public static String buildUrl(final String sub) {
        return "http://" + sub + "." + host;
    }

    public static String getCallbackIpuUrl() {
        return debugMode ? buildUrl("callback") + postloadIpuPath : CommonInfo.resolveUrl(postloadIpuPath);
    }

    public static String getCallbackRetentionUrl() {
        return debugMode ? buildUrl("callback") + postloadRetentionPath : CommonInfo.resolveUrl(postloadRetentionPath);
    }

    /**
     * @param context Application context
     */
    public static void init(Application context, @NonNull InitConfig config, boolean crashEnabled) {
        // With no context nothing is set, and every field keeps its previous value.
        if (context == null) {
            return;
        }
        ServerConfig.config = config;
        debugMode = config.isDebugMode();
        host = config.getHost();
        appKey = config.getAppKey();
        compositeKey = config.getCompositeKey();
        logEnabled = config.isLogEnabled();
        channelId = config.getChannelId();
        // Every path ends in the package name.
        String packageName = context.getPackageName();
        configPath = "/api/v7/config/" + packageName;
        countryPath = "/api/v7/country/" + packageName;
        logPath = "/api/v7/log/" + packageName;
        crashPath = "/api/v7/crash/" + packageName;
        String postloadPath = "/api/v7/toutiao/postload/" + packageName;
        postloadRetentionPath = "/api/v7/toutiao/postload_retention/" + packageName;
        String upgradePath = "/api/v7/upgrade/" + packageName;
        String postloadDelayPath = "/api/v7/toutiao/postload_delay/" + packageName;
        String postloadRefusedPath = "/api/v7/toutiao/postload_refused/" + packageName;
        String postloadKeyPath = "/api/v7/toutiao/postload_key/" + packageName;
        postloadIpuPath = "/api/v7/toutiao/postload_ipu/" + packageName;
        CrashHandler.enable(crashEnabled);
        // The holders receive the Application before JsonUtils.register reads their getInstance
        // results below.
        CoreHolder.setApplication(context);
        AppHolder.setApplication(context);
        AppRuntime.setApplication(context);
        ModuleHolder.setApplication(context);
        JsonUtils.register(CoreHolder.getInstance());
        JsonUtils.register(AppRuntime.getInstance());
        JsonUtils.register(AppHolder.getInstance());
        JsonUtils.register(ModuleHolder.getInstance());
        DeviceInfo.setAppChannel(context, compositeKey);
        // Host and paths are set before Analytics.init, which takes the log and crash URLs
        // computed from them at this point.
        CommonInfo.setHost(host);
        HashUtils.setKey(appKey);
        Analytics.init(context, !logEnabled, isLocalLogOn(), getLogUrl(), getCrashUrl(), null);
        // Combines channel and scene as utm_source and utm_medium, the same pair InitConfig
        // exposes as getChannel and getMarketId.
        DeviceInfo.setThirdPartyId("utm_source=" + config.getChannelId() + "&utm_medium=" + config.getSceneId());
        // Secondary processes stop here, so trackers, ad listeners and postload run only in the
        // main process.
        if (!PermissionUtil.isMainProcess(context)) {
            return;
        }
        SimUtils.init(context);
        ServiceUtils.init(context);
        AppHolder.getInstance().createInstance(ActivityTracker.class).registerCallbacks(context);
        CoreHolder.getInstance().createInstance(AppInitializer.class).initialize(context);
        CoreHolder.getInstance().createInstance(SessionTracker.class).init();
        // Runs after AppInitializer and SessionTracker. AdTracker.init obtains its ad provider
        // from AppRuntime, whose context was set above.
        AdTracker.init();
        AppHolder.getInstance().createInstance(OaidService.class).init();
        if (SimUtils.getState() == 1) {
            // Runs only when SimUtils reports state 1; the first argument is 0 if READ_PHONE_STATE
            // is granted and 2 otherwise.
            ServiceLocator.createBusiness(PostLoadConfig.class).postLoad(PermissionUtils.hasPermission(context, "android.permission.READ_PHONE_STATE") ? 0 : 2, 7);
        }
    }

    /**
     * True when either the startup config enables logging or the persisted "local_log_on" flag was
     * set through setLocalLogOn.
     */
    public static boolean isLocalLogOn() {
        return logEnabled || SharedStore.getBoolean("local_log_on", false);
    }

    public static void setLocalLogOn(Context ctx, boolean on) {
        // Ignored outside the main process, so neither the stored flag nor Analytics changes
        // there.
        if (PermissionUtil.isMainProcess(ctx)) {
            SharedStore.putBoolean("local_log_on", on);
            Analytics.setLogEnabled(on);
        }
    }

}
