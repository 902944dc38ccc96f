/*
 * Relays the CSJ splash ad's show, click and close callbacks to the owning load listener's
 * AdEventListener, and after each click schedules dismissTask on the platform's main handler.
 * dismissTask and onSplashAdClose share the closed flag, so whichever runs first reports the close
 * and the other stays silent.
 */
package ad.kuaishou;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import ad.callback.AdEventListener;

/**
 * Forwards splash show, click and close events, and adds a delayed close after a click.
 */
public class SplashAdInteractionListener implements CSJSplashAd.SplashAdListener {

    public final SplashLoadListener owner;
    public final Runnable dismissTask;
    /** Set once a close is reported, by the delayed close or by the SDK, so it is reported once. */
    public boolean closed;

    public SplashAdInteractionListener(SplashLoadListener owner) {
        this.owner = owner;
        AdEventListener listenerRef = owner.listener;
        // Captures the listener at construction, so the delayed close still reaches that listener.
        dismissTask = () -> {
            if (listenerRef != null && !closed) {
                listenerRef.onAdClose();
            }
            closed = true;
        };
    }

    @Override
    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
        if (owner.listener != null) {
            owner.listener.onAdImpression();
        }
    }

    @Override
    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
        if (owner.listener != null) {
            owner.listener.onAdClicked();
        }
        // 点击后延迟 1 秒通知关闭
        owner.platform.mainHandler.removeCallbacks(dismissTask);
        // Removing the pending close just before this post restarts the wait, so rapid clicks give
        // one delayed close, one second after the last click.
        owner.platform.mainHandler.postDelayed(dismissTask, 1000L);
    }

    @Override
    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
        if (owner.listener != null && !closed) {
            owner.listener.onAdClose();
        }
        closed = true;
    }

}
