/*
 * Starts the GDT ad SDK, maps ad types to fixed placement ids, and inflates native and
 * native-banner ad views. init calls GDTAdSdk.init only when permissions are granted and the app
 * id is non-empty, and only then sets the shared initialized flag. The two inflate methods inflate
 * a layout and fill its text and images from NativeUnifiedADData. They register the clickable
 * child views through bindAdToView, then bind images, video or CTA views.
 */
package ad.stats;

import android.content.Context;
import android.graphics.Outline;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cm.tt.cmmediationchina.R;

import com.androidquery.AQuery;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.managers.GDTAdSdk;

import app.device.DisplayUtils;
import app.device.PermissionUtil;
import sdk.ads.mediation.AppRuntime;
import ad.config.PlatformIdProvider;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class GdtSdkInitializer {

    /**
     * Set only after GDTAdSdk.init returns without throwing; nothing in this class resets it to
     * false.
     */
    public static boolean initialized;

    /**
     * When AppRuntime.sdkReady is set, a fixed literal is returned and the provider is not
     * consulted. The context is unused.
     */
    public static String getGdtAppId(Context context) {
        if (AppRuntime.sdkReady) {
            return "YOUR_GDT_APP_ID";
        }
        PlatformIdProvider idProvider = AppRuntime.getInstance().createInstance(PlatformIdProvider.class);
        return idProvider.getAppId("gdt");
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void init(Context context) {
        try {
            // Without permissions nothing happens and no error is reported.
            if (PermissionUtil.hasPermissions(context)) {
                String appId = getGdtAppId(context);

                if (TextUtils.isEmpty(appId)) {
                    return;
                }

                GDTAdSdk.init(context, appId);
                initialized = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matching is exact and case-sensitive; a null, empty or unknown type gives an empty string.
     */
    public static String getPlacementId(String adType) {
        if (TextUtils.isEmpty(adType)) {
            return "";
        }
        switch (adType) {
            case "banner":
                return "4080052898050840";
            case "splash":
                return "8863364436303842593";
            case "native":
                return "2000629911207832";
            case "interstitial":
                return "6040749702835933";
            case "h_interstitial":
                return "4080298282218338";
            case "rewarded_video":
                return "2090845242931421";
            case "fullscreen_video":
                return "4090398252717676";
            case "native_banner":
                return "4090398440079274";
            default:
                return "";
        }
    }

    /**
     * A non-null customLayoutId replaces the default layout. That layout must still hold every id
     * looked up below, because the views are used without null checks.
     */
    public static View inflateNativeAd(Context context, NativeUnifiedADData adData, Integer customLayoutId, boolean closeEnable) {
        int layoutId = R.layout.layout_gdt_native;
        if (customLayoutId != null) {
            layoutId = customLayoutId;
        }
        View rootView = View.inflate(context, layoutId, null);

        NativeAdContainer container = rootView.findViewById(R.id.native_ad_container);
        ImageView img_poster = rootView.findViewById(R.id.img_poster);
        // 设置视频相关的View
        MediaView gdt_media_view = rootView.findViewById(R.id.gdt_media_view);
        Button btnDownload = rootView.findViewById(R.id.btn_download);
        Button btnCTA = rootView.findViewById(R.id.btn_cta);
        View imgContainer = rootView.findViewById(R.id.native_3img_ad_container);
        AQuery aq = new AQuery(rootView);
        // Text is filled by pattern. Two-image and video ads use the shared title, desc and logo
        // views and show the poster, and three-image ads use their own title and desc. One-image
        // ads clear the poster image first, and any other pattern gets no text.
        int adPatternType = adData.getAdPatternType();
        if (adPatternType == AdPatternType.NATIVE_2IMAGE_2TEXT || adPatternType == AdPatternType.NATIVE_VIDEO) { // 图片or视频
            img_poster.setVisibility(View.VISIBLE);
            aq.id(R.id.img_logo).image(adData.getIconUrl(), false, true);
            aq.id(R.id.text_title).text(adData.getTitle());
            aq.id(R.id.text_desc).text(adData.getDesc());
        } else if (adPatternType == AdPatternType.NATIVE_3IMAGE) { // 三小图广告
            aq.id(R.id.native_3img_title).text(adData.getTitle());
            aq.id(R.id.native_3img_desc).text(adData.getDesc());
        } else if (adPatternType == AdPatternType.NATIVE_1IMAGE_2TEXT) {
            aq.id(R.id.img_poster).clear();
            aq.id(R.id.text_title).text(adData.getTitle());
            aq.id(R.id.text_desc).text(adData.getDesc());
        }
        // The download button is always clickable; creativeViews stays empty and is passed as it
        // is.
        List<View> clickableViews = new ArrayList<>();
        List<View> creativeViews = new ArrayList<>();
        clickableViews.add(btnDownload); // 下载区域可点击

        List<ImageView> imageViews = new ArrayList<>();
        // Single-poster patterns register the poster as both a clickable view and an image target.
        // The three-image pattern makes its group container clickable and binds img_1 to img_3 in
        // that order.
        if (adData.getAdPatternType() == AdPatternType.NATIVE_2IMAGE_2TEXT
                || adData.getAdPatternType() == AdPatternType.NATIVE_1IMAGE_2TEXT) {
            clickableViews.add(img_poster);
            imageViews.add(img_poster);
        } else if (adData.getAdPatternType() == AdPatternType.NATIVE_3IMAGE) {
            clickableViews.add(imgContainer);
            imageViews.add(rootView.findViewById(R.id.img_1));
            imageViews.add(rootView.findViewById(R.id.img_2));
            imageViews.add(rootView.findViewById(R.id.img_3));
        }
        // The button text is set even when a CTA text below hides this button.
        String actionText = adData.getButtonText();
        btnDownload.setText(actionText);
        // A pattern without images or video makes its image group clickable.
        if (imageViews.isEmpty() && adData.getAdPatternType() != AdPatternType.NATIVE_VIDEO) {
            clickableViews.add(imgContainer);
        }
        adData.bindAdToView(context, container, null, clickableViews, creativeViews);
        // Image patterns bind their ImageViews from index 0. Only the video pattern instead shows
        // the MediaView and hides the poster; any other pattern binds neither.
        if (!imageViews.isEmpty()) {
            adData.bindImageViews(imageViews, 0);
        } else if (adData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            img_poster.setVisibility(View.GONE);
            gdt_media_view.setVisibility(View.VISIBLE);
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(1);
            builder.setAutoPlayMuted(true); // 自动播放时为静音
            builder.setDetailPageMuted(false); // 详情页播放时为非静音
            builder.setNeedCoverImage(true);
            builder.setNeedProgressBar(true);
            builder.setEnableDetailPage(false);
            builder.setEnableUserControl(false);
            VideoOption videoOption = builder.build();
            adData.bindMediaView(gdt_media_view, videoOption, null);
        }

        List<View> ctaViews = new ArrayList<>();
        ctaViews.add(btnCTA);
        adData.bindCTAViews(ctaViews);
        // A non-empty CTA text swaps the buttons: the CTA button shows and the download button
        // becomes invisible but keeps its space. Otherwise the reverse happens.
        String ctaText = adData.getCTAText();
        if (!TextUtils.isEmpty(ctaText)) {
            btnCTA.setText(ctaText);
            btnCTA.setVisibility(View.VISIBLE);
            btnDownload.setVisibility(View.INVISIBLE);
        } else {
            btnCTA.setVisibility(View.INVISIBLE);
            btnDownload.setVisibility(View.VISIBLE);
        }

        adData.setNegativeFeedbackListener(() -> {
            // 点击关闭
        });
        return rootView;
    }

    /**
     * args may override the layout with an int under the key "gdt"; null args or a missing key
     * keep layout_gdt_native_banner.
     */
    public static View inflateNativeBannerAd(Context context, NativeUnifiedADData adData, @Nullable Bundle args) {
        int customLayoutId = R.layout.layout_gdt_native_banner;
        if (args != null) {
            customLayoutId = args.getInt("gdt", customLayoutId);
        }
        View rootView = View.inflate(context, customLayoutId, null);
        View logoView = rootView.findViewById(R.id.img_logo);
        AQuery aq = new AQuery(rootView);

        // The icon and description are applied only when non-empty, and the description goes into
        // the title view.
        if (!TextUtils.isEmpty(adData.getIconUrl())) {
            Glide.with(logoView).load(adData.getIconUrl()).into((ImageView) logoView);
        }
        if (!TextUtils.isEmpty(adData.getDesc())) {
            aq.id(R.id.tv_title).text(adData.getDesc());
        }

        List<View> clickableViews = new ArrayList<>();
        NativeAdContainer container = rootView.findViewById(R.id.native_ad_container);
        // The logo is clipped to a rounded rectangle with an 8 dp radius, sized from its measured
        // bounds when the outline is requested.
        logoView.setClipToOutline(true);
        logoView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight(),
                        DisplayUtils.dpToPx(view.getContext(), 8f));
            }
        });
        clickableViews.add(logoView);
        clickableViews.add(rootView.findViewById(R.id.tv_title));
        // Only the logo and the title are registered as clickable.
        adData.bindAdToView(context, container, null, clickableViews);

        /* 调整SDK添加到容器中的其他图片的布局 */
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // Every ImageView child other than the logo gets a one-shot layout listener. On its
            // first layout change the view is scaled to centre, pinned to the bottom, made 5 dp
            // tall and given WRAP_CONTENT width. The cast assumes FrameLayout params.
            if (child instanceof ImageView && child != logoView) {
                ImageView imageView = (ImageView) child;
                imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        imageView.setScaleType(ImageView.ScaleType.CENTER);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) child.getLayoutParams();
                        layoutParams.gravity = Gravity.BOTTOM;
                        layoutParams.height = DisplayUtils.dpToPx(context, 5f);
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        // The margin is half of the container height minus the view width, e.g. a
                        // container 60 px high and a view 20 px wide give (60 - 20) / 2 = 20 px.
                        layoutParams.leftMargin = (container.getMeasuredHeight() - child.getMeasuredWidth()) / 2;
                        imageView.setLayoutParams(layoutParams);
                        // The listener removes itself, so the setLayoutParams call above does not
                        // trigger the adjustment again.
                        imageView.removeOnLayoutChangeListener(this);
                    }
                });
            }
        }
        return rootView;
    }
}
