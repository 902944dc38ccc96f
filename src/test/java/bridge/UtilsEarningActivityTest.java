/*
 * Checks UtilsEarningActivity's two bridges over Bus. startActivity turns a screen id into an open
 * event posted on Bus. Registered listeners receive the id carried by the earning-close event. The
 * test listens globally on all four open events and records which ones arrive. It records close
 * ids through one listener that is registered twice and later removed.
 */
package bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alvaza.bridge.IEarningActivityListener;
import com.alvaza.bridge.UtilsEarningActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cm.lib.utils.Bus;

/** Earning screens open through Bus events by id; their close events reach the game's listeners. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsEarningActivityTest {

    @Test
    public void opensByIdAndRelaysCloses() {
        List<String> opened = new ArrayList<>();
        for (String event : new String[]{"event_type_open_lottery", "event_type_open_shake",
                "event_type_open_hundred", "event_type_open_red_packet_rain"}) {
            Bus.INSTANCE.registerGlobal(event, params -> opened.add(event));
        }
        UtilsEarningActivity.startActivity(UtilsEarningActivity.SHAKE);
        // An id with no screen posts no event, so only two opens are recorded.
        UtilsEarningActivity.startActivity(7); // no such screen
        UtilsEarningActivity.startActivity(UtilsEarningActivity.RED_PACKET_RAIN);
        // Idled before the check so that any open event posted to the main thread has been
        // delivered.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("event_type_open_shake", "event_type_open_red_packet_rain"), opened);

        List<Integer> closed = new ArrayList<>();
        IEarningActivityListener listener = closed::add;
        UtilsEarningActivity.register(listener);
        UtilsEarningActivity.register(listener); // once only
        Bus.INSTANCE.post("event_type_earning_activity_close", UtilsEarningActivity.TURNTABLE);
        // A payload that is not an int id is not passed to listeners.
        Bus.INSTANCE.post("event_type_earning_activity_close", "not an id");
        UtilsEarningActivity.unRegister(listener);
        Bus.INSTANCE.post("event_type_earning_activity_close", UtilsEarningActivity.HUNDRED);
        // One TURNTABLE entry proves three things: the duplicate register counted once, the non-id
        // payload was dropped, and the HUNDRED close after unRegister was not heard.
        assertEquals(List.of(UtilsEarningActivity.TURNTABLE), closed);
    }
}
