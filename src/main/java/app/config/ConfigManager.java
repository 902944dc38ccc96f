/*
 * Loads, stores and exposes the app's remote configuration, which controls switches, limits, ad
 * platform IDs and A/B test assignments. requestConfigAsync posts a device-info JSON from
 * buildBasicJson to the config URL on the task scheduler and passes the returned config, ad config
 * and A/B parts to applyConfigJson, which saves them to local files. loadConfigSync later replays
 * those files without saving them again. applyConfig copies individual values into the public
 * fields that the RemoteConfig getters return. When a request completes, the requesting flag and
 * configLoaded are updated and listeners are notified through the observer base class.
 */
package app.config;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import cm.lib.core.im.CMObserver;

import com.tencent.mmkv.MMKV;

import ad.abtest.AbTestConfig;
import ad.base.IdProvider;
import ad.base.RequestClient;
import ad.base.ResponseHandler;
import ad.base.HttpResponse;
import ad.base.MessageDispatcher;
import ad.base.TaskCallback;
import ad.config.PlatformIdProvider;
import ad.config.PlatformIdConfig;
import ad.mediation.loader.AdMediationManager;
import sdk.app.AppHolder;
import app.ad.api.AdProvider;
import app.config2.RemoteConfig;
import app.config2.ConfigListener;
import app.compat.Md5Util;
import app.compat.ServerConfig;
import app.device.HashUtils;
import app.device.DeviceInfo;
import app.device.FileUtils;
import app.device.JsonUtils;
import app.device.Analytics;
import app.device.SharedPrefs;
import app.device.CommonInfo;
import app.device.PermissionUtils;
import app.device.SharedStore;
import app.device.ServiceUtils;
import app.device.ServiceUtil;
import app.scene.SceneFactory;
import app.scene.api.ScenePluginApi;
import sdk.core.CoreHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 广告配置管理器
 * 负责从服务器或本地加载配置命令
 */
public class ConfigManager extends CMObserver<ConfigListener> implements RemoteConfig {

    /* ===== 上下文相关 ===================================================== */

    public Context             context       = null;    // 全局上下文
    /**
     * Background executor for the config and post-load network calls, created in initServices.
     */
    public MessageDispatcher   taskScheduler = null;    // 异步任务调度器
    /**
     * HTTP client used for both the asynchronous country lookup and the blocking config requests
     * run inside scheduler tasks.
     */
    public RequestClient       httpClient    = null;    // HTTP 请求客户端

    /* ===== 业务状态 ======================================= */

    public boolean configLoaded = false;    // 配置是否成功加载
    /**
     * Set to true before a config request is scheduled and cleared in its onComplete; while it is
     * true, loadConfigSync refuses to read the cache.
     */
    public boolean requesting   = false;    // 正在执行网络请求

    /* ===== 配置内容 ====================================================== */
    public JSONObject configJson = null;        // 原始配置 JSON 对象

    /* ===== 开关项 ================================================== */
    public boolean keepAlive      = false;
    /**
     * Returned by isNotifyEnabled and also pushed to PermissionUtils each time applyConfig runs.
     */
    public boolean notifyEnabled  = false;
    public boolean inspectEnabled = false;
    /**
     * Once a config turns this on, applyConfig writes init_alive to kv; nothing in this class ever
     * writes it back to false.
     */
    public boolean initAlive      = false;       // 初始化保活
    public boolean debugEnabled   = false;

    /* ===== 功能开关 ============================================== */
    public boolean featureEnabled = true;
    /**
     * Returned by isPermissionRequestEnabled; defaults to true until a config overrides it.
     */
    public int     policyDialogMax = 0;
    public int     permissionRequestMax = 0;
    /**
     * Milliseconds; overwritten from the oaid_time key, and kept at 5000 when the key is missing.
     */
    public long    oaidTimeout    = 5000L;       // OAID 时间
    public boolean adminMode      = false;       // admin 开关
    /**
     * Defaults to -1 until a config supplies ic_time.
     */
    public long    icTime         = -1L;

    /* ===== 分组与路由 ==================================================== */
    public String configTag    = "";
    public String language     = "";
    public String pageUrl      = "";            // 页面地址
    /**
     * Throttle for non-forced requests: 30 minutes means a new request is allowed only 1,800,000
     * ms after the last successful one.
     */
    public int    configIntervalMinutes = 30;          // 配置请求间隔（分钟）

    /**
     * Held only while a network result is applied, so that two finished requests cannot run
     * applyConfigJson at the same moment.
     */
    public final Object lock              = new Object();       // 同步锁

    /* ===== 其它 ========================================================== */
    public MMKV           kv           = null;         // MMKV 实例
    /**
     * Updated from sign_in_wx and included as wx_login in every config result log.
     */
    public boolean        wxSignIn     = false;     // 微信授权登录开关

    /**
     * initServices must run here because kv, taskScheduler and httpClient are used by almost every
     * other method, and any of them would fail on null without it.
     */
    public ConfigManager() {
        context = AppHolder.getApplication();
        initServices();
    }

    /* ===== RemoteConfig 接口实现 ========================================== */

    @Override
    public String getLanguage() {
        return language;
    }

    @Override
    public boolean requestCountry() {
        // A country that is already cached makes this return false without a request, so the
        // lookup happens at most until a country has been stored.
        String ip = DeviceInfo.getIpCountry(context);
        if (!TextUtils.isEmpty(ip)) {
            return false;
        }
        // Returns true only to say that a request was sent; the country arrives later through the
        // handler.
        String countryUrl = ServerConfig.getCountryUrl();
        if (TextUtils.isEmpty(countryUrl)) {
            return false;
        }
        // Failures are logged with a stringified response, or with "null" when there is no
        // response object at all.
        httpClient.requestAsync(countryUrl, null, null, null, new ResponseHandler() {
            @Override
            public void onResponse(String url, Map<String, String> headers, Object postData, HttpResponse response) {
                if (response == null || !response.isSuccess() || response.getBuffer() == null) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("success", false);
                        json.put("exception", response == null ? "null" : response.getText());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    Analytics.logEvent("debug", "request_country", json);
                    return;
                }
                // If the body fails to parse, code stays -1, so the check below short-circuits
                // before the null json is touched.
                int code = -1;
                JSONObject json = null;
                try {
                    json = new JSONObject(new String(response.getBuffer()));
                    code = JsonUtils.opt(json, "code", -1).intValue();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    // The country is stored only for code 1 with a data object; any other code is
                    // just logged.
                    if (1 == code && json.has("data")) {
                        String country = json.getJSONObject("data").getString("country");
                        DeviceInfo.setIpCountry(context, country);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // A result event is logged whether or not a country was stored.
                JSONObject result = new JSONObject();
                try {
                    result.put("success", response.isSuccess());
                    result.put("exception", response.getText());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                Analytics.logEvent("debug", "request_country", result);
            }
        });
        return true;
    }

    @Override
    public long getOaidTimeout() {
        return oaidTimeout;
    }

    @Override
    public String getConfigTag() {
        return configTag;
    }

    @Override
    public boolean isConfigMatched() {
        // A persisted flag that becomes true only after a successful config response to a request
        // made with mode 0 or 2.
        return SharedPrefs.getBoolean("config_match_success", false);
    }

    @Override
    public long getIcTime() {
        return icTime;
    }

    @Override
    public boolean isPermissionRequestEnabled() {
        // Exposed under this name, but it returns featureEnabled.
        return featureEnabled;
    }

    @Override
    public boolean isConfigLoaded() {
        return configLoaded;
    }

    @Override
    public boolean isCloseOnPolicyRefused() {
        // Returns inspectEnabled, which comes from the config like the other switches.
        return inspectEnabled;
    }

    @Override
    public boolean requestConfigAsync(boolean force) {
        // A forced request with action 3, mode 1 and source 7; because mode is 1, success never
        // sets config_match_success.
        return requestConfigAsync(force, 3, 1, 7, "");
    }

    @Override
    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    @Override
    public boolean requestConfigAsync(int source) {
        // The action is 0 when READ_PHONE_STATE is granted and 2 otherwise; mode 2 lets a
        // successful response mark the config as matched.
        int phoneState = PermissionUtils.hasPermission(context, "android.permission.READ_PHONE_STATE") ? 0 : 2;
        return requestConfigAsync(true, phoneState, 2, source, "");
    }

    @Override
    public String getPageUrl() {
        return pageUrl;
    }

    @Override
    public int getPolicyDialogMax() {
        return policyDialogMax;
    }

    /** 构建基础信息 JSON */
    public final JSONObject buildBasicJson(int configType, int action, int source) {
        // The second and third parameters receive whatever the caller passes in those positions:
        // requestConfigAsync passes action and mode, and postLoad passes type and 0.
        JSONObject json = CommonInfo.build(context);
        JsonUtils.put(json, HashUtils.decode(""), 3);
        JsonUtils.put(json, HashUtils.decode(""), configType);
        JsonUtils.put(json, HashUtils.decode(""), action);
        JsonUtils.put(json, HashUtils.decode(""), source);
        JsonUtils.put(json, HashUtils.decode(""), isNewUser());
        JsonUtils.put(json, HashUtils.decode(""), System.currentTimeMillis()); // 当前时间戳

        JsonUtils.put(json, HashUtils.decode(""), ServerConfig.config.getChannelId());
        JsonUtils.put(json, HashUtils.decode(""), ServerConfig.config.getMarketId());
        JsonUtils.put(json, HashUtils.decode(""), DeviceInfo.getAndroidId(context));
        // The IMEI is added only when it is non-empty, and only as its MD5 hash.
        String imei = DeviceInfo.getImei(context);
        if (!TextUtils.isEmpty(imei)) {
            JsonUtils.put(json, HashUtils.decode(""), Md5Util.md5(imei));
        }
        JsonUtils.put(json, HashUtils.decode(""), DeviceInfo.getLibOaid());
        // The MAC field is always present; a missing MAC is replaced by the literal "null" before
        // hashing.
        String mac = DeviceInfo.getMacAddress(context);
        if (TextUtils.isEmpty(mac)) {
            mac = "null";
        }
        // Colons are stripped before hashing, so "AA:BB:CC" is hashed as "AABBCC".
        mac = mac.replace(":", "").trim();
        JsonUtils.put(json, HashUtils.decode(""), Md5Util.md5(mac));
        JsonUtils.put(json, HashUtils.decode(""), DeviceInfo.getShumengId());
        return json;
    }

    /* ===== Getter / 工具方法 ================================================ */

    @Override
    public JSONObject getConfigJson() {
        return configJson;
    }

    @Override
    public boolean postLoad(int type, int source) {
        // Returns true once the task is scheduled, not when the post succeeds.
        String configUrl = ServerConfig.getConfigUrl();
        if (TextUtils.isEmpty(configUrl)) {
            return false;
        }
        Analytics.log("UtilsLog", "postLoad");
        taskScheduler.execute(new TaskCallback() {
            @Override
            public void run() {
                // The basic JSON is built on the scheduler thread, so identifiers and the
                // timestamp are read when the task runs.
                JSONObject basicJson = buildBasicJson(type, 0, source);
                HashMap<String, String> params = new HashMap<>();
                params.put("basic", basicJson.toString());
                JSONObject requestInfo = new JSONObject();
                JsonUtils.put(requestInfo, "para", basicJson.toString());
                Analytics.logEvent("debug", "post_load_request", requestInfo);
                long startTime = System.currentTimeMillis();
                HttpResponse response = httpClient.request(configUrl, params, null);
                long elapsed = System.currentTimeMillis() - startTime;
                // A missing response, a failed response or an empty body are all reported as
                // failures; the error text is cut to its first 300 characters.
                if (response == null || !response.isSuccess() || response.getBuffer() == null) {
                    // 失败详细记录
                    JSONObject result = new JSONObject();
                    try {
                        result.put("success", false);
                        String exception = "";
                        if (response == null) {
                            exception = "null";
                        } else if (!TextUtils.isEmpty(response.getText())) {
                            exception = response.getText();
                            if (exception.length() > 300) {
                                exception = exception.substring(0, 300);
                            }
                        }
                        result.put("exception", exception);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    JsonUtils.put(result, "cost_time", elapsed);
                    Analytics.logEvent("debug", "post_load_result", result);
                    return;
                }
                // 成功详细记录
                JSONObject result = new JSONObject();
                // The elapsed time covers only the blocking HTTP call, not the JSON building.
                JsonUtils.put(result, "cost_time", elapsed);
                try {
                    String content = new String(response.getBuffer());
                    result.put("success", response.isSuccess());
                    result.put("exception", response.getText());
                    result.put("content", content);
                    // On success the only state change is the new-user flag; the returned body is
                    // not applied as configuration.
                    applyNewUserEvent(new JSONObject(content));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                Analytics.logEvent("debug", "post_load_result", result);
            }
        });
        return true;
    }

    /** 初始化服务实例 */
    public final void initServices() {
        // The MMKV store is private to this class and keeps the foreground-service and init_alive
        // flags.
        kv            = MMKV.mmkvWithID("logic_config", 4);
        taskScheduler = CoreHolder.getInstance().createInstance(MessageDispatcher.class);
        httpClient    = CoreHolder.getInstance().createInstance(RequestClient.class);
    }

    /** 是否启用前台服务 */
    @Override
    public boolean isForegroundServiceOn() {
        // Reads the flag that applyConfig writes; it defaults to true if no config has been
        // applied yet.
        return kv.getBoolean("", true);
    }

    /** 从本地缓存同步加载配置 */
    @Override
    public boolean loadConfigSync() {
        // The main cache file must exist; the other two caches may be missing, in which case null
        // is passed and applyConfigJson skips those stages.
        if (!FileUtils.exists(FileUtils.getPath(context.getFilesDir().getAbsolutePath(), "config.dat"))) {
            return false;
        }
        // Skipped while a network request is in flight, so that the cache does not overwrite fresh
        // values mid-request.
        if (requesting) {
            return false;
        }
        Analytics.log("UtilsLog", "loadConfigSync");
        // save is false so that replaying the cache does not rewrite the files it was just read
        // from.
        configLoaded = applyConfigJson(JsonUtils.readFromFile(context, "config.dat"), JsonUtils.readFromFile(context, ""), JsonUtils.readFromFile(context, ""), false);
        JSONObject result = new JSONObject();
        try {
            result.put("success", configLoaded);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Analytics.logEvent("debug", "load_config", result);
        return configLoaded;
    }

    /* ===== 新用户事件 =================================================== */

    /** 新用户处理 */
    public final void applyNewUserEvent(JSONObject json) {
        // Flips the new-user flag to false once any response has a code_event_action other than
        // -1; this class never sets it back to true.
        if (JsonUtils.opt(json, "code_event_action", -1).intValue() != -1 &&
                SharedPrefs.getBoolean("logic_is_new_user", true)) {
            SharedPrefs.putBoolean("logic_is_new_user", false);   // 标记老用户
        }
    }

    /** 应用配置命令 */
    public final boolean applyConfigJson(JSONObject configObj, JSONObject adConfigObj, JSONObject abTestObj, boolean save) {
        // 1. 基础配置
        try {
            // Stage 1 replaces configJson and the public fields; an exception here returns false
            // before the ad and A/B stages run.
            if (configObj != null) {
                Analytics.logDebug("config:\n" + configObj.toString());
                configJson = configObj;
                if (configObj.has("config")) {
                    JSONObject configPart = configObj.getJSONObject("config");
                    // applyConfig runs only when a nested config object is present; otherwise
                    // configJson is replaced but the fields keep their old values.
                    applyConfig(configPart);
                }
                // Only network results are saved, so config.dat always holds the last config that
                // was applied from a response.
                if (save) {
                    JsonUtils.writeToFile(context, "config.dat", configObj);
                }
                // The cloud config ID is logged as 0 when the response does not carry one.
                long cloudConfigId = 0;
                if (configObj.has("cloud_config_id")) {
                    cloudConfigId = configObj.getLong("cloud_config_id");
                }
                JSONObject result = new JSONObject();
                JsonUtils.put(result, "cloudid", cloudConfigId);
                Analytics.logEvent("control", "result", result);
            }
        } catch (Exception ex) {
            try {
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        // 2. 广告配置
        try {
            // Stage 2 loads ad platform IDs and mediation settings from the same object; on an
            // exception it prints the stack trace and goes on to the A/B stage.
            if (adConfigObj != null) {
                Analytics.logDebug("" + adConfigObj.toString());
                JsonUtils.loadConfig(adConfigObj, PlatformIdProvider.class, PlatformIdConfig.class);
                JsonUtils.loadConfig(adConfigObj, AdProvider.class, AdMediationManager.class);

                // When saving, the ad config is written after it has been loaded, so the cache
                // matches what was applied.
                if (save) {
                    JsonUtils.writeToFile(context, "", adConfigObj);
                }
                long adConfigId = 0;
                if (adConfigObj.has("ad_config_id")) {
                    adConfigId = adConfigObj.getLong("ad_config_id");
                }
                JSONObject result = new JSONObject();
                JsonUtils.put(result, "adid", adConfigId);
                Analytics.logEvent("control", "result", result);
            }
        } catch (Exception ex) {
            try {
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        // 3. AB 测试配置
        try {
            // Stage 3 errors are swallowed, so a bad A/B payload never changes the returned value.
            if (abTestObj != null) {
                Analytics.logDebug("" + abTestObj.toString());
                // On save, the payload is compared with the cached copy: cached version 3 and
                // incoming version 5 loads and writes it, while an incoming version 3 is ignored.
                if (save) {
                    AbTestConfig abTestConfig = new AbTestConfig();
                    abTestConfig.Deserialization(abTestObj);
                    JSONObject cachedObj = JsonUtils.readFromFile(context, "");
                    AbTestConfig cachedConfig = new AbTestConfig();
                    cachedConfig.Deserialization(cachedObj);
                    if (cachedConfig.getVersion() < abTestConfig.getVersion()) {
                        JsonUtils.loadConfig(abTestObj, IdProvider.class, AbTestConfig.class);
                        JsonUtils.writeToFile(context, "", abTestObj);
                    }
                } else {
                    // When replaying the cache there is no version check; the payload is loaded
                    // only if it carries a non-empty ID.
                    AbTestConfig abTestConfig = new AbTestConfig();
                    abTestConfig.Deserialization(abTestObj);
                    if (!TextUtils.isEmpty(abTestConfig.getId())) {
                        JsonUtils.loadConfig(abTestObj, IdProvider.class, AbTestConfig.class);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    /** 是否是新用户 */
    public boolean isNewUser() {
        // Defaults to true, so a device counts as new until applyNewUserEvent clears the flag.
        return SharedPrefs.getBoolean("logic_is_new_user", true);
    }

    /** 应用配置项 */
    public void applyConfig(JSONObject configObj) {
        // The mediation manager receives the whole config object before any field here is updated.
        ServiceUtil.getMediationManager().handleConfig(configObj);

        // Each option defaults to the field's current value, so a key missing from this config
        // keeps the previous value instead of resetting it.
        wxSignIn = JsonUtils.opt(configObj, "sign_in_wx", wxSignIn).booleanValue();
        notifyEnabled = JsonUtils.opt(configObj, "", notifyEnabled).booleanValue();
        PermissionUtils.setNotifyEnabled(notifyEnabled);
        keepAlive = JsonUtils.opt(configObj, "", keepAlive).booleanValue();
        PermissionUtils.setKeepAlive(keepAlive);
        inspectEnabled  = JsonUtils.opt(configObj, "", inspectEnabled).booleanValue();
        initAlive       = JsonUtils.opt(configObj, "", initAlive).booleanValue();
        if (initAlive) {
            kv.putBoolean("init_alive", true);
        }

        // ic_time
        icTime = JsonUtils.opt(configObj, "ic_time", icTime).longValue();

        debugEnabled = JsonUtils.opt(configObj, "", debugEnabled).booleanValue();

        featureEnabled = JsonUtils.opt(configObj, "", featureEnabled).booleanValue();
        policyDialogMax = JsonUtils.opt(configObj, "", policyDialogMax).intValue();
        permissionRequestMax = JsonUtils.opt(configObj, "", permissionRequestMax).intValue();
        // The foreground option defaults to TRUE, not to the current value, so a config without it
        // turns the service back on.
        boolean foreground = JsonUtils.opt(configObj, "", Boolean.TRUE).booleanValue();
        kv.putBoolean("", foreground);
        // The value is read back from kv: when on, the foreground service is started; when off, a
        // stop broadcast is sent.
        if (isForegroundServiceOn()) {
            ServiceUtils.startForeground(context);
        } else {
            Intent intent = new Intent("action_stop_foreground_service");
            context.sendBroadcast(intent);
        }

        adminMode   = JsonUtils.opt(configObj, "admin", adminMode).booleanValue();

        JsonUtils.optList(configObj, "layer_judge_keys", new ArrayList<>(), String.class, null, null);
        // oaid_time
        oaidTimeout = JsonUtils.opt(configObj, "oaid_time", oaidTimeout).longValue();

        // The string options keep their current values when absent, and start from the empty
        // defaults.
        configTag      = JsonUtils.opt(configObj, "", configTag);
        language       = JsonUtils.opt(configObj, "", language);
        pageUrl        = JsonUtils.opt(configObj, "p_url", pageUrl);

        // Updates the throttle used by the next non-forced requestConfigAsync call.
        configIntervalMinutes = JsonUtils.opt(configObj, "config_time", configIntervalMinutes).intValue();
        SceneFactory.getInstance().createInstance(ScenePluginApi.class).attachContext(context);
    }

    @Override
    public int getPermissionRequestMax() {
        return permissionRequestMax;
    }

    @Override
    public boolean requestConfigAsync(int source, String tag) {
        // Same as requestConfigAsync(int), but the tag is passed on as position for logging and
        // for listeners.
        int phoneState = PermissionUtils.hasPermission(context, "android.permission.READ_PHONE_STATE") ? 0 : 2;
        return requestConfigAsync(true, phoneState, 2, source, tag);
    }

    /** 发起异步请求 */
    public boolean requestConfigAsync(boolean force, int action, int mode, int source, String position) {
        // A missing config URL returns false at once, and requesting stays untouched.
        final String configUrl = ServerConfig.getConfigUrl();
        if (TextUtils.isEmpty(configUrl)) {
            return false;
        }
        Analytics.log("UtilsLog", "requestConfigAsync");
        long lastRequestTime = SharedStore.getLong("request_config_time", 0L);
        // Throttle example: with a 30-minute interval and a last success 20 minutes ago, 1,200,000
        // is less than 1,800,000, so a non-forced call returns false.
        long startTime = System.currentTimeMillis();
        // 未强制且未到请求间隔时不请求
        if (!force && startTime - lastRequestTime < configIntervalMinutes * 60000L) {
            return false;
        }
        // Set before scheduling so that a loadConfigSync call during the request is refused.
        requesting = true;
        // A one-element array lets the anonymous callback write the result in run and read it in
        // onComplete.
        final boolean[] success = {false};
        taskScheduler.execute(new TaskCallback() {
            @Override
            public void run() {
                // action and mode fill the second and third positions of buildBasicJson.
                JSONObject basicJson = buildBasicJson(action, mode, source);
                HashMap<String, String> params = new HashMap<>();
                params.put("basic", basicJson.toString());
                JSONObject requestInfo = new JSONObject();
                JsonUtils.put(requestInfo, "url", configUrl);
                JsonUtils.put(requestInfo, "para", basicJson.toString());
                JsonUtils.put(requestInfo, "tag", position);
                Analytics.logEvent("debug", "config_request", requestInfo);
                long start = System.currentTimeMillis();
                // A blocking call, which is why it runs inside the scheduler task.
                HttpResponse response = httpClient.request(configUrl, params, null);
                long elapsed = System.currentTimeMillis() - start;
                // On this failure path success stays false, so onComplete neither records a
                // request time nor marks the config loaded.
                if (response == null || !response.isSuccess() || response.getBuffer() == null) {
                    // 失败详细记录
                    JSONObject result = new JSONObject();
                    try {
                        result.put("success", false);
                        String exception = "";
                        if (response == null) {
                            exception = "null";
                        } else if (!TextUtils.isEmpty(response.getText())) {
                            exception = response.getText();
                            // The error text is cut to its first 300 characters before logging.
                            if (exception.length() > 300) {
                                exception = exception.substring(0, 300);
                            }
                        }
                        result.put("exception", exception);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    JsonUtils.put(result, "tag", position);
                    JsonUtils.put(result, "cost_time", elapsed);
                    Analytics.logEvent("debug", "config_result", result);
                    return;
                }
                // 解析配置
                int code = -1;
                // If data is missing, getJSONObject throws after code has already been read, so
                // applyNewUserEvent is skipped and dataObj stays null.
                JSONObject dataObj = null;
                try {
                    JSONObject resp = new JSONObject(new String(response.getBuffer()));
                    // Codes other than 1 leave the config unapplied but still reach the result log
                    // below.
                    code   = JsonUtils.opt(resp, "code", -1).intValue();
                    dataObj = resp.getJSONObject("data");
                    applyNewUserEvent(resp);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // With code 1 and a null dataObj, the lookup below throws, the exception is
                // caught, and success stays false.
                if (1 == code) {
                    // Only modes 0 and 2 record the match; mode 1 does not, even on code 1.
                    if (mode == 0 || mode == 2) {
                        SharedPrefs.putBoolean("config_match_success", true);
                    }
                    try {
                        // All three parts are required, because getJSONObject throws if any one is
                        // missing and nothing is applied.
                        JSONObject configPart    = dataObj.getJSONObject("config");
                        JSONObject adConfigPart  = dataObj.getJSONObject("");
                        JSONObject abTestPart    = dataObj.getJSONObject("ab_test");
                        // save is true, so applied parts are written to the cache files for
                        // loadConfigSync.
                        synchronized (lock) {
                            success[0] = applyConfigJson(configPart, adConfigPart, abTestPart, true);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // 成功详细记录
                JSONObject result = new JSONObject();
                // This log is written for every parsed response, including codes other than 1.
                JsonUtils.put(result, "cost_time", elapsed);
                JsonUtils.put(result, "wx_login", wxSignIn);
                JsonUtils.put(result, "tag", position);
                try {
                    result.put("success", response.isSuccess());
                    result.put("exception", response.getText());
                    result.put("content", new String(response.getBuffer()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                Analytics.logEvent("debug", "config_result", result);
            }

            @Override
            public void onComplete() {
                // startTime is taken before scheduling, so the next throttle window is measured
                // from when the request began; failures leave the old time in place.
                if (success[0]) {
                    SharedStore.putLong("request_config_time", startTime);
                }
                // Overwritten on every completion, so a failed request sets configLoaded to false
                // even after an earlier successful cache load.
                configLoaded = success[0];
                requesting = false;
                // Listeners receive the same success value and the caller's position tag.
                notifyListener((ConfigListener l) -> l.onRequestConfigAsyncComplete(success[0], position));
            }

            @Override
            public void handleMessage(Message msg) {
            }
        });
        return true;
    }

    @Override
    public boolean isKeepAlive() {
        return keepAlive;
    }

    @Override
    public void postLoad(int source) {
        // The type is 0 when READ_PHONE_STATE is granted and 2 otherwise, and the boolean result
        // of the two-argument overload is dropped.
        postLoad(PermissionUtils.hasPermission(context, "android.permission.READ_PHONE_STATE") ? 0 : 2, source);
    }
}
