/*
 * A component keeping three booleans that a remote config JSON updates and that callers read.
 */
package module.model.core.base.config;

import org.json.JSONObject;

import ad.base.Component;

/**
 * The app's switches from the remote config: WeChat login, the real-name check and the main screen. They read the
 * config's "config" object (or the JSON itself when it has none).
 */
public class ConfigModule implements Component {

    private boolean wechatLoginEnabled;
    private boolean authEnabled;
    private boolean mainEnabled;

    /** Back to the switches' defaults (all off) before a config is applied. */
    public void init() {
        wechatLoginEnabled = false;
        authEnabled = false;
        mainEnabled = false;
    }

    public void applyConfig(JSONObject json) {
        JSONObject config = json.optJSONObject("config");
        if (config == null) {
            config = json;
        }
        // Each optBoolean falls back to the current value, so a key absent from the config leaves
        // its switch unchanged. For example, {"config":{"auth":true}} turns on only auth. Call
        // init first to start from all off.
        wechatLoginEnabled = config.optBoolean("sign_in_wx", wechatLoginEnabled);
        authEnabled = config.optBoolean("auth", authEnabled);
        mainEnabled = config.optBoolean("main", mainEnabled);
    }

    public boolean isWechatLoginEnabled() {
        return wechatLoginEnabled;
    }

    public boolean isAuthEnabled() {
        return authEnabled;
    }

    public boolean isMainEnabled() {
        return mainEnabled;
    }
}
