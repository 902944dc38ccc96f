/*
 * Puts one value of each supported type into UtilsAndroidMkv under its own key, then reads each
 * one back. Every read passes a default that differs from the stored value, so a read that fell
 * through to the default would fail. It then reads a key that was never set, to check that the
 * caller's default comes back for int, double and string.
 */
package bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvaza.bridge.UtilsAndroidMkv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's key-value store: each type reads back what was put, and an unset key gives the caller's default. */
@RunWith(RobolectricTestRunner.class)
public class UtilsAndroidMkvTest {

    @Test
    public void valuesRoundTripAndDefaultsStandForUnsetKeys() {
        UtilsAndroidMkv.putInt("cur_level", 7);
        // 1L << 40 lies outside int range, so a long cut down to 32 bits would read back wrong.
        UtilsAndroidMkv.putLong("coins", 1L << 40);
        // 0.1 + 0.2 in double is slightly above 0.3, and a delta of 0.0 requires exact equality.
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
