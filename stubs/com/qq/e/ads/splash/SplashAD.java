/*
 * Stand-in for the GDT (Tencent) ad SDK's SplashAD (the real SDK can't be had here): a splash ad for one
 * placement. fetchFullScreenAdOnly loads it later on the main thread (onNoAD for an unknown placement);
 * showFullScreenAd puts the plain stand-in ad view with a "Skip" button into the container. It reports its
 * presentation and exposure when shown, a click when tapped, a tick each second, and its dismissal when
 * skipped, when its time is up, or when the view goes away.
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import standin.StandIn;

public class SplashAD {
    /** How long a loaded splash may wait to be shown. */
    private static final long VALID_MILLIS = 30 * 60 * 1000L;
    /** How long a shown splash stays before it is dismissed by itself. */
    private static final long SHOW_MILLIS = 5000;
    private static final long TICK_MILLIS = 1000;

    private final String posId;
    private final SplashADListener listener;
    private long expireTime;
    private boolean loaded;
    private boolean shown;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchFullScreenAdOnly() {
        StandIn.later(() -> {
            if (!StandIn.isKnownSlot(posId)) {
                listener.onNoAD(new AdError(StandIn.ERROR_UNKNOWN_SLOT, StandIn.ERROR_UNKNOWN_SLOT_MSG));
                return;
            }
            loaded = true;
            expireTime = SystemClock.elapsedRealtime() + VALID_MILLIS;
            listener.onADLoaded(expireTime);
        });
    }

    /** The bid price; the stand-in takes part in no bidding, so it has none. */
    public int getECPM() {
        return 0;
    }

    /** Loaded, not yet shown, and not expired. */
    public boolean isValid() {
        return loaded && !shown && SystemClock.elapsedRealtime() < expireTime;
    }

    public void showFullScreenAd(ViewGroup container) {
        if (!isValid() || container == null) return;
        shown = true;
        container.addView(new SplashView(container.getContext()),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private final class SplashView extends FrameLayout {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final Runnable tick = this::tick;
        private long endsAt;
        private boolean started;
        private boolean dismissed;

        SplashView(Context context) {
            super(context);
            addView(StandIn.adView(context, "GDT", posId, new StandIn.Events() {
                @Override
                public void onShow() {
                    started = true;
                    listener.onADPresent();
                    listener.onADExposure();
                    endsAt = SystemClock.uptimeMillis() + SHOW_MILLIS;
                    tick();
                }

                @Override
                public void onClick() {
                    listener.onADClicked();
                }

                @Override
                public void onClose() {
                }
            }), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            StandIn.addButton(this, "Skip", v -> dismiss());
        }

        /** Counts down each second, and dismisses the splash when the time is up. */
        private void tick() {
            if (dismissed) return;
            long left = endsAt - SystemClock.uptimeMillis();
            if (left <= 0) {
                dismiss();
                return;
            }
            listener.onADTick(left);
            main.postDelayed(tick, Math.min(TICK_MILLIS, left));
        }

        /** Dismisses a shown splash once. */
        private void dismiss() {
            if (!started || dismissed) return;
            dismissed = true;
            main.removeCallbacks(tick);
            listener.onADDismissed();
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            dismiss();
        }
    }
}
