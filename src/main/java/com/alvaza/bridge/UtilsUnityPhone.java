/*
 * Static device helpers that read ids, country and debug or developer-settings state through
 * library utilities, convert dp to pixels with the application context, and drive the Vibrator
 * service with a one-shot pulse or a repeated pulse waveform.
 */
package com.alvaza.bridge;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import sdk.core.CoreHolder;
import app.device.DeviceInfo;
import app.device.DisplayUtils;
import sdk.base.utils.SettingsUtils;

import app.network.ResponseHelper;

import java.util.ArrayList;
import java.util.List;

public class UtilsUnityPhone {

    public static int dp2px(int dp) {
        Context application = CoreHolder.getApplication();
        return DisplayUtils.dp2px(application, dp);
    }

    public static String getPhoneId() {
        Context application = CoreHolder.getApplication();
        return DeviceInfo.resolveDeviceId(application);
    }


    public static String getSimCountry() {
        Context application = CoreHolder.getApplication();
        return DeviceInfo.getSimCountry(application);
    }


    public static String getIpCountry() {
        Context application = CoreHolder.getApplication();
        return DeviceInfo.getIpCountry(application);
    }

    public static boolean isDeviceException() {
        return ResponseHelper.isDeviceException();
    }

    public static boolean isDebuggable() {
        return DeviceInfo.isDebuggable();
    }

    @SuppressLint("MissingPermission")
    public static void vibrate(long duration, int amplitude) {
        // On API 26 and later amplitude is used and must be 1 to 255 or
        // VibrationEffect.DEFAULT_AMPLITUDE, and duration must be positive, or createOneShot
        // throws; older versions ignore amplitude.
        Vibrator vibrator = (Vibrator)CoreHolder.getApplication().getSystemService(Service.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(duration, amplitude));
        } else {
            vibrator.vibrate(duration);
        }
    }

    public static void cancelVibrate(){
        Vibrator vibrator = (Vibrator) CoreHolder.getApplication().getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.cancel();
    }

    public static void vibrateSuccess(long duration, int count) {
        Vibrator vibrator = (Vibrator) CoreHolder.getApplication().getSystemService(Service.VIBRATOR_SERVICE);

        // Pattern alternates wait and vibrate times. Example: count 3 and duration 100 give [0,
        // 100, 180, 100, 180, 100]; count 0 gives an empty pattern.
        List<Long> pattern = new ArrayList<>();

        // the first pulse starts immediately, later ones after a 180 ms pause
        for (int i = 0; i < count; i++) {
            long delay = i == 0 ? 0 : 180;
            pattern.add(delay);
            pattern.add(duration);
        }

        long[] patternArray = new long[pattern.size()];
        for (int i = 0; i < pattern.size(); ++i) {
            patternArray[i] = pattern.get(i);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int[] amplitudeArray = new int[patternArray.length];
            // Waits at even indexes keep amplitude 0 and pulses at odd indexes get 50, so for
            // three pulses the array is [0, 50, 0, 50, 0, 50]; -1 plays the waveform once.
            for (int i = 0; i < amplitudeArray.length / 2; i ++) {
                amplitudeArray[i * 2 + 1] = 50;
            }
            vibrator.vibrate(VibrationEffect.createWaveform(patternArray, amplitudeArray, -1));
        } else {
            // Before API 26 the same timings play at the device's default strength, also without
            // repeating.
            vibrator.vibrate(patternArray, -1);
        }
    }


    public static boolean isOpenDevelopSetting() {
        // True if either developer options or ADB debugging is switched on.
        return SettingsUtils.isDevelopmentSettingsEnabled(CoreHolder.getApplication()) || SettingsUtils.isAdbEnabled(CoreHolder.getApplication());
    }

}
