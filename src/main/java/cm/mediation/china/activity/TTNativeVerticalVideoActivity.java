/*
 * Shows a full-screen vertical video ad whose loaded object is either a TtExpressHolder or a
 * KsDrawAd. The ad is passed in through the static sAdBean, which onCreate moves into mAdBean and
 * then clears. start launches the page through a PendingIntent and falls back to a direct start.
 * onCreate also registers a receiver, so that pressing home or opening the recents list closes the
 * page and reports the close, the same as the back key. onDestroy unregisters that receiver and
 * releases the ad by its key.
 */
package cm.mediation.china.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cm.mediation.china.bean.AdBean;
import cm.tt.cmmediationchina.R;

import com.kwad.sdk.api.KsDrawAd;

import ad.holder.TtExpressHolder;
import app.ad.listener.ExpressAdInteractionListener;
import ad.stats.ActivityUtil;
import ad.stats.AdViewUtil;
import sdk.ads.mediation.AppRuntime;
import app.ad.api.AdProvider;

public class TTNativeVerticalVideoActivity extends AppCompatActivity {

    /**
     * This is a single slot that callers fill before calling start. A second assignment before
     * onCreate runs replaces the first bean.
     */
    public static AdBean sAdBean;
    public AdBean mAdBean;
    public boolean mCloseReported = false;

    /**
     * Both the back key and the home/recents receiver can end the screen, and mCloseReported makes the
     * close notice fire only once. For a TtExpressHolder the notice goes to holder.tag only when that
     * is an ExpressAdInteractionListener; for a KsDrawAd it goes to the bean's own listener.
     */
    private void reportClose() {
        if (mCloseReported) {
            return;
        }
        mCloseReported = true;
        try {
            if (mAdBean != null && mAdBean.mObjectAd instanceof TtExpressHolder) {
                TtExpressHolder holder = (TtExpressHolder) mAdBean.mObjectAd;
                if (holder.tag instanceof ExpressAdInteractionListener) {
                    ((ExpressAdInteractionListener) holder.tag).onClose();
                }
            } else if (mAdBean != null && mAdBean.mObjectAd instanceof KsDrawAd && mAdBean.mIAdPlatformMgrListener != null) {
                mAdBean.mIAdPlatformMgrListener.onAdClose();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the screen first, then reportClose sends the close notice.
        super.onBackPressed();
        reportClose();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.applyFullscreen(this);
        setContentView(R.layout.activity_tt_native_video);
        // If nothing was passed in, for example when the page is recreated after the slot was
        // cleared, the page closes at once.
        if (sAdBean == null) {
            finish();
            return;
        }
        mAdBean = sAdBean;
        // Clearing the slot right away means a later recreation finds it empty and closes, instead
        // of showing the same ad a second time.
        sAdBean = null;

        // 注册广播
        registerHomeReceiver();

        FrameLayout mAdContainerView = findViewById(R.id.fl_ad);
        try {
            // Each ad type supplies its own view: the express holder's ad view, or the draw ad's
            // view built with this page as its context. Any other object type leaves the container
            // empty, and any error while building the view is swallowed, which also leaves the
            // page blank.
            if (mAdBean.mObjectAd instanceof TtExpressHolder) {
                TtExpressHolder holder = (TtExpressHolder) mAdBean.mObjectAd;
                View adView = holder.ttExpressAd.getExpressAdView();
                AdViewUtil.bindAdView(adView, mAdContainerView, mAdBean);
            } else if (mAdBean.mObjectAd instanceof KsDrawAd) {
                KsDrawAd drawAd = (KsDrawAd) mAdBean.mObjectAd;
                View adView = drawAd.getDrawView(this);
                AdViewUtil.bindAdView(adView, mAdContainerView, mAdBean);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // releaseAd runs only if unregistering succeeds. If registration never happened,
            // unregisterReceiver throws and the catch ends the cleanup there.
            unregisterReceiver(mReceiver);
            AdProvider adProvider = AppRuntime.getInstance().createInstance(AdProvider.class);
            adProvider.releaseAd(mAdBean.mAdKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void start(Context context) {
        if (context == null) {
            return;
        }

        // 通过PendingIntent启动Activity, 失败时直接启动
        Intent intent = new Intent(context, TTNativeVerticalVideoActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // With a fixed request code and FLAG_UPDATE_CURRENT, repeated calls reuse one
        // PendingIntent that carries the latest intent. FLAG_IMMUTABLE keeps the sender from
        // changing its fields.
        PendingIntent pending = PendingIntent.getActivity(context, 888, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        try {
            // If send throws, for example because the PendingIntent was cancelled, the same intent
            // is started directly with startActivity.
            pending.send();
        } catch (Exception e) {
            e.printStackTrace();
            context.startActivity(intent);
        }
    }

    /**
     * This is kept as a field so onDestroy can unregister the same instance that
     * registerHomeReceiver registered.
     */
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or an empty action is ignored.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            // The reason extra tells what closed the system dialogs. Only the home-key and
            // recent-apps reasons close this page, and any other reason, or no reason, is ignored.
            if (TextUtils.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS, action)) {
                final String SYSTEM_DIALOG_REASON_KEY = "reason";
                final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
                final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                //表示按了home键,程序到了后台
                if (TextUtils.equals(reason, SYSTEM_DIALOG_REASON_HOME_KEY)) {
                    finish();
                    reportClose();
                    //表示长按home键,显示最近使用的程序列表
                } else if (TextUtils.equals(reason, SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                    finish();
                    reportClose();
                }
            }
        }
    };

    private void registerHomeReceiver() {
        // A failed registration is only printed. The ad still shows, but home and recents will
        // then not close the page or report a close.
        try {
            IntentFilter homeFilter = new IntentFilter();
            homeFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(mReceiver, homeFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
