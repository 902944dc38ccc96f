/*
 * Shows short messages through one shared Toast. The first call creates it and hooks it through
 * ToastCompat; later calls change its text and show it again, so a new tip replaces the current
 * one instead of queuing behind it. Both methods are synchronized on the class, so the shared
 * instance is created only once.
 */
package app.compat;

import android.annotation.SuppressLint;
import android.widget.Toast;

import sdk.app.AppHolder;

public class ToastUtil {
    public static Toast toast;

    @SuppressLint("ShowToast")
    public static synchronized void show(final String tip) {
        try {
            if (toast == null) {
                // If makeText throws, toast stays null and the next call tries again.
                toast = Toast.makeText(AppHolder.getApplication(), tip, Toast.LENGTH_SHORT);
                ToastCompat.hookToast(toast);
            } else {
                toast.setText(tip);
            }
            toast.show();
        } catch (Exception e) {
            //ignore
        }
    }

    public static synchronized void showWithDuration(final String tip, final int duration) {
        try {
            if (toast == null) {
                toast = Toast.makeText(AppHolder.getApplication(), tip, duration);
                ToastCompat.hookToast(toast);
            } else {
                toast.setText(tip);
                // Sets the duration as well, because the reused toast otherwise keeps its earlier
                // duration.
                toast.setDuration(duration);
            }
            toast.show();
        } catch (Exception e) {
            //ignore
        }
    }

}
