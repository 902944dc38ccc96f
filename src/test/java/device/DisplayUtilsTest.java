/*
 * Checks the DisplayUtils conversions on a 360 dp wide screen at density 2.
 */
package device;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.device.DisplayUtils;

/** At density 2 (xhdpi): dp and px convert both ways, rounded to the nearest pixel or dp. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-xhdpi")
public class DisplayUtilsTest {

    @Test
    public void convertsBetweenDpAndPixels() {
        Context ctx = RuntimeEnvironment.getApplication();

        // 360 dp at density 2 gives 720 px.
        assertEquals(720, DisplayUtils.getScreenWidth(ctx));
        // 10 dp × 2 = 20 px.
        assertEquals(20, DisplayUtils.dp2px(ctx, 10));
        // 1.4 dp × 2 = 2.8 px, which rounds to 3.
        assertEquals(3, DisplayUtils.dpToPx(ctx, 1.4f));
        assertEquals(360, DisplayUtils.px2dp(ctx, DisplayUtils.getScreenWidth(ctx)));
        // 15 px / 2 = 7.5 dp, which rounds up to 8.
        assertEquals(8, DisplayUtils.toDp(ctx, 15));
    }
}
