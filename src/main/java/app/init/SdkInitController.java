/*
 * Coordinates startup of the ad SDKs and notifies registered AdListeners of each stage. init does
 * nothing unless permissions are granted and it runs on the main thread. It may launch
 * TransparentActivity when no activity is current, starts the SDKs when the policy is agreed or
 * keep-alive is configured, and then starts SdkInitializer when notifications are enabled.
 * startSdkInit registers a completion listener, calls initSdks and records a pending step id. When
 * that listener fires, finishStep removes the id and finishIfDone sets finished and sends onReady
 * once nothing is pending. preload marks the policy agreed and takes the same start path without
 * those checks.
 */
package app.init;

import android.content.Context;
import android.os.Looper;

import ad.mediation.loader.AdListenerAdapter;
import sdk.app.AppHolder;
import app.ad.AdController;
import app.ad.AdListener;
import app.ad.api.AdProvider;
import app.compat.ServiceLocator;
import app.config2.RemoteConfig;
import app.device.PermissionUtil;
import app.device.PermissionUtils;
import cm.lib.core.im.CMObserver;
import cm.logic.tool.TransparentActivity;
import cm.logic.utils.ShuMengInit;
import sdk.ads.mediation.AppRuntime;
import sdk.init.SdkInitializer;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the ad SDK and notifies listeners once every pending init step has completed.
 */
public class SdkInitController extends CMObserver<AdListener> implements AdController {
    /**
     * Ids of init steps still outstanding; addPending refuses duplicates, so one finishStep call
     * clears one id.
     */
    public List<String> pending = new ArrayList<>();
    public Context context;
    /**
     * Set by finishIfDone once pending is empty and returned by isAdReady; nothing here sets it
     * back to false.
     */
    public boolean finished = false;

    public SdkInitController() {
        context = AppHolder.getApplication();
        initFields();
    }

    @Override
    public void init() {
        // Off the main thread or without permissions, none of the steps below run, including the
        // SdkInitializer start.
        if (PermissionUtil.checkPermissions(context) && isMainThread()) {
            if (AppRuntime.currentActivity == null) {
                try {
                    TransparentActivity.launch(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (PermissionUtils.isPolicyAgreed() ||
                    ServiceLocator.createBusiness(RemoteConfig.class).isKeepAlive()) {
                startSdkInit();
            }

            /**
             * 加载sdk初始化
             * @see SdkInitializer#init(Context)
             */
            if (ServiceLocator.createBusiness(RemoteConfig.class).isNotifyEnabled()) {
                AppHolder.getInstance().createInstance(SdkInitializer.class).init(context);
            }
        }
    }

    @Override
    public boolean isAdReady() {
        return finished;
    }

    @Override
    public void preload() {
        PermissionUtils.setPolicyAgreed(true);
        startSdkInit();
        notifyListener(AdListener::onPreload);
    }

    @Override
    public void finishStep(String id) {
        // Ids that are unknown or already finished are ignored, so a repeated completion does not
        // trigger finishIfDone again.
        if (pending.contains(id)) {
            pending.remove(id);
            finishIfDone();
        }
    }

    public final void initFields() {
    }

    public void addPending(String id) {
        if (!pending.contains(id)) {
            pending.add(id);
        }
    }

    public final void finishIfDone() {
        if (pending.size() == 0) {
            finished = true;
            notifyListener(AdListener::onReady);
        }
    }

    /**
     * The listener is registered before initSdks is called and removes itself on its first
     * completion, so it reports at most once.
     */
    public final void startSdkInit() {
        final AdProvider adProvider = ServiceLocator.createAdManager();
        adProvider.addListener(new AdListenerAdapter() {
            @Override
            public void onSdkInitComplete() {
                adProvider.removeListener(this);
                finishStep("reduce_type_sdk_init");
            }
        });
        adProvider.initSdks();
        addPending("reduce_type_sdk_init");

        ShuMengInit.init(context);
        notifyListener(AdListener::onInitStarted);
    }

    public final boolean isMainThread() {
        // Compares the calling thread's Looper with the main Looper; a thread with no Looper gets
        // null and therefore false.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
