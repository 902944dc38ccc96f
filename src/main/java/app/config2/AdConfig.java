package app.config2;

import org.json.JSONObject;

import ad.base.ListenerRegistry;
import sdk.app.module.config.ad.AdShowConfig;

/** The remote config (ConfigManager): requests, the stored copy, and the values read from it. */
public interface AdConfig extends AdShowConfig, ListenerRegistry<ConfigListener> {

    String getSplashId();

    boolean checkDeviceInfo();

    long getLastShowTime();

    String getUserGroup();

    boolean isAdAvailable();

    long getLastLoadTime();

    boolean isFirstLaunch();

    boolean isInBlacklist();

    boolean isEnabled();

    boolean showSplash(boolean isFirstLaunch);

    boolean isLoading();

    boolean loadSplash(int source);

    String getAppId();

    int getSplashCount();

    JSONObject getConfigJson();

    boolean isShowing();

    boolean loadConfigSync();

    int getStatus();

    boolean checkAdPosition(int source, String position);

    boolean isOpen();

    /** Reports a new step (source) of the permission flow to the config backend. */
    void setLevel(int source);
}
