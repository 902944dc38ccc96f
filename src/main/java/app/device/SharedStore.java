/*
 * Typed get and put wrappers over the MMKV instance with ID shared_store, looked up on every call.
 * Writes need no separate commit, and a missing key gives the default that was passed.
 */
package app.device;

import com.tencent.mmkv.MMKV;

/**
 * The key-value store shared by the app's processes, kept in MMKV (multi-process mode). MMKV.initialize must have
 * run, which the application does as it attaches.
 */
public class SharedStore {

    private static MMKV kv() {
        // Every process must open this same ID with the same mode to see one store.
        return MMKV.mmkvWithID("shared_store", 4);
    }

    public static boolean getBoolean(String key, boolean def) {
        return kv().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        kv().putBoolean(key, value);
    }

    public static long getLong(String key, long def) {
        return kv().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        kv().putLong(key, value);
    }

    public static String getString(String key, String def) {
        return kv().getString(key, def);
    }

    public static void putString(String key, String value) {
        kv().putString(key, value);
    }
}
