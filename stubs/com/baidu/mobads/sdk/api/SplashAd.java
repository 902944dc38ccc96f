/*
 * Stand-in for the Baidu ad SDK's SplashAd (the real SDK can't be had here): load() answers later on the main
 * thread (onADLoaded then onAdCacheSuccess; an unknown ad place gives onAdFailed). show(container) puts a plain
 * splash naming the place into the container, with a skip mark and a countdown: onAdPresent when it is shown,
 * onAdClick when tapped, onAdDismissed when skipped, when the countdown ends or when it is taken off the screen.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import standin.StandIn;

public class SplashAd {
    private static final long SPLASH_MILLIS = 5000;

    private final String adPlaceId;
    private final SplashInteractionListener listener;
    private boolean loaded;
    private boolean shown;
    private boolean destroyed;
    private SplashView view;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters,
                    SplashInteractionListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
        BdStandIn.watch(context);
    }

    public void load() {
        StandIn.later(() -> {
            if (destroyed || listener == null) return;
            if (!StandIn.isKnownSlot(adPlaceId)) {
                listener.onAdFailed(StandIn.ERROR_UNKNOWN_SLOT_MSG);
                return;
            }
            loaded = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public String getECPMLevel() {
        return "";
    }

    public boolean isReady() {
        return loaded && !shown && !destroyed;
    }

    public void show(ViewGroup container) {
        if (!isReady()) return;
        shown = true;
        view = new SplashView(container.getContext());
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void destroy() {
        destroyed = true;
        if (view != null) view.close(false, true);
    }

    /** The shown splash: closes once, on skip, at the end of the countdown or when taken off the screen. */
    private final class SplashView extends FrameLayout {
        private final TextView skip;
        private final Runnable tick = this::tick;
        private long left = SPLASH_MILLIS;
        private boolean open = true;

        SplashView(Context context) {
            super(context);
            addView(StandIn.adView(context, BdStandIn.NETWORK, adPlaceId, new StandIn.Events() {
                @Override
                public void onShow() {
                    if (listener != null) listener.onAdPresent();
                }

                @Override
                public void onClick() {
                    if (listener != null) listener.onAdClick();
                }

                @Override
                public void onClose() {
                }
            }), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            skip = new TextView(context);
            skip.setTextColor(Color.WHITE);
            skip.setBackgroundColor(Color.DKGRAY);
            skip.setPadding(24, 12, 24, 12);
            skip.setOnClickListener(v -> close(true, true));
            showLeft();
            addView(skip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END));
        }

        private void showLeft() {
            skip.setText("Skip " + (left / 1000));
        }

        private void tick() {
            left -= 1000;
            if (left <= 0) {
                close(true, true);
                return;
            }
            showLeft();
            postDelayed(tick, 1000);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (open) postDelayed(tick, 1000);
        }

        @Override
        protected void onDetachedFromWindow() {
            removeCallbacks(tick);
            super.onDetachedFromWindow();
            close(true, false);
        }

        void close(boolean report, boolean remove) {
            if (!open) return;
            open = false;
            removeCallbacks(tick);
            if (remove && getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
            if (report && listener != null) listener.onAdDismissed();
        }
    }
}
