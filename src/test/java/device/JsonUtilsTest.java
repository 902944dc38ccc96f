/*
 * Exercises JsonUtils: typed reads with defaults, list and object parsing, loading a config into a
 * ComponentRegistry, and storing JSON in a file. Values are put into a JSONObject and then
 * round-tripped through toString, so the reads see the types the parser produces rather than the
 * objects that were put in. Item is the smallest JsonSerializable Component that parsing can build
 * and fill.
 */
package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.base.Component;
import ad.base.JsonSerializable;
import app.device.JsonUtils;
import sdk.core.component.factory.ComponentRegistry;

/** Reads never throw: a missing key or a value of another type gives the default; lists keep what fits. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonUtilsTest {

    /**
     * Only Deserialization matters here; it reads "name" with optString, so a missing name becomes
     * an empty string.
     */
    public static class Item implements JsonSerializable, Component {
        String name;

        @Override
        public void Deserialization(JSONObject json) {
            name = json.optString("name");
        }

        @Override
        public JSONObject Serialization() {
            return null;
        }
    }

    /**
     * Settings is the interface key and SettingsImpl the class registered for it, and loadConfig
     * is given both.
     */
    public interface Settings {
    }

    public static class SettingsImpl extends Item implements Settings {
    }

    @Test
    public void optGivesTheDefaultForAMissingKeyOrAnotherType() throws Exception {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "code", 3);
        JsonUtils.put(json, "time", 1L << 40);
        JsonUtils.put(json, "on", true);
        JsonUtils.put(json, "name", "x");
        JsonUtils.put(json, "rate", 0.5);
        JsonUtils.put(json, "num", "7");
        // Reparsing from text makes each number come back as the parser chooses, e.g. 3 as an
        // Integer and 1L << 40 as a Long, and the opt reads must handle those types.
        json = new JSONObject(json.toString());

        assertEquals(3, JsonUtils.opt(json, "code", -1).intValue());
        assertEquals(1L << 40, JsonUtils.opt(json, "time", 0L).longValue());
        assertTrue(JsonUtils.opt(json, "on", false));
        assertEquals("x", JsonUtils.opt(json, "name", "d"));
        // optValue with a float default reads the stored double 0.5; zero tolerance works because
        // 0.5 is exact in both types.
        assertEquals(0.5f, JsonUtils.optValue(json, "rate", 0f), 0f);
        // A number written as text still reads as a number.
        assertEquals(7, JsonUtils.opt(json, "num", -1).intValue());

        assertEquals(-1, JsonUtils.opt(json, "missing", -1).intValue());
        // A non-numeric string read with an Integer default gives the default instead of throwing.
        assertEquals(-1, JsonUtils.opt(json, "name", -1).intValue());
        // In the same way, a string does not read as a Boolean, so the false default comes back.
        assertEquals(Boolean.FALSE, JsonUtils.opt(json, "name", false));
        assertEquals("d", JsonUtils.opt(json, "missing", "d"));
    }

    @Test
    public void listsKeepTheItemsOfTheirTypeAndBuildObjects() throws Exception {
        JSONObject json = new JSONObject()
                .put("ids", new JSONArray("[1, \"a\", 3.0, 4]"))
                .put("items", new JSONArray("[{\"name\":\"p\"}, {\"name\":\"q\"}]"));
        List<Integer> ids = new ArrayList<>();
        // From [1, "a", 3.0, 4] only the items that read as Integer stay: "a" is dropped and 3.0
        // is kept as 3, giving [1, 3, 4] below.
        JsonUtils.optList(json, "ids", ids, Integer.class, null, null);
        List<Item> items = new ArrayList<>();
        // Each JSON object becomes a new Item filled through Deserialization, in array order.
        JsonUtils.parseList(json.getJSONArray("items"), items, Item.class, Item.class, Item.class);
        List<String> none = new ArrayList<>();
        // A missing key leaves the list empty rather than throwing.
        JsonUtils.parseList(json, "missing", none, String.class, null, null);

        assertEquals(Arrays.asList(1, 3, 4), ids);
        assertEquals(2, items.size());
        assertEquals("q", items.get(1).name);
        assertTrue(none.isEmpty());
        Item parsed = (Item) JsonUtils.parseObject(new JSONObject().put("k", new JSONObject().put("name", "r")), "k", Item.class, Item.class);
        assertEquals("r", parsed.name);
        // "ids" holds an array, not an object, so parseObject gives null.
        assertNull(JsonUtils.parseObject(json, "ids", Item.class, Item.class));
    }

    @Test
    public void loadConfigFillsTheInstanceThatARegisteredContainerHolds() throws Exception {
        // Subclassing ComponentRegistry with an instance initializer reaches its
        // mCMFactoryInterfaceMap field directly and registers SettingsImpl for Settings with an
        // empty instance slot.
        ComponentRegistry registry = new ComponentRegistry() {
            {
                mCMFactoryInterfaceMap.put(Settings.class, new FactoryEntry(new Class[]{SettingsImpl.class}, new Component[]{null}));
            }
        };
        // register has to come before loadConfig so that loadConfig finds this registry.
        JsonUtils.register(registry);

        JsonUtils.loadConfig(new JSONObject().put("name", "loaded"), Settings.class, SettingsImpl.class);

        // createInstance hands back the instance loadConfig created and filled, which is why its
        // name is "loaded".
        assertEquals("loaded", ((SettingsImpl) registry.createInstance(Settings.class)).name);
    }

    @Test
    public void aFileKeepsItsJsonAndAMissingOneReadsAsNull() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // writeToFile answers true once the JSON is stored under the given name.
        assertTrue(JsonUtils.writeToFile(app, "config.dat", new JSONObject().put("code", 1)));

        assertEquals(1, JsonUtils.readFromFile(app, "config.dat").getInt("code"));
        // A name that was never written reads as null, not as an exception.
        assertNull(JsonUtils.readFromFile(app, "absent.dat"));
    }
}
