/*
 * Holds the API host set through setHost and builds URLs on it, and hands back the device JSON
 * built by DeviceInfo.
 */
package app.device;

import android.content.Context;

import org.json.JSONObject;

/** The server host of the app's API and the device information sent with requests. */
public class CommonInfo {

    public static String host;

    public static void setHost(String h) {
        host = h;
    }

    /** A path of the app's API as a full URL on the host; a full URL stays as it is. */
    public static String resolveUrl(String path) {
        if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
            return path;
        }
        return "http://" + host + path;
    }

    public static JSONObject build(Context context) {
        return DeviceInfo.buildDeviceJson(context);
    }
}
