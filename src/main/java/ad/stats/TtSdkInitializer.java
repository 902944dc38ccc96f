/*
 * Starts the TT ad SDK and maps ad types to placement ids. It keeps no flag of its own:
 * isInitialized asks TTAdSdk.isInitSuccess, so init skips the SDK call once the SDK reports
 * success. The outcome of a started init reaches the caller's callback.
 */
package ad.stats;

import android.content.Context;
import android.text.TextUtils;

import cm.tt.cmmediationchina.R;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import app.device.PermissionUtil;
import sdk.ads.mediation.AppRuntime;
import ad.config.PlatformIdProvider;

public class TtSdkInitializer {

    public static String getTtAppId(Context context) {
        if (AppRuntime.sdkReady) {
            return "YOUR_TT_APP_ID";
        }
        PlatformIdProvider idProvider = AppRuntime.getInstance().createInstance(PlatformIdProvider.class);
        return idProvider.getAppId("tt");
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    public static boolean isInitialized() {
        return TTAdSdk.isInitSuccess();
    }

    /**
     * Nothing runs without permissions or an app id. Any Exception or Error is swallowed, so on
     * those paths the callback is never invoked.
     */
    public static void init(Context context, TTAdSdk.InitCallback callback) {
        try {
            // When AppRuntime.sdkReady is set, getTtAppId returns a fixed literal instead of the
            // provider's id.
            if (PermissionUtil.hasPermissions(context)) {
                String appId = getTtAppId(context);
                if (TextUtils.isEmpty(appId)) {
                    return;
                }

                // A call made after the SDK reports success returns here without initialising
                // again.
                if (isInitialized()) {
                    return;
                }
                TTAdSdk.init(context,
                        new TTAdConfig.Builder()
                                .appId(appId)
                                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                                .appName(context.getString(R.string.app_name))
                                .titleBarTheme(1)
                                .allowShowNotify(false) //是否允许sdk展示通知栏提示
                                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                                .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                                .directDownloadNetworkType(4, 5, 6, 3)
                                //允许直接下载的网络状态集合
                                .supportMultiProcess(false)
                                .build(), callback
                );
            }
        } catch (Exception | Error ignore) {
        }
    }

    /**
     * Some types share an id: draw_ad and nativevertical_video share one, splash and custom_splash
     * share one, and native_banner and custom_native share one. A null, empty or unknown type
     * gives an empty string.
     */
    public static String getPlacementId(String adType) {
        if (TextUtils.isEmpty(adType)) {
            return "";
        }

        switch (adType) {
            case "draw_ad":
                return "901121041";
            case "rewarded_video":
                return "901121365"; // 激励视频广告
            case "fullscreen_video":
                return "901121375"; // 全屏视频
            case "splash":
            case "custom_splash":
                return "801121648"; // 开屏
            case "native":
                return "901121253"; // 信息流广告
            case "native_banner":
            case "custom_native":
                return "901121737"; // 信息流广告
            case "banner":
                return "901121246"; // banner广告
            case "interstitial":
                return "901121133"; // 插屏广告
            case "h_interstitial":
                return "945509693"; // 插屏广告
            case "nativevertical_video":
                return "901121041"; // 信息流竖版视频广告
            default:
                return "";
        }
    }

}
