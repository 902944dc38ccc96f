/*
 * Stand-in for the ShuMeng device-id SDK's entry class (cn.shuzilm.core.Main), a vendor AAR with a native library
 * that can't be had or run here. Written from ShuMengInit: init with the app's key, then an id query whose answer
 * comes later on the main thread. The id is made from the device's Settings.Secure.ANDROID_ID (SHA-256, hex); it
 * is empty before init or on a device without ANDROID_ID.
 */
package cn.shuzilm.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Main {
    /** Receives the device id asked for with getQueryID. */
    public interface QueryListener {
        void onResult(String id);
    }

    private static String appKey;

    private Main() {
    }

    public static void init(Context context, String key) {
        appKey = key;
    }

    /** Asks for the device id for {@code channel}; {@code listener} gets it later on the main thread. */
    public static void getQueryID(Context context, String channel, String message, int flag,
            QueryListener listener) {
        String id = appKey == null ? "" : idOf(context);
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(id));
    }

    private static String idOf(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) return "";
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(androidId.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
