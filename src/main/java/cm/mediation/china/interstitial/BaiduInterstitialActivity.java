/*
 * Shows a Baidu native ad as a full-screen interstitial. start appends the AdBean to a static
 * list, logs a start_ad event and launches the activity. onCreate removes the oldest queued bean
 * and finishes at once if the bean or its ad object is missing. Otherwise it wires the close
 * button and asks the Baidu display listener to inflate the ad layout into the container. When the
 * activity is finishing, onPause reports the close to the bean's platform listener.
 */
package cm.mediation.china.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import cm.mediation.china.bean.AdBean;
import cm.tt.cmmediationchina.R;

import app.device.Analytics;
import app.device.JsonUtils;
import sdk.ads.mediation.AppRuntime;
import ad.callback.AdDisplayListener;
import ad.kuaishou.BaiduAdProvider;
import ad.holder.AdHolder;
import ad.stats.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BaiduInterstitialActivity extends AppCompatActivity {
    /**
     * Hand-off between start and onCreate: start appends and each onCreate removes index 0, so
     * beans are consumed in launch order; the list is shared by every instance.
     */
    public static List<AdBean> sAdBeanList = new ArrayList<>();

    public AdBean mAdBean;
    public AdHolder mNativeInfo = null;

    public FrameLayout mFlAdContainer;

    private void initAd() {

        JSONObject jsonObject = new JSONObject();
        try {
            JsonUtils.put(jsonObject, "key", mAdBean.mAdKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonUtils.put(jsonObject, "page", "baidu");
        // Logged each time initAd runs, after start has logged start_ad for the same key; both
        // events are tagged with page baidu.
        Analytics.track("alert", "show_ad", jsonObject);


        AdDisplayListener displayListener = AppRuntime.getInstance()
                .createInstance(AdDisplayListener.class, BaiduAdProvider.class);
        Bundle bundle = new Bundle();
        // The bundle tells the provider which layout to inflate for the native ad inside the
        // container, under the platform name that BaiduNativeView reads it by.
        bundle.putInt(displayListener.getAdPlatform(),
                R.layout.layout_baidu_interstitial);
        displayListener.showCustomNativeView(mAdBean, mFlAdContainer, bundle);


    }

    private void initView() {

        mFlAdContainer = findViewById(R.id.fl_ad_container);
        ImageView mIvClose = findViewById(R.id.iv_close);
        // Close only works when mObjectAd was an AdHolder. With any other type the tap does
        // nothing. The close itself is reported once, by onPause as the activity finishes.
        mIvClose.setOnClickListener(v -> {
            if (null != mNativeInfo) {
                finish();
            }
        });

    }

    public static void start(Context context, AdBean adBean) {
        if (context == null || adBean == null) {
            return;
        }

        Intent intent = new Intent(context, BaiduInterstitialActivity.class);
        // A non-Activity context such as an application or service has no task to join, so Android
        // needs the new-task flag to launch from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Queued before the launch request so onCreate can find it; nothing here removes it again
        // if no activity is created.
        sAdBeanList.add(adBean);

        JSONObject jsonObject = new JSONObject();
        try {
            JsonUtils.put(jsonObject, "key", adBean.mAdKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonUtils.put(jsonObject, "page", "baidu");
        Analytics.track("alert", "start_ad", jsonObject);

        ActivityUtil.startActivitySafely(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.applyFullscreen(this);
        setContentView(R.layout.activity_baidu_interstitial);


        try {
            // remove(0) throws on an empty list; the catch leaves mAdBean null, and the check
            // below then finishes the activity.
            mAdBean = sAdBeanList.remove(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == mAdBean || null == mAdBean.mObjectAd) {
            finish();
            return;
        }
        if (mAdBean.mObjectAd instanceof AdHolder) {
            mNativeInfo = (AdHolder) mAdBean.mObjectAd;
        }

        initView();
        initAd();
    }

    @Override
    public void onPause() {
        super.onPause();
        // isFinishing limits the close report to the final pause, whether it comes from the close
        // button or the back key, and skips ordinary backgrounding.
        if (isFinishing()) {
            try {
                if (mAdBean.mIAdPlatformMgrListener != null) {
                    mAdBean.mIAdPlatformMgrListener.onAdClose();
                }
            } catch (Exception ignore) {
            }
        }
    }
}
