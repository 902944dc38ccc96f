/*
 * Obtains the device OAID through MdidSdkHelper and hands it to an OaidCallback, logging each
 * stage through OaidLogger. fetchOaid loads a certificate from an asset named after the package,
 * which is retried on later calls until it succeeds. It then applies a timeout from RemoteConfig
 * and calls InitSdk with a supplier callback. The result reaches the caller either from that
 * supplier callback or, for the failure codes InitSdk returns, directly here. In every path
 * written here, an empty string means that no OAID was obtained.
 */
package app.oaid;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.pojo.IdSupplierImpl;

import analytics.OaidLogger;
import sdk.app.AppHolder;
import app.config2.RemoteConfig;
import app.device.DeviceInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class OaidFetcher {

    /**
     * Becomes true only when InitCert reports success; a failed or thrown attempt leaves it false,
     * so the next fetch tries again.
     */
    public boolean certInitialized = false;
    /**
     * Passed to InitSdk as its debug flag.
     */
    public boolean debugMode = DeviceInfo.isDebuggable();

    public interface OaidCallback {
        void onResult(String oaid);

    }

    public void fetchOaid(Context context, OaidCallback oaidCallback) {
        OaidLogger.reportLog("start get oaid");
        OaidLogger.markStart();
        if (!certInitialized) {
            try {
                // The asset name is the package name. If reading the asset fails,
                // loadPemFromAssets returns an empty string, and that is what InitCert receives.
                certInitialized = MdidSdkHelper.InitCert(context, loadPemFromAssets(context, context.getPackageName() + ""));
                OaidLogger.reportLog("cert init success");
            } catch (Error | Exception e) {
                e.printStackTrace();
                OaidLogger.reportError("cert init fail", e);
            }
        }
        try {
            MdidSdkHelper.setGlobalTimeout(AppHolder.getContainer().createInstance(RemoteConfig.class).getOaidTimeout());
            OaidLogger.reportLog("set timeout config");
        } catch (Error | Exception e) {
            e.printStackTrace();
            OaidLogger.reportError("set timeout config fail", e);
        }

        int errCode = 0;
        try {
            OaidLogger.reportLog("call init sdk");
            // Each path of this supplier callback calls oaidCallback once, with either the OAID or
            // an empty string.
            errCode = MdidSdkHelper.InitSdk(context, debugMode, true, false, false, supplier -> {
                if (supplier == null) {
                    OaidLogger.reportFailed("supplier is null");
                    oaidCallback.onResult("");
                    return;
                }
                OaidLogger.reportLog("onResult support:" + supplier.isSupported() + ",limit:" + supplier.isLimited() + ",oaid:" + supplier.getOAID()
                );
                String oaid = supplier.getOAID();
                if (TextUtils.isEmpty(oaid)) {
                    OaidLogger.reportFailed("result is null");
                    oaidCallback.onResult("");
                } else {
                    OaidLogger.reportSuccess(oaid);
                    oaidCallback.onResult(oaid);
                }
            });
            OaidLogger.reportLog("cal init sdk success:" + errCode);
        } catch (Error | Exception e) {
            OaidLogger.reportError("cal init sdk fail", e);
            // If InitSdk throws, the callback still receives an empty string and the result-code
            // checks below are skipped.
            oaidCallback.onResult("");
            return;
        }

        new IdSupplierImpl();

        // result codes returned by MdidSdkHelper.InitSdk
        if (errCode == 1008616) {
            Log.w("DemoHelper", "cert not init or check not pass");
            OaidLogger.reportFailed("cert fail");
            oaidCallback.onResult("");
            return;
        }
        if (errCode == 1008612) {
            Log.w("DemoHelper", "device not supported");
            OaidLogger.reportFailed("device not support");
            oaidCallback.onResult("");
            return;
        }
        if (errCode == 1008613) {
            Log.w("DemoHelper", "failed to load config file");
            OaidLogger.reportFailed("config file fail");
            oaidCallback.onResult("");
            return;
        }
        if (errCode == 1008611) {
            Log.w("DemoHelper", "manufacturer not supported");
            OaidLogger.reportFailed("manufacturer not supported");
            oaidCallback.onResult("");
            return;
        }
        if (errCode == 1008614) {
            Log.i("DemoHelper", "result delay (async)");
            return;
        }
        if (errCode == 1008615) {
            Log.w("DemoHelper", "sdk call error");
            OaidLogger.reportFailed("sdk call error");
            oaidCallback.onResult("");
            return;
        }
        if (errCode == 1008610) {
            Log.i("DemoHelper", "result ok (sync)");
            return;
        } else {
            // An unrecognised code is only logged, and the callback is not called on this path.
            Log.w("DemoHelper", "getDeviceIds: unknown code: " + errCode);
        }
    }

    /**
     * Reads the asset line by line and ends each line with '\n', so the result ends with a newline
     * even if the file did not. Any IOException, including a missing asset, produces an empty
     * string instead of an exception.
     */
    public static String loadPemFromAssets(Context context, String assetsName) {
        try (InputStream in = context.getAssets().open(assetsName);
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
                sb.append('\n');
            }
            return sb.toString();
        } catch (IOException e) {
            Log.e("DemoHelper", "loadPemFromAssetFile failed");
            return "";
        }
    }
}
