/*
 * The contract for the app's remote config: loading the stored copy, starting async requests,
 * telling ConfigListener listeners when one ends, and exposing the values read from it.
 */
package app.config2;

import org.json.JSONObject;

import ad.base.ListenerRegistry;
import sdk.app.module.config.ad.PostLoadConfig;

/** The remote config (ConfigManager): requests, the stored copy, and the values read from it. */
public interface RemoteConfig extends PostLoadConfig, ListenerRegistry<ConfigListener> {

    String getLanguage();

    boolean requestCountry();

    long getOaidTimeout();

    String getConfigTag();

    boolean isConfigMatched();

    long getIcTime();

    boolean isPermissionRequestEnabled();

    boolean isConfigLoaded();

    boolean isCloseOnPolicyRefused();

    /**
     * The requestConfigAsync overloads differ in what starts the request: a force flag, a source
     * code, or a source with the tag that listeners get back.
     */
    boolean requestConfigAsync(boolean force);

    boolean isNotifyEnabled();

    boolean requestConfigAsync(int source);

    String getPageUrl();

    int getPolicyDialogMax();

    JSONObject getConfigJson();

    boolean isForegroundServiceOn();

    boolean loadConfigSync();

    int getPermissionRequestMax();

    boolean requestConfigAsync(int source, String tag);

    boolean isKeepAlive();

    /** Reports a new step (source) of the permission flow to the config backend. */
    void postLoad(int source);
}
