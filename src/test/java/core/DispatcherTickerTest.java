/*
 * Tests MessageDispatcher and Ticker from CoreHolder against Robolectric's paused main looper,
 * which holds posted work until the test idles it. In the dispatcher test the background runs
 * finish in real time, and idling the looper then releases the completions. This shows the two
 * phases run on different threads. The ticker tests move fake time on with idleFor and count the
 * callbacks.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ad.base.MessageDispatcher;
import ad.base.TaskCallback;
import ad.base.Ticker;
import sdk.core.CoreHolder;

/** The core dispatcher (run in the background, then publish on the main thread) and the ticker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DispatcherTickerTest {

    @Test
    public void taskRunsInBackgroundThenPublishesOnMainThread() throws Exception {
        // Synchronized because run() adds entries from background threads while the test thread
        // reads them.
        List<String> order = Collections.synchronizedList(new ArrayList<>());
        MessageDispatcher dispatcher = CoreHolder.getInstance().createInstance(MessageDispatcher.class);
        for (String name : new String[]{"a", "b"}) {
            dispatcher.execute(new TaskCallback() {
                @Override
                public void run() {
                    order.add("run " + name + (Looper.myLooper() == Looper.getMainLooper() ? " main" : ""));
                }

                @Override
                public void onComplete() {
                    order.add("publish " + name + (Looper.myLooper() == Looper.getMainLooper() ? " main" : ""));
                }
            });
        }
        long end = System.currentTimeMillis() + 5000;
        // Only the two runs can arrive, since the completions wait on the paused main looper. So
        // this loop normally ends on the five-second deadline.
        while (order.size() < 4 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // The runs came in submission order, and neither was on the main thread.
        assertEquals(List.of("run a", "run b"), order);
        // Idling releases both completions in submission order, each tagged as running on the main
        // thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("run a", "run b", "publish a main", "publish b main"), order);
    }

    @Test
    public void tickerFiresOnceAfterTheDelay() {
        Ticker ticker = CoreHolder.getInstance().createInstance(Ticker.class);
        List<Long> ticks = new ArrayList<>();
        // start returns true when it schedules. A second start while one is pending returns false
        // and changes nothing: the 10 ms request never fires, since nothing has ticked at 999 ms.
        assertTrue(ticker.start(1000, 0, ticks::add));
        assertFalse(ticker.start(10, 0, ticks::add));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(0, ticks.size());
        // With period 0 the 1000 ms tick fires exactly once, even after six seconds in all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(1, ticks.size());
        // Once its one-shot has fired, the ticker can be started again.
        assertTrue(ticker.start(0, 0, ticks::add));
    }

    @Test
    public void periodicTickerRepeatsUntilStopped() {
        Ticker ticker = CoreHolder.getInstance().createInstance(Ticker.class);
        Ticker other = CoreHolder.getInstance().createInstance(Ticker.class);
        assertNotSame(ticker, other);
        List<Long> ticks = new ArrayList<>();
        List<Long> otherTicks = new ArrayList<>();
        // With delay 0 and period 100, ticks land at 0, 100, 200 and 300 within 350 ms, which
        // makes four.
        ticker.start(0, 100, ticks::add);
        other.start(100, 100, otherTicks::add);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        assertEquals(4, ticks.size());
        ticker.stop();
        // stop cancels only this ticker; the other keeps running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(4, ticks.size());
        // The other ticker, with delay 100 and period 100, ticks at 100, 200 and so on up to 1300
        // over the 1350 ms elapsed, which makes 13.
        assertEquals(13, otherTicks.size());

        // Stopped from its own callback, a periodic ticker fires no more.
        List<Long> self = new ArrayList<>();
        // A stopped ticker can be started again. Stopping from inside the first callback stops the
        // repeat.
        ticker.start(0, 100, t -> {
            self.add(t);
            ticker.stop();
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, self.size());
    }
}
