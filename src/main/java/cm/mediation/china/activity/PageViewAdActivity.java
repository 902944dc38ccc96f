/*
 * Shows an already loaded ad on a full-screen page with a countdown close button. start queues the
 * bean in a static list and launches the page. onCreate takes the oldest queued bean, has the
 * mediation manager draw it into the frame layout, and closes the page when the provider reports a
 * close for the same ad key. A ticker counts down and then turns the counter into an X that
 * notifies the bean's listener and closes the page. onDestroy stops the ticker and releases the ad
 * by its key.
 */
package cm.mediation.china.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cm.mediation.china.bean.AdBean;
import cm.tt.cmmediationchina.R;

import ad.base.Ticker;
import sdk.core.CoreHolder;
import sdk.ads.mediation.AppRuntime;
import ad.mediation.loader.AdMediationManager;
import ad.mediation.loader.AdListenerAdapter;
import app.ad.api.AdInfo;
import app.ad.api.AdProvider;
import ad.stats.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class PageViewAdActivity extends AppCompatActivity {
    public AdBean mAdBean;
    public Ticker mTicker;

    /**
     * This is the countdown value. Each tick decrements it before it is checked, so the counter
     * shows 2, 1, 0 and then X on the fourth tick.
     */
    public int startTime = 3;
    public static List<AdBean> sAdBeanList = new ArrayList<>();

    public static boolean start(Context context, AdBean adBean) {
        try {
            // A bean without a loaded ad object is rejected here, because onCreate would only
            // close the page again.
            if (context != null && adBean != null && adBean.mObjectAd != null) {
                Intent intent = new Intent(context, PageViewAdActivity.class);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                sAdBeanList.add(adBean);
                ActivityUtil.startActivitySafely(context, intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_ad_view);

        try {
            // remove(0) throws on an empty list. The empty catch leaves mAdBean null, so the check
            // below closes the page.
            mAdBean = sAdBeanList.remove(0);
        } catch (Exception e) {

        }

        if (mAdBean == null || mAdBean.mObjectAd == null) {
            finish();
            return;
        }

        FrameLayout frameLayout = findViewById(R.id.fl_container);
        // The provider instance is cast to AdMediationManager to reach showAdInView. The ad is
        // drawn before the close listener is registered.
        AdMediationManager adMediationManager = (AdMediationManager) AppRuntime.getInstance().createInstance(AdProvider.class);
        adMediationManager.showAdInView(mAdBean, frameLayout, null);
        adMediationManager.addListener(this, new AdListenerAdapter() {
            @Override
            public void onAdClosed(AdInfo adInfo) {
                if (TextUtils.equals(adInfo.getAdKey(), PageViewAdActivity.this.mAdBean.mAdKey)) {
                    PageViewAdActivity.this.finish();
                }
            }
        });

        TextView tv_time = findViewById(R.id.tv_time);

        // 每秒倒计时, 结束后显示关闭按钮
        mTicker = CoreHolder.getInstance().createInstance(Ticker.class);

        mTicker.start(1000L, 1000L, (n) -> {
            // Trace from 3: the ticks leave 2, 1 and 0, and each is shown. The fourth tick makes
            // the value -1, which is below zero, so the counter switches to X and the ticker
            // stops.
            if (--startTime < 0) {
                tv_time.setText("X");
                mTicker.stop();

                // The click handler is attached only after the countdown ends, so tapping the
                // counter earlier does nothing. It tells the bean's listener about the close
                // before closing the page.
                tv_time.setOnClickListener(v -> {
                    if (mAdBean != null && mAdBean.mIAdPlatformMgrListener != null) {
                        mAdBean.mIAdPlatformMgrListener.onAdClose();
                    }
                    finish();
                });
            } else {
                tv_time.setText(String.valueOf(startTime));
            }
        });
    }

    /**
     * The empty override stops the back key from closing the page. The only ways out are the X or
     * an ad close.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Stopping the ticker here covers pages that close before the countdown reaches X.
            if (mTicker != null) {
                mTicker.stop();
            }
            AdProvider adProvider = AppRuntime.getInstance().createInstance(AdProvider.class);
            adProvider.releaseAd(mAdBean.mAdKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
