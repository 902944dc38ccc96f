/*
 * Hosts the splash screen: a progress bar plus a container where the mediation ad keyed
 * "splash_ad" is shown. When the saved level is above the configured threshold, startSplash
 * requests that ad and runs an 8000 bar; otherwise it runs a 2000 bar with no ad. Bar completion
 * and ad close both go through advanceStep, which works with the host's onPause and onResume calls
 * so that finishing waits until the host is resumed. finishSplash hides the view, marks it
 * finished, drops the ad listener and notifies the host callback.
 */
package com.alvaza.app.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvaza.bridge.UtilsAndroidMkv;
import com.seventh.round.bigword.R;

import sdk.mediation.ad.core.api.intf.MediationManager;
import ad.mediation.loader.AdListenerAdapter;
import app.ad.api.AdInfo;
import sdk.extra.ModuleHolder;
import game.logic.core.factory.bean.SplashAdConfigBean;

public class SplashView extends FrameLayout {

    public SplashProgressbar progressBar = null;
    public FrameLayout adContainer;
    public boolean isShown = false;
    public boolean adShowing = false;
    public boolean finished = false;

    public final AdListenerAdapter adListener = new AdListenerAdapter() {
        @Override
        public void onAdLoaded(@NonNull AdInfo adInfo) {
            if (TextUtils.equals("splash_ad", adInfo.getAdKey())) {
                if (shouldShowAd()) {
                    // false posts the show at once instead of after 300 ms.
                    scheduleShowAd(false);
                }
            }
        }

        @Override
        public void onAdImpression(@NonNull AdInfo adInfo) {
            if ("splash_ad".equals(adInfo.getAdKey())) {
                // Once the ad is on screen the bar jumps to 100% and its timer is stopped; closing
                // the ad then calls advanceStep.
                progressBar.finishProgress();
            }
        }

        @Override
        public void onAdClosed(@NonNull AdInfo adInfo) {
            if ("splash_ad".equals(adInfo.getAdKey())) advanceStep();
        }
    };

    public SplashView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public final boolean shouldShowAd() {
        SplashAdConfigBean adConfigBean = ModuleHolder.getFactory().createInstance(SplashAdConfigBean.class);
        int level = UtilsAndroidMkv.getInt("cur_level", 1);
        // Strictly greater: with a threshold of 3, level 4 gets the ad and level 3 does not; with
        // no saved level, 1 is used.
        return level > adConfigBean.getShowAdLevel();
    }

    public final void initViews() {
        inflate(getContext(), R.layout.activity_splash, this);
        progressBar = findViewById(R.id.splash_pb);
        adContainer = findViewById(com.alvaza.bridge.R.id.fl_ad);
        progressBar.setCompleteCallback(this::advanceStep);
        MediationManager.getInstance().addListener(adListener);
        startSplash();
    }

    public final void advanceStep() {
        // The first call only records a step and the second finishes. onResume sets isShown
        // beforehand, so a step while in the foreground finishes at once, while one after onPause
        // waits for onResume.
        if (!isShown) {
            isShown = true;
            return;
        }
        finishSplash();
    }

    public void unregisterAdListener() {
        MediationManager.getInstance().removeListener(adListener);
    }

    public void onPause() {
        if (finished) {
            return;
        }
        isShown = false;
    }

    public void onResume() {
        if (finished) {
            return;
        }
        // A step arrived while paused, so finish now.
        if (isShown) {
            advanceStep();
        }
        isShown = true;
    }

    public final Runnable showAdRunnable = () -> {
        if (MediationManager.getInstance().isAdLoaded("splash_ad")) {
            // Once this is true, scheduleShowAd ignores later load events.
            adShowing = MediationManager.getInstance().showViewAd("splash_ad", adContainer);
        }
    };

    public final void scheduleShowAd(boolean delay) {
        if (adShowing) {
            return;
        }
        // The context must be an Activity, or the cast throws.
        final View decor = ((Activity) getContext()).getWindow().getDecorView();
        // Removing first keeps one pending show, so a load during the 300 ms wait replaces the
        // delayed post with an immediate one.
        decor.removeCallbacks(showAdRunnable);
        long deltaTime = delay ? 300L : 0L;
        decor.postDelayed(showAdRunnable, deltaTime);
    }

    public final void startSplash() {
        if (shouldShowAd()) {
            MediationManager.getInstance().requestAd("splash_ad", "splash");
            // The delayed try covers an ad that is already loaded; otherwise onAdLoaded schedules
            // it later.
            scheduleShowAd(true);
            this.progressBar.startProgress(8000);
        } else {
            this.progressBar.startProgress(2000);
        }
    }

    public final void finishSplash() {
        setVisibility(View.GONE);
        finished = true;
        MediationManager.getInstance().removeListener(adListener);
        if (completeCallback != null) completeCallback.onComplete();
    }

    public interface SplashCompleteCallback {
        void onComplete();
    }

    public SplashCompleteCallback completeCallback;

    public void setCompleteCallback(SplashCompleteCallback callback) {
        completeCallback = callback;
    }

}
