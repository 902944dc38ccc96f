/*
 * Checks UtilsUnityPhone against Robolectric's shadow Vibrator and its global Settings. One test
 * reads what the shadow recorded: pattern, repeat index, one-shot length and cancel. The other
 * flips the two global flags and reads the develop-setting check.
 */
package bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Vibrator;
import android.provider.Settings;

import com.alvaza.bridge.UtilsUnityPhone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game's device calls: the success buzz pattern, a one-shot and its cancel, developer settings. */
@RunWith(RobolectricTestRunner.class)
public class UtilsUnityPhoneTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void successBuzzPulsesCountTimesWithPausesBetween() {
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        UtilsUnityPhone.vibrateSuccess(100, 3);
        // With length 100 and count 3 the pattern is a 0 wait, then pulse, 180 pause, pulse, 180
        // pause, pulse. That gives three pulses with two pauses between them and none after the
        // last.
        assertArrayEquals(new long[]{0, 100, 180, 100, 180, 100}, shadowOf(vibrator).getPattern());
        // A repeat index of -1 means the pattern plays once and does not loop.
        assertEquals(-1, shadowOf(vibrator).getRepeat());

        // Only the duration is asserted; the second argument is not checked.
        UtilsUnityPhone.vibrate(40, 255);
        assertEquals(40, shadowOf(vibrator).getMilliseconds());
        UtilsUnityPhone.cancelVibrate();
        assertTrue(shadowOf(vibrator).isCancelled());
    }

    @Test
    public void developerSettingsOrAdbCountAsOpen() {
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
        assertFalse(UtilsUnityPhone.isOpenDevelopSetting());
        // Development settings stay 0, so turning on ADB alone is enough to make the check true.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        assertTrue(UtilsUnityPhone.isOpenDevelopSetting());
    }
}
