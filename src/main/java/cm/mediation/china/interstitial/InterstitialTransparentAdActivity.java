/*
 * Shows an interstitial through the display listener that the mediation manager registers for the
 * ad item's platform, with this activity as the host. start appends the AdBean to a static list
 * and launches the activity, and onCreate removes the oldest bean. The activity finishes when a
 * close event carries its ad key, releases the ad by key in onDestroy, and ignores the back key.
 */
package cm.mediation.china.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cm.mediation.china.bean.AdBean;

import sdk.ads.mediation.AppRuntime;
import app.ad.api.AdInfo;
import app.ad.api.AdProvider;
import ad.mediation.loader.AdListenerAdapter;
import ad.mediation.loader.AdMediationManager;
import ad.callback.AdDisplayListener;
import ad.stats.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class InterstitialTransparentAdActivity extends AppCompatActivity {
    public static List<AdBean> sAdBeanList = new ArrayList<>();

    public AdBean mAdBean;

    public static boolean start(Context context, AdBean adBean) {
        try {
            if (context == null || adBean == null || adBean.mObjectAd == null) {
                return false;
            }
            Intent intent = new Intent(context, InterstitialTransparentAdActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            sAdBeanList.add(adBean);
            ActivityUtil.startActivitySafely(context, intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityUtil.applyFullscreen(this);
        try {
            mAdBean = sAdBeanList.remove(0);
        } catch (Exception ignored) {
        }

        if (null == mAdBean || null == mAdBean.mObjectAd) {
            finish();
            return;
        }
        // The cast requires the AdProvider instance to be an AdMediationManager, because
        // getPlatform is reached only through that type.
        AdMediationManager mediationManager = (AdMediationManager) AppRuntime.getInstance().createInstance(AdProvider.class);
        // A platform with no registered display listener yields null and ends the activity before
        // anything is shown.
        AdDisplayListener displayListener = mediationManager.getPlatform(mAdBean.mIAdItem.getPlatform());
        if (null == displayListener) {
            finish();
            return;
        }
        displayListener.showInterstitial(mAdBean, this);

        mediationManager.addListener(this, new AdListenerAdapter() {
            @Override
            public void onAdClosed(AdInfo adInfo) {
                // Matching on the ad key stops close events from other ads from finishing this
                // activity.
                if (TextUtils.equals(adInfo.getAdKey(), mAdBean.getAdKey())) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The try also absorbs the failure when mAdBean is null because onCreate found nothing
        // queued, along with any failure inside releaseAd.
        try {
            AdProvider adProvider = AppRuntime.getInstance().createInstance(AdProvider.class);
            adProvider.releaseAd(mAdBean.mAdKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The back key is swallowed, so the activity closes only through the ad's close event.
     */
    @Override
    public void onBackPressed() {

    }
}
