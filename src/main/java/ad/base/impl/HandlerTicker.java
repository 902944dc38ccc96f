/*
 * Schedules a callback on the main looper and keeps the one pending Runnable in tick. start, stop
 * and each run lock the instance, so a run that fires after stop or after a restart sees a
 * different tick and does nothing.
 */
package ad.base.impl;

import android.os.Handler;
import android.os.Looper;

import ad.base.Ticker;
import ad.base.TimeListener;

/**
 * Ticker on the main thread: start(delay, period, listener) fires once after the delay, then every period
 * (none when the period is 0) until stop(). A ticker that is running refuses another start. The container hands
 * out a new one for each caller.
 */
public class HandlerTicker implements Ticker {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tick;

    @Override
    public synchronized boolean start(final long delayMs, final long periodMs, final TimeListener listener) {
        if (tick != null) {
            return false;
        }
        tick = new Runnable() {
            @Override
            public void run() {
                synchronized (HandlerTicker.this) {
                    // A run whose Runnable is no longer the current tick was stopped or replaced,
                    // so it neither reschedules nor calls the listener.
                    if (tick != this) {
                        return;
                    }
                    // The next tick is posted before the listener runs, so the listener's own run
                    // time is not added to the period; a one-shot clears tick so start can succeed
                    // again.
                    if (periodMs > 0) {
                        handler.postDelayed(this, periodMs);
                    } else {
                        tick = null;
                    }
                }
                listener.onTick(System.currentTimeMillis());
            }
        };
        // A negative delay is treated as 0.
        handler.postDelayed(tick, Math.max(0, delayMs));
        return true;
    }

    @Override
    public synchronized void stop() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
    }
}
