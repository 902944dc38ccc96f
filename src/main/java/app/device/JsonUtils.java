/*
 * Shared JSON plumbing. put and the opt readers swallow errors and fall back to a default;
 * parseList and parseObject build objects by reflection and fill them through Deserialization;
 * loadConfig fills an instance supplied by a registered ObjectFactory; the file methods return
 * null or false instead of throwing.
 */
package app.device;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.base.JsonSerializable;
import ad.base.ObjectFactory;

/**
 * JSON helpers that never throw: a missing key or a value of another type gives the default. Config objects are
 * found in the containers registered here.
 */
public class JsonUtils {

    /**
     * Copy-on-write, so register may run while loadConfig iterates; registration order decides
     * which container is tried first.
     */
    private static final List<ObjectFactory> factories = new CopyOnWriteArrayList<>();

    public static void register(ObjectFactory factory) {
        if (factory != null && !factories.contains(factory)) {
            factories.add(factory);
        }
    }

    public static void put(JSONObject json, String key, Object value) {
        try {
            // A put that would throw, such as a NaN number or a null key, is skipped; a null value
            // removes the key.
            json.put(key, value);
        } catch (Exception ignored) {
        }
    }

    public static void putAll(JSONArray array, List<?> list) {
        for (Object o : list) {
            array.put(o);
        }
    }

    /** The value under key, read as the default's type (Integer, Long, Float, Double, Boolean or String). */
    @SuppressWarnings("unchecked")
    public static <T> T opt(JSONObject json, String key, T def) {
        // An absent key and an explicit JSON null both give def, before any type conversion.
        if (json == null || key == null || !json.has(key) || json.isNull(key)) {
            return def;
        }
        Object v;
        if (def instanceof Integer) {
            // The numeric branches use org.json coercion: "12" reads as 12, 3.9 reads as 3, and
            // text that is no number gives def.
            v = json.optInt(key, (Integer) def);
        } else if (def instanceof Long) {
            v = json.optLong(key, (Long) def);
        } else if (def instanceof Float) {
            v = (float) json.optDouble(key, (Float) def);
        } else if (def instanceof Double) {
            v = json.optDouble(key, (Double) def);
        } else if (def instanceof Boolean) {
            v = json.optBoolean(key, (Boolean) def);
        } else if (def == null || def instanceof String) {
            Object raw = json.opt(key);
            v = raw instanceof String || raw instanceof Number || raw instanceof Boolean ? raw.toString() : def;
        } else {
            Object raw = json.opt(key);
            // Any other default type returns the raw value only when it is an instance of the
            // default's class.
            v = def.getClass().isInstance(raw) ? raw : def;
        }
        return (T) v;
    }

    public static <T> T optValue(JSONObject json, String key, T def) {
        return opt(json, key, def);
    }

    /** Adds the items of the array under key to out; see parseList. */
    public static <T> void optList(JSONObject json, String key, List<T> out, Class<T> item, Class<?> keyClass, Class<?> implClass) {
        if (json != null) {
            parseList(json.optJSONArray(key), out, item, keyClass, implClass);
        }
    }

    public static <T> void parseList(JSONObject json, String key, List<T> out, Class<T> item, Class<?> keyClass, Class<?> implClass) {
        optList(json, key, out, item, keyClass, implClass);
    }

    /**
     * Adds each item of the array to out: plain values converted to item's type (items of another type are
     * skipped), objects as new instances of implClass filled by Deserialization.
     */
    @SuppressWarnings("unchecked")
    public static <T> void parseList(JSONArray array, List<T> out, Class<T> item, Class<?> keyClass, Class<?> implClass) {
        if (array == null || out == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            Object raw = array.opt(i);
            Object v;
            if (raw instanceof JSONObject) {
                // An object item becomes a new implClass, or a new item when implClass is null;
                // other items go through convert.
                v = newObject((JSONObject) raw, implClass != null ? implClass : item);
            } else {
                v = convert(raw, item);
            }
            // Anything that is not an item, including a failed construction, is skipped, so out
            // may end shorter than the array.
            if (v != null && item.isInstance(v)) {
                out.add((T) v);
            }
        }
    }

    /** A new implClass filled from the object under key; null when there is none. */
    public static Object parseObject(JSONObject json, String key, Class<?> keyClass, Class<?> implClass) {
        JSONObject obj = json == null ? null : json.optJSONObject(key);
        // A null json, a missing key or a non-object value gives null, and so does a failed
        // construction.
        return obj == null ? null : newObject(obj, implClass);
    }

    /** Fills the instance that a registered container holds for keyClass (implClass) from json. */
    public static void loadConfig(JSONObject json, Class<?> keyClass, Class<?> implClass) {
        if (json == null) {
            return;
        }
        // The first container that knows keyClass and supplies a JsonSerializable gets the data
        // and ends the search; when none does, nothing happens.
        for (ObjectFactory factory : factories) {
            if (!factory.isClassInterfaceExist(keyClass)) {
                continue;
            }
            Object target = factory.createInstance(keyClass, implClass);
            if (target instanceof JsonSerializable) {
                ((JsonSerializable) target).Deserialization(json);
                return;
            }
        }
    }

    /** The JSON object stored in the app's file of that name; null when it is missing or unreadable. */
    public static JSONObject readFromFile(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        if (!file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // Only the n bytes actually read are decoded, so a short read still parses what
            // arrived.
            byte[] bytes = new byte[(int) file.length()];
            int n = 0;
            while (n < bytes.length) {
                int r = in.read(bytes, n, bytes.length - n);
                if (r < 0) break;
                n += r;
            }
            return new JSONObject(new String(bytes, 0, n, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean writeToFile(Context context, String name, JSONObject json) {
        if (json == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
            out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static Object newObject(JSONObject json, Class<?> implClass) {
        try {
            // The class needs a no-argument constructor this class can call; otherwise, or when
            // the constructor throws, the result is null.
            Object o = implClass.getDeclaredConstructor().newInstance();
            if (o instanceof JsonSerializable) {
                ((JsonSerializable) o).Deserialization(json);
            }
            return o;
        } catch (Exception e) {
            return null;
        }
    }

    private static Object convert(Object raw, Class<?> item) {
        // Numbers are narrowed to the wanted boxed type, so 7.9 in an Integer list becomes 7, and
        // a number for a String list becomes its text.
        if (raw instanceof Number) {
            Number n = (Number) raw;
            if (item == Integer.class) return n.intValue();
            if (item == Long.class) return n.longValue();
            if (item == Double.class) return n.doubleValue();
            if (item == Float.class) return n.floatValue();
        }
        if (item == String.class && raw != null && raw != JSONObject.NULL) {
            return raw.toString();
        }
        // Anything else comes back as is, and parseList then drops it when it is not an item, such
        // as "5" for Integer or JSON null for String.
        return raw;
    }
}
