package reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.provider.Settings;

import com.alvaza.bridge.UtilsHttp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.device.DeviceInfo;
import cm.logic.utils.ShuMengInit;
import server.StandInServer;

/** ShuMeng: the SDK's id is queried and stored at init; the device query goes to the ShuMeng query URL. */
@RunWith(RobolectricTestRunner.class)
public class ShuMengTest {

    private ContentResolver resolver;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Both fields are static and survive between tests. Without this reset, a later test would
        // see init already done and the earlier count.
        ShuMengInit.needsInit = true;
        ShuMengInit.requestCount = 0;
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void initStoresTheQueriedId() {
        // A non-empty ANDROID_ID is what lets the SDK answer with an id in this setup.
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "5f3c9a0d21b7e6a4");
        ShuMengInit.init(RuntimeEnvironment.getApplication());
        // Idling the main looper delivers the SDK's answer before the assertions run.
        ShadowLooper.idleMainLooper();

        // The stored id must be exactly 64 lowercase hex characters.
        assertTrue(DeviceInfo.getShumengId().matches("[0-9a-f]{64}"));
        assertEquals(1, ShuMengInit.requestCount);

        // the SDK is started once: a second init asks nothing, even with an id that counts as missing ("000")
        DeviceInfo.setShumengId("000");
        ShuMengInit.init(RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShuMengInit.requestCount);
    }

    /** An empty answer is asked again, three times in all, and nothing is stored. */
    @Test
    public void emptyIdIsAskedThreeTimesThenGivenUp() {
        // An empty ANDROID_ID makes every query come back empty.
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "");
        ShuMengInit.init(RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper();

        // All three queries are done after a single idleMainLooper call, so the retries run as
        // queued main-looper work.
        assertEquals(3, ShuMengInit.requestCount);
        assertEquals("", DeviceInfo.getShumengId());
    }

    @Test
    public void deviceQueryReturnsTheServedBody() throws Exception {
        StandInServer.start();
        String id = "9e107d9d372bb6826bd81d3542a419d69e107d9d372bb6826bd81d3542a419d6";
        DeviceInfo.setShumengId(id);

        JSONObject body = new JSONObject(UtilsHttp.getShumengDataSync("unity"));

        // The served did echoes the stored id, which shows the query carried it.
        assertEquals(id, body.getString("did"));
        assertEquals(0, body.getInt("device_type"));
    }
}
