/*
 * Base activity that logs a show event when created and a close event when paused while finishing.
 */
package com.alvaza.bridge;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.device.Analytics;

public class UnityBaseActivity extends FragmentActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.logEvent("unity", "show", null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // isFinishing tells a real close apart from a pause caused by leaving the screen.
        if (isFinishing()) Analytics.logEvent("unity", "close", null);
    }

}
