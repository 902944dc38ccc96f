/*
 * Checks that DeviceInfo keeps the IP country and the OAID in storage. The static ipCountry cache
 * is cleared to act like a fresh start, so each read has to come from what was stored.
 */
package device;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.device.DeviceInfo;
import sdk.core.CoreHolder;

/** What DeviceInfo stores survives the loss of its in-memory copy, as on a new start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoresTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CoreHolder.setApplication(app);
        // MMKV must be initialized before DeviceInfo reads or writes through it.
        MMKV.initialize(app);
        // Clearing the static cache stops a value from an earlier test from answering without
        // storage.
        DeviceInfo.ipCountry = null;
    }

    @Test
    public void ipCountryIsReadBackFromTheSharedStoreAfterTheCacheIsGone() {
        DeviceInfo.setIpCountry(app, "CN");
        // With the cache cleared, getIpCountry has to read the stored value.
        DeviceInfo.ipCountry = null;

        assertEquals("CN", DeviceInfo.getIpCountry(app));
        // An empty country leaves the stored one.
        DeviceInfo.setIpCountry(app, "");
        DeviceInfo.ipCountry = null;
        assertEquals("CN", DeviceInfo.getIpCountry(app));
    }

    @Test
    public void oaidIsKeptInThePrefsAndAnEmptyOneDoesNotReplaceIt() {
        // With nothing stored, the OAID reads as an empty string, not null.
        assertEquals("", DeviceInfo.getLibOaid());
        DeviceInfo.setOaid("oaid-1");
        // Ignored, since an empty OAID does not replace the stored one.
        DeviceInfo.setOaid("");

        assertEquals("oaid-1", DeviceInfo.getLibOaid());
    }
}
