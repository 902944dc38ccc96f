package bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alvaza.bridge.UtilsAndroidMkv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sdk.core.CoreHolder;

/** The game's key-value store: each type reads back what was put, and an unset key gives the caller's default. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsAndroidMkvTest {

    @Before
    public void setUp() {
        CoreHolder.setApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void valuesRoundTripAndDefaultsStandForUnsetKeys() {
        UtilsAndroidMkv.putInt("cur_level", 7);
        UtilsAndroidMkv.putLong("coins", 1L << 40);
        UtilsAndroidMkv.putDouble("ratio", 0.1 + 0.2);
        UtilsAndroidMkv.putString("name", "player");
        UtilsAndroidMkv.putBoolean("sound", true);

        assertEquals(7, UtilsAndroidMkv.getInt("cur_level", 1));
        assertEquals(1L << 40, UtilsAndroidMkv.getLong("coins", 0));
        // A double keeps all its bits, not a float's.
        assertEquals(0.1 + 0.2, UtilsAndroidMkv.getDouble("ratio", 0), 0.0);
        assertEquals("player", UtilsAndroidMkv.getString("name", ""));
        assertTrue(UtilsAndroidMkv.getBoolean("sound", false));

        assertEquals(1, UtilsAndroidMkv.getInt("unset", 1));
        assertEquals(-1.5, UtilsAndroidMkv.getDouble("unset", -1.5), 0.0);
        assertEquals("none", UtilsAndroidMkv.getString("unset", "none"));
    }
}
