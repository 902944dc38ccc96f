/*
 * Reports the same crash text twice through UtilsUnityLog.crash. The first time
 * AppConfig.testModule is at its default false, and no activity is started. The second time the
 * flag is set, and the started intent is built into an ErrorInfoActivity whose text and finish
 * button are checked. The flag is static, so the finally block resets it to keep it from leaking
 * into later tests.
 */
package bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alvaza.bridge.R;
import com.alvaza.bridge.UtilsAppPrecastInfo;
import com.alvaza.bridge.UtilsUnityLog;
import com.alvaza.ui.ErrorInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import game.env.config.AppConfig;
/** A crash the game reports opens the error screen with its text in a test build, and none in the shipped one. */
@RunWith(RobolectricTestRunner.class)
public class UtilsUnityLogTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void crashOpensTheErrorScreenOnlyInATestBuild() {
        String crash = "NullReferenceException: Level.Start ()";
        UtilsUnityLog.crash(crash);
        // getNextStartedActivity also takes the intent off the queue, so a null here means the
        // first crash started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        AppConfig.testModule = true;
        try {
            // Checks that UtilsAppPrecastInfo sees the static flag, so the second crash runs under
            // test-build rules.
            assertTrue(UtilsAppPrecastInfo.isTestModule());
            UtilsUnityLog.crash(crash);
        } finally {
            AppConfig.testModule = false;
        }
        Intent started = shadowOf(app).getNextStartedActivity();
        // setup drives the activity through create, start and resume, so its views are filled from
        // the captured intent before they are read.
        ErrorInfoActivity screen = Robolectric.buildActivity(ErrorInfoActivity.class, started).setup().get();
        assertEquals(crash, ((TextView) screen.findViewById(R.id.tv_info)).getText().toString());
        screen.findViewById(R.id.bt_finish).performClick();
        assertTrue(screen.isFinishing());
    }
}
