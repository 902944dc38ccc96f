/*
 * Shows an express interaction ad over this activity and keeps the activity open until that ad
 * closes. start() appends a bean to the static queue and launches the activity. onCreate takes the
 * head of the queue and shows the ad only when the bean holds an AdHolder whose tag is a
 * TTNativeExpressAd; in that case it registers a listener on AdProvider that finishes the activity
 * when an ad with this bean's key closes. In every other case the activity finishes at once.
 * onPause reports the close and onDestroy releases the ad by key.
 */
package cm.mediation.china.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import cm.mediation.china.bean.AdBean;
import cm.tt.cmmediationchina.R;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import sdk.ads.mediation.AppRuntime;
import ad.mediation.loader.AdListenerAdapter;
import app.ad.api.AdInfo;
import app.ad.api.AdProvider;
import ad.holder.AdHolder;
import ad.callback.AdDisplayListener;
import ad.callback.AdEventListener;
import ad.stats.ActivityUtil;
import ad.stats.CollectionUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class TTInterstitialActivity extends AppCompatActivity {

    /**
     * Separate queue from NativeInterstitialAdActivity's; start() appends and onCreate removes
     * index 0.
     */
    public static ArrayList<AdBean> sAdBeanList = new ArrayList<>();

    public View mDislikeView;
    public boolean mHasShowDownloadActive = false;
    public AdDisplayListener mAdPlatformMgr;
    public AdEventListener mListener;
    public ImageView mCloseImageView;
    public String mAdKey;
    public AdBean mAdBean;
    public ViewGroup mRootView = null;
    public RequestManager mRequestManager;
    public ImageView mAdImageView;
    public AdListenerAdapter mMediationMgrListener;
    public boolean mCloseReported = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.applyFullscreen(this);
        setContentView(R.layout.activity_tt_interstitial);

        // On an empty queue mAdBean and mAdKey stay null, so onDestroy skips releaseAd. In onPause
        // the null mAdBean throws, and the catch there absorbs it.
        if (CollectionUtil.isEmpty(sAdBeanList)) {
            finish();
            return;
        }

        mAdBean = sAdBeanList.remove(0);
        mRequestManager = Glide.with(this);

        boolean isSuccess = false;
        // Fetched once so the anonymous listener can capture it and remove itself from the same
        // provider.
        final AdProvider adProvider = AppRuntime.getInstance().createInstance(AdProvider.class);
        if (mAdBean != null) {
            mAdKey = mAdBean.mAdKey;
            Object adDataObject = mAdBean.getObjectAd();
            if (adDataObject instanceof AdHolder) {
                AdHolder holder = (AdHolder) adDataObject;
                mAdPlatformMgr = holder.getPlatform();
                mListener = holder.getListener();
                Object ad = holder.getTag();
                // Only this tag type is shown. Any other bean leaves isSuccess false, and the
                // finish() below then leads onPause to report the close.
                if (ad instanceof TTNativeExpressAd) {
                    TTNativeExpressAd ttNativeExpressAd = (TTNativeExpressAd) ad;
                    ttNativeExpressAd.showInteractionExpressAd(this);
                    isSuccess = true;
                    mMediationMgrListener = new AdListenerAdapter() {
                        @Override
                        public void onAdClosed(AdInfo adInfo) {
                            // Only a close for this bean's key finishes the activity; closes for
                            // other keys are ignored and the listener stays registered.
                            if (TextUtils.equals(mAdBean.mAdKey, adInfo.getAdKey())) {
                                // The ad reported its close itself, so onPause does not repeat it.
                                mCloseReported = true;
                                adProvider.removeListener(this);
                                finish();
                            }
                        }
                    };
                    adProvider.addListener(this, mMediationMgrListener);
                }
            }
        }

        if (!isSuccess) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mAdKey is set only after a bean was dequeued, so an activity that finished on an empty
        // queue releases nothing.
        if (!TextUtils.isEmpty(mAdKey)) {
            AppRuntime.getInstance().createInstance(AdProvider.class).releaseAd(mAdKey);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause runs first on every way out, so the close is reported whatever finished the
        // activity, unless the ad has reported it already.
        if (this.isFinishing() && !mCloseReported) {
            try {
                if (mAdBean.mIAdPlatformMgrListener != null) {
                    mAdBean.mIAdPlatformMgrListener.onAdClose();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same queue-and-launch steps as NativeInterstitialAdActivity.start, but with no analytics
     * event. Returns false on null inputs or on an exception, and a bean added before the
     * exception stays queued.
     */
    public static boolean start(Context context, AdBean adBean) {
        try {
            if (context == null || adBean == null || adBean.mObjectAd == null) {
                return false;
            }

            Intent intent = new Intent(context, TTInterstitialActivity.class);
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
}
