/*
 * Sets up the app process in order: the MMKV store opens on attach, then onCreate saves the
 * instance, runs ServerConfig.init with the subclass's InitConfig, loads the stored remote config,
 * asks for the country and waits for the ad SDKs.
 */
package app.base;

import android.app.Application;
import android.content.Context;

import com.tencent.mmkv.MMKV;

import app.ad.AdController;
import app.ad.AdListener;
import app.compat.InitConfig;
import app.compat.ServerConfig;
import app.config.ConfigManager;
import app.config2.RemoteConfig;
import sdk.app.AppHolder;

/**
 * The application base: keeps the instance, opens the key-value stores as it attaches, wires the containers
 * through ServerConfig.init with the subclass's InitConfig, and tells the subclass when a config request has
 * ended (onConfigReady, with the config's debug switch) and when the ad SDKs are ready for the splash
 * (onSplashReady).
 */
public abstract class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    public abstract InitConfig getInitConfig();

    public void onConfigReady(boolean debug) {
    }

    public void onSplashReady() {
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Opened before onCreate, so every store can be used by the time ServerConfig.init runs.
        MMKV.initialize(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ServerConfig.init(this, getInitConfig(), true);
        final RemoteConfig config = AppHolder.getInstance().createInstance(RemoteConfig.class);
        // Registered before the sync load and the country request, so any request that ends later
        // reaches onConfigReady; the cast needs the instance to be a ConfigManager.
        config.addListener((success, tag) -> onConfigReady(((ConfigManager) config).debugEnabled));
        // A stored config calls onConfigReady at once, and each later request end calls it again.
        if (config.loadConfigSync()) {
            onConfigReady(((ConfigManager) config).debugEnabled);
        }
        config.requestCountry();
        AppHolder.getInstance().createInstance(AdController.class).addListener(new AdListener() {
            @Override
            public void onReady() {
                onSplashReady();
            }
        });
    }
}
