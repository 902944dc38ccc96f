/*
 * Renders a compact TTFeedAd banner: description text, SDK logo bitmap and an icon with rounded
 * corners. The default layout tt_native_banner can be overridden through the extras. The base
 * constructor inflates the layout and calls bindViews to find the slots. bindData must be called
 * afterwards: it fills the slots from the holder's tag and registers the icon and title with the
 * SDK. Clicks and the first show are forwarded to the holder's listener.
 */
package ad.wrapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cm.tt.cmmediationchina.R;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import ad.callback.AdEventListener;
import ad.holder.AdHolder;
import ad.stats.CollectionUtil;

import com.bumptech.glide.Glide;

import java.util.Arrays;
import java.util.List;

public class TtNativeBannerView extends NativeAdRenderer {

    public ImageView logoView;
    public ImageView iconView;
    public TextView titleView;
    public ViewGroup rootLayout;

    public TtNativeBannerView(@NonNull Context context, @Nullable Bundle extras, @NonNull AdHolder ad) {
        super(context, extras, ad);
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.tt_native_banner;
    }

    @Override
    public void bindViews(View view) {
        logoView = view.findViewById(R.id.iv_logo);
        iconView = view.findViewById(R.id.iv_ad_icon);
        titleView = view.findViewById(R.id.tv_title);
        rootLayout = view.findViewById(R.id.cl_root);

        applyRoundedOutline(iconView);
    }

    @Override
    public void bindData() {
        AdHolder holder = getAdData();
        Object t = holder.getTag();
        // Any other tag type leaves the inflated slots unfilled and registers nothing.
        if (t instanceof TTFeedAd) {
            TTFeedAd ad = (TTFeedAd)t;
            titleView.setText(ad.getDescription());

            Bitmap logo = ad.getAdLogo();
            logoView.setImageBitmap(logo);

            // Without an icon, the first entry of the image list is used; if that list is empty
            // too, the icon slot keeps its layout content.
            TTImage imageInfo = ad.getIcon();
            if (imageInfo == null) {
                List<TTImage> images = ad.getImageList();
                if (!CollectionUtil.isEmpty(images))
                    imageInfo = images.get(0);
            }
            if (null != imageInfo) {
                Glide.with(iconView)
                        .load(imageInfo.getImageUrl())
                        .into(iconView);
            }

            // The listener is read at bind time, so one set on the holder later is not notified.
            AdEventListener listener = holder.getListener();

            // The same two views are passed as both the clickable and the creative views, with
            // rootLayout as the container.
            List<View> views = Arrays.asList(iconView, titleView);
            ad.registerViewForInteraction(rootLayout, views, views, new TTNativeAd.AdInteractionListener() {

                // The flag belongs to this listener instance, so each bindData call registers a
                // fresh listener that can report one more impression.
                boolean shown = false;

                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    if (null != listener) {
                        listener.onAdClicked();
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    if (shown)
                        return;

                    if (null != listener) {
                        listener.onAdImpression();
                    }
                    shown = true;
                }
            });
        }
    }

    @Override
    public String getPlatformName() {
        return "tt";
    }
}
