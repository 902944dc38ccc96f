/*
 * Stand-in for the Mintegral ad SDK's MBSplashHandler (the real SDK can't be had here): preLoad() answers later on
 * the main thread (onLoadSuccessed; an unknown unit or placement id gives onLoadFailed). show(container) puts a
 * plain splash naming the unit into the container, with a skip mark and a countdown: onShowSuccessed when it is
 * shown, onAdClicked when tapped, onAdTick each second, onDismiss when skipped (DISMISS_SKIP), when the countdown
 * ends (DISMISS_TIME_UP) or when it is taken off the screen (DISMISS_REMOVED).
 */
package com.mbridge.msdk.out;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mbridge.msdk.MBStandIn;

import standin.StandIn;

public class MBSplashHandler {
    static final int DISMISS_SKIP = 1;
    static final int DISMISS_TIME_UP = 2;
    static final int DISMISS_REMOVED = 3;
    /** The request type the load callbacks report: a preload. */
    private static final int PRELOAD = 1;
    private static final long SPLASH_MILLIS = 5000;

    private final String unitId;
    private final String placementId;
    private final MBridgeIds ids;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private boolean loaded;
    private boolean shown;
    private boolean destroyed;
    private SplashView view;

    public MBSplashHandler(Activity activity, String unitId, String placementId) {
        this.unitId = unitId;
        this.placementId = placementId;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    /** The stand-in's splash has nothing to pause or resume. */
    public void onResume() {
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        this.loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        this.showListener = listener;
    }

    public void preLoad() {
        StandIn.later(() -> {
            if (destroyed || loadListener == null) return;
            if (!MBStandIn.isKnown(unitId, placementId)) {
                loadListener.onLoadFailed(ids, StandIn.ERROR_UNKNOWN_SLOT_MSG, PRELOAD);
                return;
            }
            loaded = true;
            loadListener.onLoadSuccessed(ids, PRELOAD);
        });
    }

    public boolean isReady() {
        return loaded && !shown && !destroyed;
    }

    public void show(ViewGroup container) {
        if (!isReady()) {
            if (showListener != null) showListener.onShowFailed(ids, "ad not ready");
            return;
        }
        shown = true;
        view = new SplashView(container.getContext());
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void onDestroy() {
        destroyed = true;
        if (view != null) view.close(0, true);
    }

    /** The shown splash: closes once, on skip, at the end of the countdown or when taken off the screen. */
    private final class SplashView extends FrameLayout {
        private final TextView skip;
        private final Runnable tick = this::tick;
        private long left = SPLASH_MILLIS;
        private boolean open = true;

        SplashView(Context context) {
            super(context);
            addView(StandIn.adView(context, MBStandIn.NETWORK, unitId, new StandIn.Events() {
                @Override
                public void onShow() {
                    if (showListener != null) showListener.onShowSuccessed(ids);
                }

                @Override
                public void onClick() {
                    if (showListener != null) showListener.onAdClicked(ids);
                }

                @Override
                public void onClose() {
                }
            }), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            skip = new TextView(context);
            skip.setTextColor(Color.WHITE);
            skip.setBackgroundColor(Color.DKGRAY);
            skip.setPadding(24, 12, 24, 12);
            skip.setOnClickListener(v -> close(DISMISS_SKIP, true));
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
                close(DISMISS_TIME_UP, true);
                return;
            }
            showLeft();
            if (showListener != null) showListener.onAdTick(ids, left);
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
            close(DISMISS_REMOVED, false);
        }

        /** {@code how} 0 closes without a report. */
        void close(int how, boolean remove) {
            if (!open) return;
            open = false;
            removeCallbacks(tick);
            if (remove && getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
            if (how != 0 && showListener != null) showListener.onDismiss(ids, how);
        }
    }
}
