/*
 * Starts the Mintegral SDK from an app id and key, marks it initialized on success, and forwards
 * both outcomes to the caller's listener.
 */
package ad.stats;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

import sdk.ads.mediation.AppRuntime;
import ad.config.PlatformIdProvider;

import java.util.Map;

/**
 * Mintegral初始化
 */
public class MintegralSdkInitializer {

    public static boolean initialized;

    /**
     * Stores the value in the shared flag and returns it unchanged.
     */
    public static boolean setInitialized(boolean initialized) {
        MintegralSdkInitializer.initialized = initialized;
        return initialized;
    }

    public static String getAppId() {
        PlatformIdProvider idProvider = AppRuntime.getInstance().createInstance(PlatformIdProvider.class);
        return idProvider.getAppId("mintegral");
    }

    public static String getAppKey() {
        PlatformIdProvider idProvider = AppRuntime.getInstance().createInstance(PlatformIdProvider.class);
        return idProvider.getAppKey("mintegral");
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Returns without a callback when the id or the key is empty, so in that case the caller hears
     * nothing. listener must be non-null, because both callbacks call it directly.
     */
    public static void init(Context context, SDKInitStatusListener listener) {

        String appId = getAppId();

        String appKey = getAppKey();


        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            return;
        }

        MBridgeSDK mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK();
        Map<String, String> sdkInfo = mBridgeSDK.getMBConfigurationMap(appId, appKey);

        mBridgeSDK.init(sdkInfo, context, new SDKInitStatusListener() {

            @Override
            public void onInitSuccess() {
                // The flag is set before the caller is told, so isInitialized is already true
                // inside listener.onInitSuccess. A failure leaves the flag as it was.
                setInitialized(true);
                listener.onInitSuccess();
            }

            @Override
            public void onInitFail(String errorMsg) {
                listener.onInitFail(errorMsg);
            }
        });
    }

}
