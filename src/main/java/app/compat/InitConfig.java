/*
 * Holds the values the host app passes at startup and rejects construction when any of the five
 * strings is null or empty. ServerConfig.init copies these values into its static fields. The
 * fields stay public and mutable, so the check covers only the constructor's arguments.
 */
package app.compat;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class InitConfig {

    @NonNull
    public String host;
    @NonNull
    public String sceneId;
    @NonNull
    public String channelId;
    @NonNull
    public String secret;
    @NonNull
    public String appKey;

    public boolean logEnabled;

    public boolean debugMode;

    /**
     * key becomes appKey and localLog becomes logEnabled.
     */
    public InitConfig(boolean debugMode, @NonNull String host, @NonNull String key, @NonNull String channelId, @NonNull String sceneId, @NonNull String secret, boolean localLog) {
        this.debugMode = debugMode;
        this.host = host;
        this.appKey = key;
        this.channelId = channelId;
        this.sceneId = sceneId;
        this.secret = secret;
        this.logEnabled = localLog;

        // TextUtils.isEmpty counts both null and "" as empty, so either one throws.
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(this.channelId) || TextUtils.isEmpty(this.sceneId) || TextUtils.isEmpty(secret)) {
            throw new RuntimeException("CMInitConfig初始化参数错误");
        }
    }

    @NonNull
    public String getHost() {
        return host;
    }

    @NonNull
    public String getCompositeKey() {
        // Plain concatenation with no separator; for example, channel "c1", scene "s2" and secret
        // "k3" give "c1s2k3". ServerConfig passes the result to DeviceInfo.setAppChannel.
        return getChannelId() + getSceneId() + getSecret();
    }

    @NonNull
    public String getSceneId() {
        return sceneId;
    }

    @NonNull
    public String getChannelId() {
        return channelId;
    }

    @NonNull
    public String getSecret() {
        return secret;
    }

    @NonNull
    public String getAppKey() {
        return appKey;
    }

    /** The channel the app was published through (utm_source). */
    @NonNull
    public String getChannel() {
        return channelId;
    }

    /** The campaign within the channel (utm_medium), sent beside the channel as the market id. */
    @NonNull
    public String getMarketId() {
        return sceneId;
    }

    /**
     * Reads ServerConfig's static state rather than this instance, so it reflects whichever config
     * ServerConfig.init last received.
     */
    public String getLogUrl() {
        return ServerConfig.getLogUrl();
    }

    public String getCrashUrl() {
        return ServerConfig.getCrashUrl();
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

}
