/*
 * Shows a splash ad on a full-screen page. start puts the ad bean and its display listener into
 * two static lists and launches the page. onCreate then takes the oldest entry from each list as a
 * pair. The listener draws the splash into the layout's container, and the page closes if drawing
 * fails or if the ad provider reports a close for the same ad key.
 */
package cm.mediation.china.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import cm.lib.tool.CMBaseActivity;
import cm.mediation.china.bean.AdBean;
import cm.tt.cmmediationchina.R;

import ad.mediation.loader.AdListenerAdapter;
import app.ad.api.AdInfo;
import app.ad.api.AdProvider;
import ad.callback.AdDisplayListener;
import ad.stats.ActivityUtil;
import ad.stats.CollectionUtil;
import sdk.ads.mediation.AppRuntime;

import java.util.ArrayList;
import java.util.List;

public class CMSplashAdActivity extends CMBaseActivity {

    /**
     * Entries are removed only by onCreate, oldest first. The two lists are paired by position, so
     * every request must add to both.
     */
    public static List<AdBean> sAdBeanList = new ArrayList<>();
    public static List<AdDisplayListener> sAdDisplayListenerList = new ArrayList<>();

    public String mAdKey;
    public AdBean adBean;

    public static boolean start(Context context, AdBean adBean, AdDisplayListener adDisplayListener) {

        // Any null argument returns false before anything is queued, which keeps the two lists the
        // same length.
        if (context == null || adBean == null || adDisplayListener == null) {
            return false;
        }

        try {
            sAdBeanList.add(adBean);
            sAdDisplayListenerList.add(adDisplayListener);

            Intent intent = new Intent(context, CMSplashAdActivity.class);
            // A non-Activity context, such as the application context, has no task to join, so the
            // launch needs FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ActivityUtil.startActivitySafely(context, intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.applyFullscreen(this);
        setContentView(R.layout.activity_cm_splash);
        // This handles a launch with nothing queued, such as a recreated page. The page closes
        // without showing anything.
        if (CollectionUtil.isEmpty(sAdBeanList) || CollectionUtil.isEmpty(sAdDisplayListenerList)) {
            finish();
            return;
        }

        adBean = sAdBeanList.remove(0);
        AdProvider adProvider = AppRuntime.getInstance().createInstance(AdProvider.class);
        adProvider.addListener(this, new AdListenerAdapter() {
            @Override
            public void onAdClosed(AdInfo adInfo) {
                // The provider listener hears closes for every ad, so only a close whose key
                // matches this bean's key ends this page.
                if (TextUtils.equals(CMSplashAdActivity.this.adBean.mAdKey, adInfo.getAdKey())) {
                    CMSplashAdActivity.this.finish();
                }
            }
        });
        AdDisplayListener adDisplayListener = sAdDisplayListenerList.remove(0);

        ViewGroup container = findViewById(R.id.container);
        if (container != null) {
            // post delays drawing until the container is attached. A false result from
            // showSplashView closes the page.
            container.post(() -> {
                boolean successful = adDisplayListener.showSplashView(adBean, container);
                if (!successful) {
                    finish();
                }
            });
        }
    }
}
