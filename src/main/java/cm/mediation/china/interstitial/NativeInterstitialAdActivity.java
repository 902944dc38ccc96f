/*
 * Shows one queued ad full-screen, above a close button. start() appends an AdBean to the static
 * sAdBeanList and launches the activity. showAdView, called from onCreate and again from
 * onNewIntent, takes the head of that list and picks a view builder by the runtime type of the ad
 * object, then binds the view into one of two layout containers. The close button, back and the
 * home or recents keys all go through reportClose. onDestroy unregisters the receiver and releases
 * the ad by its key.
 */
package cm.mediation.china.interstitial;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cm.mediation.china.bean.AdBean;
import cm.tt.cmmediationchina.R;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.device.JsonUtils;
import app.device.Analytics;
import sdk.ads.mediation.AppRuntime;
import app.ad.api.AdProvider;
import ad.holder.AdHolder;
import ad.holder.NativeUnifiedHolder;
import ad.holder.KsFeedHolder;
import ad.holder.TtExpressHolder;
import ad.tt.feed.AdNativeView;
import ad.tt.feed.BaiduNativeView;
import ad.tt.feed.GdtNativeView;
import ad.tt.feed.KsNativeAdView;
import ad.tt.feed.MintegralNativeAdView;
import ad.tt.feed.TtCombNativeView;
import ad.tt.feed.TtFeedAdView;
import ad.stats.ActivityUtil;
import ad.stats.AdViewUtil;
import ad.stats.GdtSdkInitializer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NativeInterstitialAdActivity extends AppCompatActivity {

    /**
     * Static queue shared with start(), first in, first out: start() appends and showAdView
     * removes index 0, so beans are shown in the order they were queued.
     */
    public static List<AdBean> sAdBeanList = new ArrayList<>();
    public ViewStub mVs;
    public AdBean mAdBean;
    public boolean mCloseReported = false;

    /**
     * Several close paths lead here (close button, back, home or recents). mCloseReported keeps
     * onAdClose to one call for the life of this instance. Listener exceptions are swallowed.
     */
    private void reportClose() {
        if (mCloseReported) {
            return;
        }
        mCloseReported = true;
        try {
            if (mAdBean.mIAdPlatformMgrListener != null) {
                mAdBean.mIAdPlatformMgrListener.onAdClose();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS from onCreate until onDestroy; only the "homekey"
     * and "recentapps" reasons count as leaving the ad, and other reasons are ignored.
     */
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null
                    && !TextUtils.isEmpty(intent.getAction())
                    && TextUtils.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS, intent.getAction())) {
                String reason = intent.getStringExtra("reason");
                if (TextUtils.equals(reason, "homekey") || TextUtils.equals(reason, "recentapps")) {
                    // Finishes before reporting, in the same order as the close button.
                    NativeInterstitialAdActivity.this.finish();
                    reportClose();
                }
            }
        }
    };

    /**
     * Registration failures are swallowed; an AssertionError is dropped without a trace, while
     * other exceptions are printed.
     */
    private void registerHomeReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(mReceiver, intentFilter);
        } catch (AssertionError e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paints the status bar white; on API 23 (M) and later, the light-status-bar flag is added to
     * the current flags so the icons draw dark and stay visible. Below M, only the colour changes.
     */
    private void setLightStatusBar() {
        getWindow().setStatusBarColor(Color.WHITE);
        View decor = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int ui = decor.getSystemUiVisibility();
            ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(ui);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is applied before setContentView, so it is in effect when the layout is
        // inflated.
        ActivityUtil.applyFullscreen(this);
        setContentView(R.layout.activity_native_interstitial);
        setLightStatusBar();

        findViewById(R.id.iv_close).setOnClickListener(v -> {
            finish();
            reportClose();
        });

        mVs = findViewById(R.id.view_stub_full);
        // showAdView may call finish() on an empty queue, but the receiver is still registered
        // afterwards, which keeps the unregister in onDestroy from throwing.
        showAdView();
        registerHomeReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Both calls share one try, so if unregistering throws, releaseAd is skipped. A null
            // mAdBean also lands in the catch.
            unregisterReceiver(mReceiver);
            AppRuntime.getInstance().createInstance(AdProvider.class).releaseAd(mAdBean.mAdKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Takes the next queued bean into mAdBean, so onDestroy releases only the key of the last
        // bean shown.
        showAdView();
    }

    private void showAdView() {
        try {
            // On an empty list, remove(0) throws IndexOutOfBoundsException and it is caught, so
            // mAdBean keeps its old value: null on the first call, or the bean already shown when
            // called from onNewIntent, which then passes the check below.
            mAdBean = sAdBeanList.remove(0);
        } catch (Exception e) {
        }
        if (mAdBean == null || mAdBean.mObjectAd == null) {
            finish();
            return;
        }

        // The show_ad event is sent only once a bean with an ad object exists, and carries the
        // same key and page as the start_ad event in start().
        JSONObject object = new JSONObject();
        JsonUtils.put(object, "key", mAdBean.mAdKey);
        JsonUtils.put(object, "page", "native");
        Analytics.track("alert", "show_ad", object);

        try {
            // Branches are tested in this order and the first match wins. NativeUnifiedHolder and
            // TtExpressHolder views go into fl_gdt_container; the others go into
            // fl_native_container. An object that matches no branch binds nothing.
            if (mAdBean.mObjectAd instanceof NativeUnifiedHolder) {
                // self-rendered into the interstitial layout
                View gdtView = GdtSdkInitializer.inflateNativeAd(this, ((NativeUnifiedHolder) mAdBean.mObjectAd).nativeAd,
                        R.layout.layout_gdt_interstitial, false);
                AdViewUtil.bindAdView(gdtView, findViewById(R.id.fl_gdt_container), mAdBean);
            } else if (mAdBean.mObjectAd instanceof TtExpressHolder) {
                View ttView = ((TtExpressHolder) mAdBean.mObjectAd).ttExpressAd.getExpressAdView();
                AdViewUtil.bindAdView(ttView, findViewById(R.id.fl_gdt_container), mAdBean);
            } else if (mAdBean.mObjectAd instanceof TTNativeExpressAd) {
                TTNativeExpressAd ttAd = (TTNativeExpressAd) mAdBean.mObjectAd;
                View ttView = ttAd.getExpressAdView();
                AdViewUtil.bindAdView(ttView, findViewById(R.id.fl_native_container), mAdBean);
            } else if (mAdBean.mObjectAd instanceof KsFeedHolder) {
                View ksView = ((KsFeedHolder) mAdBean.mObjectAd).ksFeedAd.getFeedView(this);
                AdViewUtil.bindAdView(ksView, findViewById(R.id.fl_native_container), mAdBean);
            } else if (mAdBean.mObjectAd instanceof AdHolder) {
                AdHolder holder = (AdHolder) mAdBean.mObjectAd;

                // pick the native view for the ad's platform
                AdNativeView nativeView = null;
                // An unknown platform matches no case, so a null view is passed to bindAdView. Any
                // exception here is swallowed and the activity stays open with only the close
                // button.
                switch (holder.getPlatform().getAdPlatform()) {
                    case "tt_comb":
                        nativeView = new TtCombNativeView(this, holder, null);
                        break;
                    case "tt":
                        nativeView = new TtFeedAdView(this, holder, null);
                        break;
                    case "gdt":
                        nativeView = new GdtNativeView(this, holder, null);
                        break;
                    case "ks":
                        nativeView = new KsNativeAdView(this, holder, null);
                        break;
                    case "baidu_ad":
                        nativeView = new BaiduNativeView(this, holder, null);
                        break;
                    case "mintegral":
                        nativeView = new MintegralNativeAdView(this, holder, null);
                        break;
                }

                AdViewUtil.bindAdView(nativeView, findViewById(R.id.fl_native_container), mAdBean);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity before the close is reported.
        super.onBackPressed();
        reportClose();
    }

    /**
     * Returns false when the context, the bean or its ad object is null, or when a step throws. An
     * exception after add() leaves the bean queued even though false is returned. A non-Activity
     * context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static boolean start(Context context, AdBean adBean) {
        try {
            if (context == null || adBean == null || adBean.mObjectAd == null) {
                return false;
            }

            Intent intent = new Intent(context, NativeInterstitialAdActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // queued here, taken by showAdView()
            sAdBeanList.add(adBean);

            JSONObject object = new JSONObject();
            JsonUtils.put(object, "key", adBean.mAdKey);
            JsonUtils.put(object, "page", "native");
            Analytics.track("alert", "start_ad", object);

            ActivityUtil.startActivitySafely(context, intent);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

}
