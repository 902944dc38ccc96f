/*
 * Shows one native banner and swaps in a new one each time the ticker fires, driven by visibility.
 * The three visibility callbacks update their field and call maybeLoadAd, which stops any ticker
 * and starts a new one when all three are visible. Each tick calls requestAd, which gives a fresh
 * NativeAdListener to the loader. When data arrives, that listener marks child 0 as topView and
 * turns the value into bottomView. playSlideAnimations then animates both views and strips every
 * child but the last. The listener also reports each ad event for its request through AdViewUtil.
 */
package ad.wrapper;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cm.tt.cmmediationchina.R;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import sdk.ads.mediation.AppRuntime;
import app.ad.api.AdConfig;
import ad.callback.AdDisplayListener;
import ad.callback.AdEventListener;
import ad.callback.AdEventUtils;
import ad.holder.AdHolder;
import ad.holder.KsNativeHolder;
import ad.holder.PendingValueHolder;
import ad.stats.AdViewUtil;
import ad.stats.GdtSdkInitializer;
import ad.stats.KsSdkInitializer;
import sdk.core.CoreHolder;
import ad.base.Ticker;
import app.device.DeviceInfo;
import app.device.HashUtils;
import app.device.JsonUtils;

import org.json.JSONObject;

import java.util.Set;

/**
 * Container that refreshes a native banner on a timer while it is visible. Each new ad slides in
 * over the old one, and then the old children are removed.
 */
public class NativeBannerContainer extends FrameLayout {
    /**
     * These three hold the last reported visibility, window visibility and display hint.
     * Refreshing runs only while all of them are 0, which is View.VISIBLE.
     */
    public int visibility;
    public int windowVisibility;
    public int displayHint;
    /**
     * Source of both the banner loads and the renderers; it comes from the holder's platform or is
     * passed in.
     */
    public AdDisplayListener adLoader;
    /**
     * Passed to every renderer and inflater, so every refreshed view gets the same arguments.
     */
    public Bundle extras;

    /**
     * topView is the outgoing view and bottomView the incoming one for the swap in progress; each
     * onDataReceived sets both anew.
     */
    public View topView = null;
    public View bottomView = null;
    /**
     * Seconds between refreshes; 0 turns refreshing off.
     */
    public int refreshInterval;

    public Animation slideTopAnim;
    public Animation slideBottomAnim;
    public String adKey;
    public AdConfig adSlot;
    /**
     * The running refresh ticker, or null when none runs; only maybeLoadAd creates it, and
     * stopTicker clears it.
     */
    public Ticker ticker;

    public NativeBannerContainer(@NonNull Context context, @NonNull AdHolder ad, String adKey, AdConfig adSlot, Bundle arguments) {
        super(context);
        adLoader = ad.getPlatform();
        extras = arguments;

        // Starts from the current visibility, while windowVisibility and displayHint start at 0.
        visibility = getVisibility();
        // The refresh interval is in seconds and defaults to 20 when the holder's extras do not
        // set it.
        refreshInterval = ad.getExtras().getInt("refreshInterval", 20);
        this.adKey = adKey;
        this.adSlot = adSlot;

        // The first ad is shown right away; later ones come from requestAd.
        loadAdView(ad);
    }

    public NativeBannerContainer(@NonNull Context context, PendingValueHolder pendingAdInfo, String adKey, AdConfig adSlot, AdDisplayListener loader, Bundle arguments) {
        super(context);
        adLoader = loader;
        extras = arguments;

        visibility = getVisibility();
        // This constructor shows nothing until the first tick delivers an ad, and takes its
        // interval from the pending holder.
        refreshInterval = pendingAdInfo.refreshInterval;
        this.adKey = adKey;
        this.adSlot = adSlot;
    }

    /**
     * Every call stops the running ticker first, so there is never more than one timer. A new one
     * starts only when the view, its window and its display hint are all visible.
     */
    public final void maybeLoadAd() {
        stopTicker();
        // 0 is View.VISIBLE; INVISIBLE (4) or GONE (8) in any of the three keeps the ticker
        // stopped.
        if (visibility == 0 && windowVisibility == 0 && displayHint == 0) {
            // A new Ticker instance from CoreHolder for each start.
            ticker = CoreHolder.getInstance().createInstance(Ticker.class);

            int interval = refreshInterval;

            // An interval of 0 turns refreshing off. The default of 20 s passes 20000 ms as both
            // ticker arguments.
            if (interval != 0) {

                // The first refresh comes a full interval after the view becomes visible, not at
                // once.
                ticker.start(interval * 1000, interval * 1000, ignore->{
                    // The tick time passed to the listener is not used.
                    requestAd();
                });
            }

        }
    }

    /**
     * Requests the next native banner ad and reports the request once the loader accepts it.
     */
    public final void requestAd() {
        AdConfig config = adSlot;
        // With no slot or no loader a tick does nothing, but the ticker keeps running.
        if (config != null && adLoader != null) {
            // A fresh listener for each request, so each request keeps its own requestId.
            AdEventListener listener = new NativeAdListener(adKey, config);
            String adType = adSlot.getAdType();
            // Only slots of type "native_banner" are loaded. The "request" event, which also
            // creates the request id, is sent only when the loader accepts the load.
            if (adType.equals("native_banner")
                    && adLoader.loadNativeBanner(adSlot.getAdId(), refreshInterval, true, listener)) {
                listener.onRequestStarted();
            }
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Changes to an ancestor's visibility are ignored here. They are covered by the window
        // visibility callback only when they affect the window.
        if (changedView == this) {
            // Storing the value before maybeLoadAd lets a change to GONE or INVISIBLE stop the
            // ticker.
            this.visibility = visibility;
            maybeLoadAd();
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Any window state other than VISIBLE stops the ticker, and a return to VISIBLE starts a
        // new one with a full first delay.
        windowVisibility = visibility;
        maybeLoadAd();
    }

    @Override
    public void onDisplayHint(int hint) {
        super.onDisplayHint(hint);
        // Display hints use the same 0 for VISIBLE, so a hidden hint pauses refreshing.
        displayHint = hint;
        maybeLoadAd();
    }

    public final void loadAdView(AdHolder ad) {
        // A null renderer adds nothing, and the container stays empty until the first refresh.
        NativeAdRenderer renderer = adLoader.createNativeView(getContext(), extras, ad);

        if (null != renderer) {
            // Data is bound before the view is added, so the view is already filled when it joins
            // the container.
            renderer.bindData();
            addView(renderer.getRootView());
        }
    }

    /**
     * 添加两个view的移动、渐隐动画，并执行动画
     */
    public final void playSlideAnimations() {

        // Animations are reloaded on every call, so each swap starts from fresh instances and
        // listeners.
        loadSlideAnimations(getContext());
        // With no current child, topView is null and only the incoming view animates.
        if (topView != null) {
            // Fill-after keeps the view at its end position instead of snapping back when the
            // animation finishes.
            slideTopAnim.setFillEnabled(true);
            slideTopAnim.setFillAfter(true);
            // Clears any animation left running from an earlier swap before this one starts.
            topView.clearAnimation();
            slideTopAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {


                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // The outgoing view is hidden 50 ms after its animation ends. The null check
                    // covers topView being cleared in the meantime.
                    postDelayed(() -> {
                        if (topView != null) {
                            topView.setVisibility(View.GONE);
                        }
                    }, 50);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            topView.startAnimation(slideTopAnim);
        }

        // When onDataReceived produced no view, nothing is added, and the outgoing view still
        // animates out and is hidden.
        if (bottomView != null) {
            // The new view is added last, so it draws above the current ad while both animate.
            addView(bottomView);
            bottomView.clearAnimation();

            slideBottomAnim.setFillEnabled(true);
            slideBottomAnim.setFillAfter(true);

            slideBottomAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {


                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // Posted to the view's queue, so the children are removed after the animation
                    // callback has returned.
                    postDelayed(() -> {
                        if (bottomView != null) {
                            bottomView.clearAnimation();
                        }

                        // After the incoming animation, the earlier children are removed and the
                        // last-added view is kept.
                        try {
                            // Removing from index count-2 down to 0 keeps the indices of the
                            // remaining earlier children valid; with three children it removes
                            // index 1, then index 0, leaving the newest.
                            if (getChildCount() > 1) {
                                for (int count = getChildCount() - 2; count >= 0; count--) {
                                    removeViewAt(count);
                                }
                            }
                        } catch (Exception e) {
                            // A failed removal is printed and leaves the remaining children in
                            // place.
                            e.printStackTrace();
                        }
                    }, 100);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

            });

            bottomView.startAnimation(slideBottomAnim);
        }
    }

    /**
     * 加载动画资源
     */
    public final void loadSlideAnimations(@NonNull Context context) {
        // anim_slide_top drives the outgoing view and anim_slide_bottom the incoming one.
        slideTopAnim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_top);
        slideBottomAnim = AnimationUtils.loadAnimation(context, R.anim.anim_slide_bottom);
    }

    /**
     * Event sink for one banner request: it renders the delivered ad into the container and
     * reports each lifecycle event with the request's id, key and slot.
     */
    public class NativeAdListener implements AdEventListener {

        /**
         * adKey and adSlot shadow the container's fields with the values given at creation.
         */
        public AdConfig adSlot = null;

        public String requestId;
        /**
         * maskByRate and maskTimeMs only choose which extra impression event is sent; they start
         * as false and 0.
         */
        public boolean maskByRate;
        public long maskTimeMs;
        public String adKey;

        public NativeAdListener(String adKey, AdConfig adSlot) {
            this.adKey = adKey;
            this.adSlot = adSlot;
        }

        @Override
        public void onRequestStarted() {
            // A new request id for every accepted load. Events reported before this carry a null
            // id.
            requestId = generateRequestId();
            reportEvent("request", null);
        }

        @Override
        public void onDataReceived(Object value) {
            // Child 0 is the ad now on screen. It becomes the view that slides out.
            topView = getChildAt(0);

            // The loaded event is sent before rendering, so it goes out even when no view results.
            reportEvent("loaded", null);

            Context context = getContext();

            // A pending holder wraps an unrendered Gdt or Kuaishou ad, and any other wrapped type
            // leaves bottomView null. A plain AdHolder is rendered through the loader.
            bottomView = null;
            if (value instanceof PendingValueHolder) {

                Object pendingValue = ((PendingValueHolder) value).value;

                if (pendingValue instanceof NativeUnifiedADData) {
                    NativeUnifiedADData gdtAd = (NativeUnifiedADData) pendingValue;
                    // Inflate Banner Ad
                    bottomView = GdtSdkInitializer.inflateNativeBannerAd(context, gdtAd, extras);
                } else if (pendingValue instanceof KsNativeHolder) {

                    // Inflate Ks Ad
                    KsNativeHolder holder = (KsNativeHolder)pendingValue;
                    bottomView = KsSdkInitializer.inflateNativeAd(context, holder, extras);
                }
            } else if (value instanceof AdHolder) {
                // The renderer path matches loadAdView: bind the data, then take the root view.
                NativeAdRenderer renderer = adLoader.createNativeView(context, extras, (AdHolder)value);
                if (null != renderer) {
                    renderer.bindData();
                    bottomView = renderer.getRootView();
                }
            }

            //开始执行动画
            playSlideAnimations();

        }

        @Override
        public void onAdClicked() {
            reportEvent("clicked", null);
        }

        @Override
        public void onAdImpression() {

            reportEvent("impression", null);

            // A rate mask takes precedence, so at most one mask impression is reported alongside
            // the plain one.
            if (maskByRate) {
                reportEvent("mask_rate_impression", null);
            }else if (maskTimeMs > 0) {
                reportEvent("mask_time_impression", null);
            }
        }

        @Override
        public void onAdClose() {

            reportEvent("close", null);
        }

        @Override
        public void onAdFailed(int error, String message) {
            // The code and message become extra fields of the failed event.
            Bundle out = new Bundle();
            out.putInt("code", error);
            out.putString("msg", message);
            reportEvent("failed", out);
        }

        @Override
        public void onAdComplete() {
            reportEvent("complete", null);
        }

        @Override
        public void onEcpmReceived(GMAdEcpmInfo mGMAdEcpmInfo) {
            // The ECPM, reward and pre-ECPM callbacks go to AdEventUtils with this listener
            // instead of through reportEvent.
            AdEventUtils.notifyEcpm(this, mGMAdEcpmInfo);
        }

        @Override
        public void onAdReward() {
            AdEventUtils.notifyLoaded(this);
        }

        @Override
        public void onPreEcpmReceived(String preEcpm) {
            AdEventUtils.notifyError(this, preEcpm);
        }

        public String generateRequestId() {

            // The device id comes from the runtime's application, not from this view's context.
            String did = DeviceInfo.resolveDeviceId(AppRuntime.getApplication());
            // Hash of the device id joined with the current millisecond time. Two calls in the
            // same millisecond give the same id.
            return HashUtils.hash(did + System.currentTimeMillis());
        }

        public void reportEvent(@NonNull String event, @Nullable Bundle extras) {
            // Each extras value is stored as its string form, so a code of 3 is sent as "3".
            JSONObject j = AdViewUtil.buildAdEventJson(adKey, adSlot.getAdId(), requestId, adSlot.getAdType(), event);
            // Without extras, only the base event object is sent.
            if (null != extras) {
                Set<String> keys = extras.keySet();
                for (String k : keys) {
                    JsonUtils.put(j, k, "" + extras.get(k));
                }
            }

            // The platform is read from the slot each time an event is reported.
            AdViewUtil.reportAdEvent(adSlot.getPlatform(), j);
        }
    }

    /**
     * Stops and drops the refresh ticker. Safe to call when none is running.
     */
    public final void stopTicker() {
        if (null != ticker) {
            // Stopping before dropping the reference ends pending ticks; a ticker that was dropped
            // while still running would keep calling requestAd.
            ticker.stop();
            ticker = null;
        }
    }
}
