/*
 * Configures and starts the Baidu ad SDK from ids supplied by PlatformIdProvider. It also exposes
 * a completion flag and a helper that builds keys for custom layouts.
 */
package ad.stats;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.AppActivity;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;

import app.device.PackageInfoUtils;

import ad.config.PlatformIdProvider;
import sdk.ads.mediation.AppRuntime;

public class BaiduSdkInitializer {

    /**
     * Set after init finishes without an exception, even when no app id was configured and the
     * SDK was never set up.
     */
    public static boolean initialized;

    public static String getBaiduAppId() {
        // The provider is obtained from AppRuntime.createInstance on every call, and the wx id is
        // looked up the same way.
        PlatformIdProvider idProvider = AppRuntime.getInstance().createInstance(PlatformIdProvider.class);
        return idProvider.getAppId("baidu_ad");
    }

    public static String getWxAppId() {
        PlatformIdProvider idProvider = AppRuntime.getInstance().createInstance(PlatformIdProvider.class);
        return idProvider.getAppId("wx");
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void init(Context context) {
        try {
            // The permission switches are set before the config is built, and they are set even
            // when no app id is found.
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
            MobadsPermissionSettings.setPermissionLocation(true);
            MobadsPermissionSettings.setPermissionStorage(true);
            MobadsPermissionSettings.setPermissionAppList(true);

            String appId = getBaiduAppId();
            if (!TextUtils.isEmpty(appId)) {
                BDAdConfig config = new BDAdConfig.Builder()
                        .setAppName(PackageInfoUtils.getCurrentAppName(context))
                        .setAppsid(appId)
                        .setWXAppid(getWxAppId())
                        .build(context);

                config.init();
                AppActivity.canLpShowWhenLocked(true);
            }
            // This is skipped when any step above throws, which leaves the flag at its previous
            // value.
            initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a fixed prefix, e.g. "banner" becomes "baidu_custom_layout_key_banner".
     */
    public static String getCustomLayoutKey(String key) {
        return "baidu_custom_layout_key_" + key;
    }
}
