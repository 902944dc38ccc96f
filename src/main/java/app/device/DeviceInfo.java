/*
 * Collects device and app facts into static caches and a JSON snapshot. Identifiers are resolved
 * through layered caches: static fields first, then SharedPrefs or SharedStore, then system
 * services, files or a content provider, with each value found written back so later calls skip
 * the slower source. getDeviceIdentifier picks the first non-empty value from the stored device
 * id, getAndroidId, getImei and getInstallationUuid. buildDeviceJson gathers these with build,
 * version, country, channel, locale and screen data. getImei and getMacAddress return an empty
 * string unless PermissionUtils reports privacy allowed and agreement given.
 */
package app.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import ad.base.IdProvider;

import sdk.core.CoreHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

public class DeviceInfo {

    /**
     * Filled lazily by getCachedDeviceId from the factory's IdProvider; once it is non-empty, it
     * is returned without asking the factory again.
     */
    public static String cachedDeviceId;
    /**
     * In-memory copy of the IP country; setIpCountry also persists it, and getIpCountry reloads it
     * from SharedStore when it is empty.
     */
    public static String ipCountry;
    /**
     * Uppercased SIM country code, kept after the first non-empty read.
     */
    public static String simCountry;
    /**
     * Set by setAppChannel; getChannelVersion joins it with the process name.
     */
    public static String appChannel;
    public static JSONObject extraInfo;
    public static String thirdPartyId;
    public static int bufferSize = 4096;
    /**
     * Derived from the FLAG_DEBUGGABLE bit in setAppChannel; it stays false until that method runs
     * with a non-null context.
     */
    public static boolean isDebuggable;

    /**
     * Writes a fresh random UUID string, encoded with the platform default charset, to the given
     * file and replaces any earlier content; the stream is closed even if the write fails.
     */
    public static void writeNewUuid(File installation) throws IOException {
        String uuid = UUID.randomUUID().toString();
        FileOutputStream out = new FileOutputStream(installation);
        try {
            out.write(uuid.getBytes());
        } finally {
            out.close();
        }
    }

    /**
     * Decodes the whole stream as UTF-8, 2048 chars at a time, and closes the stream afterwards,
     * including when reading throws; a null stream yields the placeholder "No Contents".
     */
    public static String readStream(InputStream is) throws IOException {
        String contents = "No Contents";
        if (is != null) {
            final Writer writer = new StringWriter();
            char[] buffer = new char[2048];
            try {
                Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } finally {
                is.close();
            }
            contents = writer.toString();
        }
        return contents;
    }

    public static JSONObject getExtraInfo() {
        return extraInfo;
    }

    public static String getBrand() {
        return android.os.Build.BRAND;
    }

    public static String getModel() {
        return android.os.Build.MODEL;
    }

    public static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static boolean isDebuggable() {
        return isDebuggable;
    }

    public static void setAppChannel(Context context, String channel) {
        if (context == null) {
            return;
        }
        // Any non-zero result of masking the flags with FLAG_DEBUGGABLE marks the app as
        // debuggable.
        isDebuggable = 0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
        appChannel = channel;
    }

    /**
     * Joins channel and process name with an underscore, e.g. channel "store" in process
     * "app:remote" gives "store_app:remote"; an empty process name returns the channel alone,
     * which is null if setAppChannel never ran.
     */
    public static String getChannelVersion() {
        String processName = PermissionUtil.getProcessName(CoreHolder.getApplication());
        if (!TextUtils.isEmpty(processName)) {
            return appChannel + "_" + processName;
        }
        return appChannel;
    }

    public static String getThirdPartyId() {
        return thirdPartyId;
    }

    public static void setThirdPartyId(String marketSource) {
        thirdPartyId = marketSource;
    }

    /**
     * Empty or null ids are ignored, so an already stored value is never overwritten with nothing.
     */
    public static void setShumengId(String id) {
        if (!TextUtils.isEmpty(id)) {
            SharedPrefs.putString("shumeng_id", id);
        }
    }

    /**
     * Like setShumengId, an empty value leaves the stored OAID untouched.
     */
    public static void setOaid(String oaid) {
        if (!TextUtils.isEmpty(oaid)) {
            SharedPrefs.putString("lib_oaid", oaid);
        }
    }

    /**
     * Returns the stored value, or an empty string when none was saved.
     */
    public static String getShumengId() {
        return SharedPrefs.getString("shumeng_id", "");
    }

    public static String getLibOaid() {
        return SharedPrefs.getString("lib_oaid", "");
    }

    /**
     * Returns a per-install id: SharedPrefs key cm_uuid first, then the INSTALLATION file in the
     * app's files directory, which is created with a new UUID if absent, with the file text copied
     * into SharedPrefs. Being static synchronized, only one call at a time can check for and
     * create the file. Any failure is swallowed, and whatever uuid held is returned, possibly
     * empty or null.
     */
    public synchronized static String getInstallationUuid(Context context) {
        if (context == null) {
            return null;
        }
        String uuid = SharedPrefs.getString("cm_uuid");
        if (!TextUtils.isEmpty(uuid)) return uuid;
        final File installation = new File(context.getFilesDir(), "INSTALLATION");

        try {
            if (!installation.exists()) {
                writeNewUuid(installation);
            }
            uuid = readFileText(installation);
            SharedPrefs.putString("cm_uuid", uuid);
        } catch (Exception ignored) {

        }
        return uuid;
    }

    /**
     * Reads the whole file into a byte array sized from the file length and decodes it with the
     * platform default charset.
     */
    public static String readFileText(File file) throws IOException {
        RandomAccessFile f = new RandomAccessFile(file, "");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();

        return new String(bytes);
    }

    /**
     * Reads the SIM country ISO code, uppercases it and caches it in simCountry; an empty code is
     * not treated as cached, so it is read again on the next call.
     */
    public static String getSimCountry(Context context) {
        if (context == null) {
            return null;
        }

        if (!TextUtils.isEmpty(simCountry)) {
            return simCountry;
        }

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        simCountry = telephonyManager.getSimCountryIso().toUpperCase();
        return simCountry;
    }

    /**
     * A null context or an empty country leaves both the field and the stored value unchanged.
     */
    public static void setIpCountry(Context context, String ipCountry) {
        if (context == null || TextUtils.isEmpty(ipCountry)) {
            return;
        }

        DeviceInfo.ipCountry = ipCountry;
        SharedStore.putString("ip_country", ipCountry);
    }

    /**
     * The in-memory value wins; otherwise the stored value, possibly null, is loaded and cached in
     * the field, and the context is checked only on that path.
     */
    public static String getIpCountry(Context context) {
        if (!TextUtils.isEmpty(ipCountry)) {
            return ipCountry;
        }

        if (context == null) {
            return null;
        }
        ipCountry = SharedStore.getString("ip_country", null);
        return ipCountry;
    }

    /**
     * Joins the default locale's language and country, e.g. "en_US"; a locale with no country
     * gives "en_".
     */
    public static String getLocale() {
        return Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
    }

    /**
     * Scans the network interfaces for one named wlan0, ignoring case, builds a string from each
     * byte of its hardware address and then drops the final character. It returns "" when wlan0
     * has no hardware address, and null when wlan0 is absent or enumeration throws.
     */
    public static String getWlanMacAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (intf.getName().equalsIgnoreCase("wlan0")) {
                    byte[] mac = intf.getHardwareAddress();
                    if (mac == null) {
                        return "";
                    }

                    StringBuilder buf = new StringBuilder();
                    for (byte aMac : mac) {
                        buf.append(String.format("", aMac));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    return buf.toString();
                }
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Returns "" unless privacy is allowed and the user agreed. A non-empty WifiInfo address is
     * returned directly; an empty one triggers getWlanMacAddress and, if that gives null,
     * readMacFromSystem. A null WifiInfo, a null address or an exception in the fallbacks all end
     * in "".
     */
    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        if (!PermissionUtils.isPrivacyAllowed()) return "";

        if (!PermissionUtils.isAgreed()) return "";

        String macAddress;
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return "";
        }
        if ("".equals(wifiInfo.getMacAddress())) {
            try {
                macAddress = getWlanMacAddress();
                if (macAddress != null) {
                    return macAddress;
                } else {
                    return readMacFromSystem(wifiManager);
                }
            } catch (IOException e) {
                Log.e("MobileAccess", "Erreur lecture propriete Adresse MAC");
            } catch (Exception e) {
                Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
            }
        } else {
            if (wifiInfo.getMacAddress() != null) {
                return wifiInfo.getMacAddress();
            } else {
                return "";
            }
        }
        return "";
    }

    // Temporarily enables Wi-Fi to read the MAC from sysfs, then restores the previous state
    public static String readMacFromSystem(WifiManager wifiManager) throws Exception {
        int wifiState = wifiManager.getWifiState();
        wifiManager.setWifiEnabled(true);
        try {
            File fl = new File("/sys/class/net/wlan0/address");
            FileInputStream fin = new FileInputStream(fl);
            String ret = readStream(fin);
            fin.close();
            return ret;
        } finally {
            // Only the enabled state is restored as enabled; any other earlier state, such as
            // enabling or unknown, is restored as disabled.
            boolean enabled = WifiManager.WIFI_STATE_ENABLED == wifiState;
            wifiManager.setWifiEnabled(enabled);
        }
    }

    /**
     * Returns a cached value first; otherwise it queries a content provider whose URI, column,
     * selection key and argument all come from HashUtils.decode, using a different URI below
     * Android M. A non-empty first-row value is cached. Any Exception or Error returns null, and
     * the cursor is closed in every case.
     */
    public static String getAndroidId(Context context) {
        String android_id = SharedPrefs.getString("");
        if (!TextUtils.isEmpty(android_id)) {
            return android_id;
        }

        Cursor cursor = null;
        String param = "";

        try {
            param = HashUtils.decode("");
            String nameID = HashUtils.decode("");
            String contentProviderURI;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                contentProviderURI = HashUtils.decode("");
            } else {
                contentProviderURI = HashUtils.decode("");
            }
            String securityId = HashUtils.decode("");
            cursor = context.getContentResolver().query(Uri.parse(contentProviderURI), new String[]{nameID}, param + "=?", new String[]{securityId}, null);
            if (cursor != null && cursor.moveToNext()) {
                android_id = cursor.getString(0);
            }
            if (!TextUtils.isEmpty(android_id)) SharedPrefs.putString("", android_id);
        } catch (Exception | Error ex) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return android_id;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        String imei = SharedPrefs.getString("cm_imei");
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }

        if (!PermissionUtils.isPrivacyAllowed()) return "";

        if (!PermissionUtils.isAgreed()) return "";

        if (!PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE))
            return "";

        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();

            if (!TextUtils.isEmpty(imei)) {
                SharedPrefs.putString("cm_imei", imei);
                return imei;
            }

            imei = tm.getSimSerialNumber();
            if (!TextUtils.isEmpty(imei)) {
                SharedPrefs.putString("cm_imei", imei);
            }
        } catch (Exception ignored) {

        }

        return imei;
    }

    // Falls back from the cached id to the android id, the IMEI and finally the installation UUID
    @SuppressLint("HardwareIds")
    public static String getDeviceIdentifier(final Context context) {
        // A null context gives "unknown" without touching any cache.
        if (context == null) {
            return "unknown";
        }
        String deviceIdentifier = SharedPrefs.getString("cm_device_id");
        if (!TextUtils.isEmpty(deviceIdentifier)) {
            return deviceIdentifier;
        }
        // Each source's non-empty result is stored under cm_device_id, so the chosen identifier
        // stays fixed on later calls even if an earlier source becomes available afterwards.
        deviceIdentifier = getAndroidId(context);
        if (!TextUtils.isEmpty(deviceIdentifier)) {
            SharedPrefs.putString("cm_device_id", deviceIdentifier);
            return deviceIdentifier;
        }

        deviceIdentifier = getImei(context);
        if (!TextUtils.isEmpty(deviceIdentifier)) {
            SharedPrefs.putString("cm_device_id", deviceIdentifier);
            return deviceIdentifier;
        }

        deviceIdentifier = getInstallationUuid(context);
        if (!TextUtils.isEmpty(deviceIdentifier)) {
            SharedPrefs.putString("cm_device_id", deviceIdentifier);
            return deviceIdentifier;
        }

        // All sources empty gives "unknown", and nothing is stored, so the next call tries every
        // source again.
        return "unknown";
    }

    /**
     * Asks the CoreHolder object factory for an IdProvider on first use and keeps its id; an empty
     * id is not kept, so the factory is asked again on the next call.
     */
    public static String getCachedDeviceId() {
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        }

        IdProvider idProvider = CoreHolder.getObjectFactory().createInstance(IdProvider.class);
        cachedDeviceId = idProvider.getId();
        return cachedDeviceId;
    }

    /**
     * Unlike getDeviceIdentifier, a null context yields null here rather than "unknown".
     */
    public static String resolveDeviceId(Context context) {
        if (context == null) {
            return null;
        }
        return getDeviceIdentifier(context);
    }

    /**
     * Returns null for a null context; otherwise it builds one JSONObject with the device id,
     * brand, model, SDK level, OS release, app version code and name, SIM and IP country, channel
     * version, third-party id, locale, screen width and height, stored OAID, IMEI and android id,
     * each under a key from HashUtils.decode. Building it runs those getters, along with their
     * lookups and cache writes.
     */
    public static JSONObject buildDeviceJson(final Context context) {
        if (context == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        JsonUtils.put(json, HashUtils.decode(""), resolveDeviceId(context));
        JsonUtils.put(json, HashUtils.decode(""), getBrand());
        JsonUtils.put(json, HashUtils.decode(""), getModel());
        JsonUtils.put(json, HashUtils.decode(""), getSdkVersion());
        JsonUtils.put(json, HashUtils.decode(""), getOsVersion());
        JsonUtils.put(json, HashUtils.decode(""), PackageInfoUtils.getCurrentVersionCode(context));
        JsonUtils.put(json, HashUtils.decode(""), PackageInfoUtils.getCurrentVersionName(context));
        JsonUtils.put(json, HashUtils.decode(""), getSimCountry(context));
        JsonUtils.put(json, HashUtils.decode(""), getIpCountry(context));
        JsonUtils.put(json, HashUtils.decode(""), getChannelVersion());
        JsonUtils.put(json, HashUtils.decode(""), getThirdPartyId());
        JsonUtils.put(json, HashUtils.decode(""), getLocale());

        JsonUtils.put(json, HashUtils.decode(""), DisplayUtils.getScreenWidth(context));
        JsonUtils.put(json, HashUtils.decode(""), DisplayUtils.getScreenHeight(context));
        JsonUtils.put(json, HashUtils.decode(""), getLibOaid());

        JsonUtils.put(json, HashUtils.decode(""), getImei(context));
        JsonUtils.put(json, HashUtils.decode(""), getAndroidId(context));

        return json;
    }

}
