/*
 * Initialises the Gromore mediation SDK once an app id is available. init registers a config
 * callback that sets the shared initialized flag, then starts the SDK with the config from
 * buildAdConfig. It also sets the flag at once if the config has already loaded, so either path
 * can mark completion.
 */
package ad.stats;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;

import app.device.DeviceInfo;
import app.device.PackageInfoUtils;
import sdk.ads.mediation.AppRuntime;
import ad.config.PlatformIdProvider;

/**
 * Gromore初始化
 */
public class GromoreSdkInitializer {

    public static boolean initialized;

    /**
     * Builds the mediation config with debug and test mode off and the publisher id taken from
     * DeviceInfo. It adds a Pangle option block and a privacy config that reports an empty MAC
     * address and allows phone state.
     */
    public static GMAdConfig buildAdConfig(Context context, String appId) {
        return new GMAdConfig.Builder()
                .setAppId(appId)
                .setAppName(PackageInfoUtils.getCurrentAppName(context))
                .setDebug(false)
                .setPublisherDid(DeviceInfo.resolveDeviceId(context))
                .setOpenAdnTest(false)
                .setPangleOption(new GMPangleOption.Builder()
                        .setIsPaid(false)
                        .setTitleBarTheme(1)
                        .setAllowShowNotify(true)
                        .setAllowShowPageWhenScreenLock(true)
                        .setDirectDownloadNetworkType(4, 5)
                        .setIsUseTextureView(true)
                        .setNeedClearTaskReset()
                        .setKeywords("").build())
                .setPrivacyConfig(new GMPrivacyConfig() {
                    @Override
                    public String getMacAddress() {
                        return "";
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }
                })
                .build();
    }


    public static String getGromoreAppId() {
        PlatformIdProvider idProvider = AppRuntime.getInstance().createInstance(PlatformIdProvider.class);
        return idProvider.getAppId("tt_comb");
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void init(Context context) {
        try {
            String appId = getGromoreAppId();

            if (TextUtils.isEmpty(appId)) {
                return;
            }

            // This is checked after the id lookup, so a repeat call after success returns early
            // and does not initialise again.
            if (initialized) {
                return;
            }

            // 设置初始化监听
            GMMediationAdSdk.registerConfigCallback(() -> initialized = true);

            // 初始化
            GMMediationAdSdk.initialize(context, buildAdConfig(context, appId));

            // 初始化完成
            if (GMMediationAdSdk.configLoadSuccess()) {
                // Covers a config that has already loaded when initialize returns; if anything
                // above throws, the exception is ignored and the flag is left as it was.
                initialized = true;
            }
        } catch (Exception ignore) {
        }
    }

}
