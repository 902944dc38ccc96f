/*
 * Stand-in for the Mintegral ad SDK's MBNativeHandler (the real SDK can't be had here): load() answers later on
 * the main thread with as many campaigns as the "ad_num" property asks (at least one), each built from the unit
 * id; an unknown unit or placement id gives onAdLoadError. registerView hooks the given view: a tap fires
 * onAdClick, and onLoggingImpression fires once the view is on the screen.
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;

import com.mbridge.msdk.MBStandIn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandIn;

public class MBNativeHandler {
    private static final String UNIT_ID = "unit_id";
    private static final String PLACEMENT_ID = "placement_id";
    private static final String AD_NUM = "ad_num";

    private final Map<String, Object> properties;
    private NativeListener.NativeAdListener listener;
    private boolean released;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public static Map<String, Object> getNativeProperties(String unitId, String placementId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(UNIT_ID, unitId);
        properties.put(PLACEMENT_ID, placementId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandIn.later(() -> {
            if (released || listener == null) return;
            Object unit = properties.get(UNIT_ID);
            Object placement = properties.get(PLACEMENT_ID);
            String unitId = unit == null ? null : unit.toString();
            if (!MBStandIn.isKnown(unitId, placement == null ? null : placement.toString())) {
                listener.onAdLoadError(StandIn.ERROR_UNKNOWN_SLOT_MSG);
                return;
            }
            Object num = properties.get(AD_NUM);
            int count = Math.max(1, num instanceof Number ? ((Number) num).intValue() : 1);
            List<Campaign> campaigns = new ArrayList<>();
            for (int i = 1; i <= count; i++) {
                String name = MBStandIn.NETWORK + " ad " + unitId;
                campaigns.add(new Campaign(count == 1 ? name : name + " #" + i));
            }
            listener.onAdLoaded(campaigns, campaigns.size());
        });
    }

    public void registerView(View view, Campaign campaign) {
        view.setOnClickListener(v -> {
            if (!released && listener != null) listener.onAdClick(campaign);
        });
        Runnable impression = () -> {
            if (!released && listener != null) listener.onLoggingImpression(1);
        };
        if (view.isAttachedToWindow()) {
            StandIn.later(impression);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                impression.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void release() {
        released = true;
        listener = null;
    }
}
