/*
 * Sends the app's events and crash reports. init stores the context, switches and URLs, then posts
 * any crash file left by the previous run. Every event method funnels into logEvent, which writes
 * to logcat when logEnabled and posts a parameter map when upload is on and a context and log URL
 * are set. Nothing is queued, so an event logged before init or while uploads are off is dropped.
 * All state is static and shared by every caller.
 */
package app.device;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import ad.base.HttpResponse;
import ad.base.RequestClient;
import ad.base.ResponseHandler;
import sdk.core.CoreHolder;

/**
 * The app's event log. Events (event, key, JSON data) are posted to the log URL given to init through the core
 * RequestClient; with the local log on they are also written to logcat. A crash is written to a file as the app
 * dies and posted to the crash URL on the next start.
 */
public class Analytics {

    public static final String TAG = "Analytics";
    public static final String CRASH_FILE = "crash.log";

    public static Context context;
    /** Events are posted (the app's log setting is off). */
    public static boolean upload;
    /** Events and text logs also go to logcat. */
    public static boolean logEnabled;
    public static String logUrl;
    public static String crashUrl;
    /**
     * While entry is null, events carry neither entry field, and entryScene alone is never sent.
     */
    public static String entry;
    public static String entryScene;

    public static void init(Context ctx, boolean uploadOn, boolean localLog, String logUrl, String crashUrl, Object extra) {
        context = ctx;
        upload = uploadOn;
        logEnabled = localLog;
        Analytics.logUrl = logUrl;
        Analytics.crashUrl = crashUrl;
        // Runs after the fields are set, since reportCrash needs the context and the crash URL.
        reportCrash();
    }

    public static void setLogEnabled(boolean on) {
        logEnabled = on;
    }

    /** Where the user came from (a push, a shortcut...); sent with each later event. */
    public static void setEntry(String from, String scene) {
        entry = from;
        entryScene = scene;
    }

    public static void setEntry(String from) {
        // Clears the scene, so later events send an empty entry_scene.
        setEntry(from, null);
    }

    public static void logEvent(String event, String key, JSONObject data) {
        if (logEnabled) {
            Log.i(TAG, event + " " + key + " " + data);
        }
        if (!upload || context == null || TextUtils.isEmpty(logUrl)) {
            return;
        }
        // An event "page" with key "home" and no data sends key "home", data "{}" and the current
        // time in ms, plus the entry fields only when an entry is set.
        Map<String, String> params = new HashMap<>();
        params.put("event", event);
        params.put("key", key == null ? "" : key);
        params.put("data", data == null ? "{}" : data.toString());
        params.put("time", String.valueOf(System.currentTimeMillis()));
        if (entry != null) {
            params.put("entry", entry);
            params.put("entry_scene", entryScene == null ? "" : entryScene);
        }
        // No response handler, so a failed post is not retried.
        post(logUrl, params, null);
    }

    /**
     * trackEvent, track, report, logData and log are synonyms of logEvent; only the two-argument
     * trackEvent passes a null key, which is sent as an empty string.
     */
    public static void trackEvent(String event, String key, JSONObject data) {
        logEvent(event, key, data);
    }

    public static void trackEvent(String event, JSONObject data) {
        logEvent(event, null, data);
    }

    public static void track(String event, String key, JSONObject data) {
        logEvent(event, key, data);
    }

    public static void report(String event, String key, JSONObject data) {
        logEvent(event, key, data);
    }

    public static void logData(String event, String key, JSONObject data) {
        logEvent(event, key, data);
    }

    public static void log(String event, String key, JSONObject data) {
        logEvent(event, key, data);
    }

    public static void logPage(String page, JSONObject data) {
        logEvent("page", page, data);
    }

    /**
     * The text-log methods only write to logcat, and only when logEnabled; they are never posted.
     */
    public static void log(String tag, String msg) {
        if (logEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (logEnabled) {
            Log.i(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    public static void logDebug(String msg) {
        log(TAG, msg);
    }

    public static void logError(String tag, String msg) {
        if (logEnabled) {
            Log.e(tag, msg);
        }
    }

    /** Writes the stack trace to the crash file at once (the process is about to end). */
    public static void logException(Throwable ex) {
        Log.e(TAG, "crash", ex);
        if (context == null) {
            return;
        }
        StringWriter sw = new StringWriter();
        ex.printStackTrace(new PrintWriter(sw));
        // The file is overwritten, so only the latest crash before the next start is kept; a write
        // error is ignored.
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), CRASH_FILE))) {
            out.write(sw.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception ignored) {
        }
    }

    /** Posts the crash file that a previous run left; it is deleted once the server took it. */
    public static void reportCrash() {
        // Needs init to have run; before that there is nothing to read or post to.
        if (context == null || TextUtils.isEmpty(crashUrl)) {
            return;
        }
        final File file = new File(context.getFilesDir(), CRASH_FILE);
        if (!file.isFile()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The time sent is the file's last-modified time, when the crash was written, not when it
        // is posted.
        params.put("crash", new String(readBytes(file), StandardCharsets.UTF_8));
        params.put("time", String.valueOf(file.lastModified()));
        post(crashUrl, params, new ResponseHandler() {
            @Override
            public void onResponse(String url, Map<String, String> headers, Object response, HttpResponse responseData) {
                // A failed or unanswered post keeps the file, so the next init sends it again.
                if (responseData != null && responseData.isSuccess()) {
                    file.delete();
                }
            }
        });
    }

    private static void post(String url, Map<String, String> params, ResponseHandler handler) {
        // The RequestClient is fetched from the core container on each post; without one the post
        // is silently skipped.
        RequestClient client = CoreHolder.getInstance().createInstance(RequestClient.class);
        if (client != null) {
            client.requestAsync(url, null, params, null, handler);
        }
    }

    private static byte[] readBytes(File file) {
        try (java.io.FileInputStream in = new java.io.FileInputStream(file)) {
            // The buffer is sized from the file length and filled until full or end of stream; any
            // error gives an empty array, so an empty crash text is posted.
            byte[] bytes = new byte[(int) file.length()];
            int n = 0;
            while (n < bytes.length) {
                int r = in.read(bytes, n, bytes.length - n);
                if (r < 0) break;
                n += r;
            }
            return bytes;
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
