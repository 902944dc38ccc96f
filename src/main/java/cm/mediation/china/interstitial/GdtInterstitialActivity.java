/*
 * Hosts a GDT unified interstitial as a popup over a narrowed, blank activity window. start
 * appends the AdBean to a static list and launches the activity, and onCreate takes the oldest
 * queued bean. It registers a close listener on the shared AdProvider, filtered by the bean's ad
 * key, and shows the UnifiedInterstitialAD stored as the AdHolder's tag. A matching close event
 * finishes the activity; onDestroy unregisters the listener and closes and destroys the ad.
 */
package cm.mediation.china.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cm.mediation.china.bean.AdBean;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import app.device.DisplayUtils;
import sdk.ads.mediation.AppRuntime;
import app.ad.api.AdInfo;
import app.ad.api.AdProvider;
import ad.mediation.loader.AdListenerAdapter;
import ad.holder.AdHolder;
import ad.stats.ActivityUtil;
import ad.stats.CollectionUtil;

import java.util.ArrayList;

public class GdtInterstitialActivity extends AppCompatActivity {

    public UnifiedInterstitialAD mUnifiedInterstitialAD;
    public static ArrayList<AdBean> sAdBeanList = new ArrayList<>();
    public String mAdKey;
    public AdProvider mMediationMgr;
    public AdListenerAdapter mListener;

    /**
     * Returns false when the context, bean or ad object is missing, or when building or launching
     * the intent throws; true means only that the launch was requested.
     */
    public static boolean start(Context context, AdBean adBean) {
        try {
            if (context == null || adBean == null || adBean.mObjectAd == null) {
                return false;
            }
            Intent intent = new Intent(context, GdtInterstitialActivity.class);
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.applyFullscreen(this);
        getWindow()
                .setLayout((int) (DisplayUtils.getScreenWidth(this) * 0.7),
                        DisplayUtils.getScreenHeight(this));
        // An empty TextView gives the activity its content; the ad is drawn in the popup window,
        // not in this layout.
        setContentView(new TextView(this));
        // An empty list means nothing was queued for this launch, so the activity closes before
        // any listener is registered.
        if (CollectionUtil.isEmpty(sAdBeanList)) {
            finish();
            return;
        }
        mMediationMgr = AppRuntime.getInstance().createInstance(AdProvider.class);
        AdBean adBean = sAdBeanList.remove(0);
        if (null != adBean) {
            mAdKey = adBean.getAdKey();
            mListener = new AdListenerAdapter() {

                @Override
                public void onAdClosed(AdInfo adInfo) {
                    // Close events for other ads reach this listener too; only an event whose key
                    // matches this activity's ad finishes it.
                    if (TextUtils.equals(mAdKey, adInfo.getAdKey())) {
                        if (null != mMediationMgr && null != mListener) {
                            // Unregistered before finishing so no further events reach the closing
                            // activity; onDestroy repeats the removal.
                            mMediationMgr.removeListener(mListener);
                        }
                        finish();
                    }
                }
            };
            mMediationMgr.addListener(this, mListener);
            // If the bean holds no AdHolder whose tag is a UnifiedInterstitialAD, nothing is shown
            // and the blank window stays open.
            if (adBean.getObjectAd() instanceof AdHolder) {
                AdHolder adHolder = (AdHolder) adBean.getObjectAd();
                if (adHolder.getTag() instanceof UnifiedInterstitialAD) {
                    mUnifiedInterstitialAD = (UnifiedInterstitialAD) adHolder.getTag();
                    mUnifiedInterstitialAD.showAsPopupWindow(this);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mMediationMgr) {
            mMediationMgr.removeListener(mListener);
        }
        // close and then destroy release the ad; nulling the field makes any later pass skip this
        // block.
        if (mUnifiedInterstitialAD != null) {
            mUnifiedInterstitialAD.close();
            mUnifiedInterstitialAD.destroy();
            mUnifiedInterstitialAD = null;
        }
    }
}
