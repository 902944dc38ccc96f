/*
 * Renders a Kuaishou native ad into this view from the KsNativeAd stored as the ad holder's tag.
 * render inflates the layout into itself, looks up every slot through ViewHolder and calls
 * registerInteraction, which hooks the SDK's click and show callbacks, fills the icon, title and
 * button, and wires the dislike button. render then reveals one media slot chosen by material type
 * and fills it: a video view, one image, or up to three group images. Image loads go through Glide
 * and are skipped when the hosting Activity is already destroyed.
 */
package ad.tt.feed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.callback.AdEventListener;
import ad.holder.AdHolder;
import ad.stats.AdViewUtil;

import cm.tt.cmmediationchina.R;

import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class KsNativeAdView extends AdNativeView {

    /**
     * Looks up every slot once after inflation; the layout from getLayoutId must provide each id
     * here, because render and registerInteraction use the fields without null checks.
     */
    public static class ViewHolder {

        public ImageView mainImage;
        public ViewGroup groupContainer;
        public ImageView groupImage0;
        public ImageView groupImage1;
        public ImageView groupImage2;
        public FrameLayout videoContainer;
        public ImageView appIcon;
        public TextView titleText;
        public TextView downloadButton;
        public ImageView dislikeButton;

        public ViewHolder(View view) {
            mainImage = view.findViewById(R.id.iv_main);
            groupContainer = view.findViewById(R.id.ll_group);
            groupImage0 = view.findViewById(R.id.iv_group_0);
            groupImage1 = view.findViewById(R.id.iv_group_1);
            groupImage2 = view.findViewById(R.id.iv_group_2);
            videoContainer = view.findViewById(R.id.video_container);
            appIcon = view.findViewById(R.id.app_icon);
            titleText = view.findViewById(R.id.app_title);
            downloadButton = view.findViewById(R.id.app_download_btn);
            dislikeButton = view.findViewById(R.id.ad_dislike);
        }
    }

    public KsNativeAdView(@NonNull Context context, @NonNull AdHolder ad, @Nullable Bundle arguments) {
        super(context, ad, arguments);
    }

    @Override
    public String getPlatformName() {
        return "ks";
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.layout_ks_native;
    }

    @Override
    public void render() {
        // Any tag other than a KsNativeAd returns before anything is inflated, so the view stays
        // empty.
        Object t = adData.getTag();
        if (!(t instanceof KsNativeAd))
            return;

        KsNativeAd ad = (KsNativeAd) t;

        // Inflating with this view as the root attaches the layout's children directly to it,
        // which is why ViewHolder can search this view.
        int layoutId = getLayoutId();

        // inflate layout
        View.inflate(context, layoutId, this);

        // find views
        ViewHolder vh = new ViewHolder(this);

        // Interaction is registered before the media slot is filled, so the icon, title and button
        // text are set even when the material type matches no case.
        registerInteraction(this, vh, ad);

        // material type: 1 = video, 2 = single image, 3 = image group
        switch (ad.getMaterialType()) {
            case 1:
                vh.videoContainer.setVisibility(VISIBLE);
                //加载视频广告视图
                View videoView = ad.getVideoView(context, false);
                if (videoView != null) {
                    // The SDK's video view is added only when it has no parent; a view already
                    // attached elsewhere is left in place and the container stays empty, since
                    // Android throws when a view with a parent is added again.
                    if (videoView.getParent() == null) {
                        vh.videoContainer.removeAllViews();
                        vh.videoContainer.addView(videoView);
                    }
                }
                break;
            case 2:
                vh.mainImage.setVisibility(VISIBLE);

                // Only the first image of the list is shown for a single-image ad.
                if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                    KsImage image = ad.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        // Glide refuses loads for a destroyed Activity, so the load is skipped and
                        // the image slot stays blank.
                        if (!isActivityDestroyed(getContext()))
                            Glide.with(getContext())
                                    .load(image.getImageUrl())
                                    .into(vh.mainImage);
                    }
                }
                break;
            case 3:
                vh.groupContainer.setVisibility(VISIBLE);
                List<KsImage> imageList = ad.getImageList();

                // The group container is already visible here, so an empty list or a destroyed
                // Activity leaves it shown but without images.
                if (imageList == null || imageList.isEmpty() || isActivityDestroyed(context))
                    break;

                // Images map to slots by index, so with five images, indices 0 to 2 load and 3 and
                // 4 are ignored. An invalid image at index 1 leaves groupImage1 empty while slots
                // 0 and 2 still load.
                for (int i = 0; i < imageList.size(); i++) {
                    KsImage image = ad.getImageList().get(i);
                    if (image != null && image.isValid()) {
                        if (i == 0) {
                            Glide.with(context)
                                    .load(image.getImageUrl())
                                    .into(vh.groupImage0);
                        } else if (i == 1) {
                            Glide.with(context)
                                    .load(image.getImageUrl())
                                    .into(vh.groupImage1);
                        } else if (i == 2) {
                            Glide.with(context)
                                    .load(image.getImageUrl())
                                    .into(vh.groupImage2);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    public final void registerInteraction(ViewGroup container, ViewHolder vh, KsNativeAd ad) {

        Context context = container.getContext();

        List<View> views = new ArrayList<>();
        // Only the container itself is registered, so the SDK treats a tap anywhere on the ad as a
        // click.
        views.add(container);

        ad.registerViewForInteraction(container,
                views,
                new KsNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                        if (null != listener)
                            listener.onAdClicked();
                    }

                    @Override
                    public void onAdShow(KsNativeAd ksNativeAd) {
                        // Each show reported by the SDK is forwarded as an impression; nothing
                        // here drops repeats.
                        if (null != listener)
                            listener.onAdImpression();
                    }

                    @Override
                    public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                        return false;
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {

                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {

                    }
                });

        int interactionType = ad.getInteractionType();

        String ksAppName = ad.getAppName();

        String ksDescription = ad.getAdDescription();

        String actionDescription = ad.getActionDescription();


        // A null or empty icon URL hides the icon slot.
        if (TextUtils.isEmpty(ad.getAppIconUrl())) {
            vh.appIcon.setVisibility(GONE);
        } else {
            vh.appIcon.setVisibility(VISIBLE);
            Glide.with(context)
                    .load(ad.getAppIconUrl())
                    .into(vh.appIcon);
        }

        // Type 1 titles the ad with the app name and type 2 with the ad description. Any other
        // value leaves the title and button text as inflated.
        switch (interactionType) {
            case 1:
                vh.titleText.setText(ksAppName);

                vh.downloadButton.setText(actionDescription);
                break;
            case 2:
                vh.titleText.setText(ksDescription);

                vh.downloadButton.setText(actionDescription);
                break;
            default:
                break;
        }

        // The view is removed from its parent before onAdClose is sent. The listener is read once
        // into a local so the null check and the call use the same reference.
        vh.dislikeButton.setOnClickListener(v -> {
            AdViewUtil.removeFromParent(KsNativeAdView.this);
            AdEventListener l = listener;
            if (null != l) {
                l.onAdClose();
            }
        });

    }

    /**
     * Only an Activity context can be checked; any other Context, including a wrapper around an
     * Activity, reports not destroyed.
     */
    public static boolean isActivityDestroyed(Context mContext) {
        if (mContext instanceof Activity) {
            return ((Activity) mContext).isDestroyed();
        }
        return false;
    }
}
