/*
 * Builds analytics event JSON for ads and places an ad view into a host container. bindAdView
 * detaches the ad view from any old parent and wraps it in an InterceptFrameLayout. It may arm
 * touch blocking, whose clicks are reported through reportAdEvent using buildAdEventJson. It then
 * swaps the wrapper into the container and centres it horizontally.
 */
package ad.stats;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.ad.api.AdConfig;
import app.device.JsonUtils;
import app.device.Analytics;

import ad.wrapper.InterceptFrameLayout;

import cm.mediation.china.bean.AdBean;

import java.util.Map;

import org.json.JSONObject;

public class AdViewUtil {

    /**
     * The title argument is stored under ad_id; bindAdView passes the config's ad id in that slot.
     */
    public static JSONObject buildAdEventJson(String key, String title, String reqId, String type, String action) {
        JSONObject event = new JSONObject();
        JsonUtils.put(event, "key", key);
        JsonUtils.put(event, "action", action);
        JsonUtils.put(event, "type", type);
        JsonUtils.put(event, "ad_id", title);
        JsonUtils.put(event, "request_id", reqId);
        return event;
    }

    /**
     * Each entry is copied with JsonUtils.put. A null map throws NullPointerException at keySet.
     */
    public static JSONObject mapToJson(Map<String, String> maps) {
        JSONObject json = new JSONObject();
        for (String key : maps.keySet()) {
            JsonUtils.put(json, key, maps.get(key));
        }
        return json;
    }

    public static void reportAdEvent(String placement, JSONObject ext) {
        Analytics.report("ad", placement, ext);
    }

    /**
     * Any failure is swallowed silently, including a ClassCastException when the parent is not a
     * ViewGroup.
     */
    public static void removeFromParent(View view) {
        try {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Returns false without touching any view when an argument or the bean's config is null.
     * Otherwise it ends with the container visible and returns true.
     */
    public static boolean bindAdView(View adView, ViewGroup container, AdBean adBean) {
        if (adView == null || container == null || adBean == null || adBean.mIAdItem == null) {
            return false;
        }

        // A view can have only one parent, so it is detached before it goes into the wrapper;
        // addView would otherwise throw IllegalStateException.
        ViewGroup pv = (ViewGroup) adView.getParent();
        if (pv != null) {
            pv.removeView(adView);
        }

        InterceptFrameLayout interceptFrameLayout = new InterceptFrameLayout(container.getContext());
        interceptFrameLayout.addView(adView);

        AdConfig item = adBean.mIAdItem;
        final boolean mask = adBean.isMask();
        final long window = adBean.mIAdItem.getMaskTime();
        // Mask mode takes precedence and intercepts touches with no time limit, reporting
        // mask_rate_click. Only without a mask does a positive mask time block touches for that
        // span and report mask_time_click. With no mask and a time of zero or less, touches pass
        // through untouched.
        if (mask) {
            interceptFrameLayout.setIntercept(true);
            interceptFrameLayout.setListener(v -> {
                JSONObject jo = buildAdEventJson(adBean.getAdKey(), item.getAdId(), adBean.mAdRequestID, item.getAdType(), "mask_rate_click");
                reportAdEvent(item.getPlatform(), jo);
            });
        } else if (window > 0) {
            interceptFrameLayout.blockTouchFor(window);
            interceptFrameLayout.setListener(v -> {
                JSONObject jo = buildAdEventJson(adBean.getAdKey(), item.getAdId(), adBean.mAdRequestID, item.getAdType(), "mask_time_click");
                reportAdEvent(item.getPlatform(), jo);
            });
        }

        // Whatever the container held is removed, so only this ad remains in it.
        container.removeAllViews();
        container.addView(interceptFrameLayout);

        // Layout params exist only after addView. Centring is applied only under a FrameLayout or
        // RelativeLayout container; other parents keep their defaults.
        ViewGroup.LayoutParams layoutParams = interceptFrameLayout.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_HORIZONTAL;
            interceptFrameLayout.setLayoutParams(layoutParams);
        } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL);
            interceptFrameLayout.setLayoutParams(layoutParams);
        }

        container.setVisibility(View.VISIBLE);
        return true;
    }
}
