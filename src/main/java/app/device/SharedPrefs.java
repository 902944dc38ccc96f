/*
 * Typed get and put wrappers over one private SharedPreferences file named NAME, opened on each
 * call from the application that CoreHolder holds. Puts use apply, so they return before the write
 * reaches disk, while reads in the same process see the new value at once. A missing key gives
 * false, 0 or an empty string unless a default is passed.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;

import sdk.core.CoreHolder;

/** The app's key-value store: one SharedPreferences file of the application set in the core container. */
public class SharedPrefs {

    public static final String NAME = "app_prefs";

    private static SharedPreferences prefs() {
        // CoreHolder's application must be set before any read or write.
        return CoreHolder.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /** Kept as the bits of the double in a long. */
    public static double getDouble(String key, double def) {
        SharedPreferences p = prefs();
        // contains() tells an absent key apart from stored zero bits; the raw bits round-trip
        // exactly, NaN payloads included.
        return p.contains(key) ? Double.longBitsToDouble(p.getLong(key, 0L)) : def;
    }

    public static void putDouble(String key, double value) {
        putLong(key, Double.doubleToRawLongBits(value));
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
