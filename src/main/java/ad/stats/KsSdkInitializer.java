/*
 * Starts the Ks ad SDK, maps ad types to placement ids and builds a native banner view from a
 * KsNativeHolder. init sets the shared initialized flag after KsAdSDK.init returns. It returns
 * early on a later call or when there is no app id. inflateNativeAd reads the ad from the holder,
 * puts an icon and text into a layout, and registers the click views with the holder's listener.
 */
package ad.stats;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cm.tt.cmmediationchina.R;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.SdkConfig;

import app.device.PackageInfoUtils;
import ad.holder.KsNativeHolder;
import sdk.ads.mediation.AppRuntime;
import ad.config.PlatformIdProvider;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class KsSdkInitializer {

    /**
     * Set only by init after KsAdSDK.init returns without throwing; nothing here resets it.
     */
    public static boolean initialized;

    /**
     * When AppRuntime.sdkReady is set, a fixed literal is returned without asking the provider.
     * The context is unused.
     */
    public static String getKsAppId(Context context) {
        if (AppRuntime.sdkReady) {
            return "YOUR_KS_APP_ID";
        }
        PlatformIdProvider idProvider = AppRuntime.getInstance().createInstance(PlatformIdProvider.class);
        return idProvider.getAppId("ks");
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Unlike the GDT and TT initialisers, no permission check runs first. The id lookup sits
     * outside the try, so an exception from the provider propagates to the caller.
     */
    public static void init(Context context) {
        if (initialized) {
            return;
        }

        String appId = getKsAppId(context);
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        try {
            KsAdSDK.init(context, new SdkConfig.Builder().appId(appId)
                    .appName(PackageInfoUtils.getCurrentAppName(context)).debug(false).build());
            initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * interstitial, native_banner and custom_native all share one id. A null, empty or unknown
     * type gives an empty string.
     */
    public static String getPlacementId(String adType) {
        if (TextUtils.isEmpty(adType)) {
            return "";
        }
        switch (adType) {
            case "splash":
                return "4000000042";
            case "native":
                return "4000000005";
            case "rewarded_video":
                return "90009001";
            case "fullscreen_video":
                return "90009002";
            case "draw_ad":
                return "4000000020";
            case "interstitial":
            case "native_banner":
            case "custom_native":
                return "90009003";
            default:
                return "";
        }
    }

    /**
     * Returns null when the holder or its ad is missing. args may override the layout with an int
     * under the key "ks", and that layout must contain img_logo and tv_title.
     */
    public static View inflateNativeAd(Context context, KsNativeHolder nativeHolder, Bundle args) {
        if (nativeHolder == null) {
            return null;
        }

        KsNativeAd ksNativeAd = nativeHolder.ksNativeAd;
        if (ksNativeAd == null) {
            return null;
        }

        int customLayoutId = R.layout.layout_ks_native_banner;
        if (args != null) {
            customLayoutId = args.getInt("ks", customLayoutId);
        }
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(context).inflate(customLayoutId, null, false);
        ImageView logoView = rootView.findViewById(R.id.img_logo);
        TextView titleView = rootView.findViewById(R.id.tv_title);

        // The icon and description are applied only when non-empty, and the description fills
        // tv_title.
        if (!TextUtils.isEmpty(ksNativeAd.getAppIconUrl())) {
            Glide.with(context).load(ksNativeAd.getAppIconUrl()).into(logoView);
        }
        if (!TextUtils.isEmpty(ksNativeAd.getAdDescription())) {
            titleView.setText(ksNativeAd.getAdDescription());

        }

        // Only the logo and the title respond to clicks; the root is registered as the ad
        // container, and the holder's interactionListener is passed through.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(logoView);
        clickViews.add(titleView);
        // 注册交互事件
        ksNativeAd.registerViewForInteraction(rootView, clickViews, nativeHolder.interactionListener);

        return rootView;
    }
}
