/*
 * Draws a splash loading bar with percentage text and drives it from a Ticker built by
 * CoreHolder's factory. The constructor builds the timer and inflates the layout at 7% of the
 * default maximum. startProgress then sets a new maximum, and each tick adds step to
 * currentProgress until it passes the maximum, when the callback fires and the timer stops.
 * finishProgress jumps to full early, and detaching from the window calls it.
 */
package com.alvaza.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seventh.round.bigword.R;

import sdk.core.CoreHolder;
import ad.base.Ticker;
import ad.base.TimeListener;
import app.device.ResourceUtil;

public class SplashProgressbar extends FrameLayout{

    public ProgressCompleteCallback completeCallback;
    public Context mContext;
    public int maxProgress = 8000;
    public int step = 10;
    public int currentProgress;
    public int initialProgress = 0;
    public TextView progressText;
    public ProgressBar progressBar;
    public Ticker timer;

    public SplashProgressbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs ,0);
    }

    public SplashProgressbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initTimer();
        initView();
    }

    public final void initTimer(){
        timer = CoreHolder.getFactory().createInstance(Ticker.class);
    }

    public final void initView(){
        LayoutInflater.from(mContext).inflate(R.layout.view_splash_progress, this, true);
        progressBar = findViewById(R.id.pb);
        progressBar.setMax(maxProgress);
        // 0.074 of the maximum, truncated: 8000 gives 592.
        initialProgress = (int)(maxProgress * 0.074f);
        progressBar.setProgress(initialProgress);
        progressText = findViewById(com.alvaza.bridge.R.id.tv_progress);
        updateText(initialProgress);
    }

    public final void updateText(float cur){
        // cur is a float, so the division keeps its fraction before truncating: 592 of 8000 is
        // 7.4, shown as 7.
        int result = (int) (cur / maxProgress * 100);
        progressText.setText(String.format(ResourceUtil.getString(R.string.splash_progress_text), result));
    }

    public void setCompleteCallback(ProgressCompleteCallback callback) {
        completeCallback = callback;
    }

    public void startProgress(int progress) {
        maxProgress = progress;
        progressBar.setMax(maxProgress);
        // Recomputed for the new maximum; the text set in initView still fits, since 148 of 2000
        // is also 7 percent.
        initialProgress = (int)(maxProgress * 0.074f);
        progressBar.setProgress(initialProgress);

        timer.start(0L, step, new TimeListener() {
            @Override
            public void onTick(long timestamp) {
                // currentProgress is not reset here, so counting starts from the field's current
                // value, 0 on a fresh view.
                currentProgress += step;
                // The bar only moves once the count reaches the initial value: with a maximum of
                // 8000 and step 10, the first update is at 600, on tick 60.
                if (currentProgress >= initialProgress && currentProgress <= maxProgress) {
                    progressBar.setProgress(currentProgress);
                    updateText(currentProgress);
                }
                // Completion needs the count to pass the maximum, so 8000 ends at 8010 (tick 801)
                // and 2000 at 2010 (tick 201).
                if (currentProgress > maxProgress) {
                    if (completeCallback != null) completeCallback.onComplete();
                    timer.stop();
                }
            }
        });
    }

    public void finishProgress() {
        if (timer != null) {
            progressBar.setProgress(maxProgress);
            updateText(maxProgress);
            timer.stop();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        finishProgress();
    }

    public interface ProgressCompleteCallback {
        void onComplete();
    }
}
