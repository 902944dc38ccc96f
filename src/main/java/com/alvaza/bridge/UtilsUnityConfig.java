/*
 * Static bridge to the remote configuration held by RemoteConfig from AppHolder and to the A/B
 * test index from IdProvider, exposing the config as JSON text and forwarding request-complete
 * events to an IConfigListener.
 */
package com.alvaza.bridge;

import androidx.annotation.Nullable;

import sdk.core.CoreHolder;
import ad.base.IdProvider;
import sdk.app.AppHolder;
import app.config2.RemoteConfig;
import app.config2.ConfigListener;

import org.json.JSONObject;

public class UtilsUnityConfig {

    public static String getConfig() {
        // A null config gives "". When the JSON has a "config" key holding an object, only that
        // object's text is returned. If the value is not an object, getJSONObject throws, the
        // trace is printed, and the whole config is returned instead.
        JSONObject config = AppHolder.getInstance().createInstance(RemoteConfig.class).getConfigJson();
        if (config == null) {
            return "";
        }
        if (config.has("config")) {
            try {
                return config.getJSONObject("config").toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return config.toString();
    }

    public static boolean isConfigLoaded() {
        return AppHolder.getInstance().createInstance(RemoteConfig.class).isConfigLoaded();
    }

    public static int getAbTestIndex() {
        return CoreHolder.getInstance().createInstance(IdProvider.class).getIndex();
    }

    public static void sendLevelUpEvent(int index) {

    }

    public static void requestConfigAsync(boolean showSplash) {
        AppHolder.getInstance().createInstance(RemoteConfig.class).requestConfigAsync(showSplash);
    }

    public static void addConfigListener(IConfigListener listener) {
        // Each call registers a new wrapper. onLoaded fires after every async request, successful
        // or not, with the tag ignored; file-load completions do not reach the listener.
        AppHolder.getInstance().createInstance(RemoteConfig.class).addListener(new ConfigListener() {
            public void onLoadConfigAsyncComplete(boolean isFile) {
            }

            @Override
            public void onRequestConfigAsyncComplete(boolean isSuccess, @Nullable String tag) {
                listener.onLoaded();
            }
        });
    }


}
