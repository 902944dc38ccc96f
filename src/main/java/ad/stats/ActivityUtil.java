/*
 * Helpers for activities: a full-screen setup driven by a boolean resource, and an intent launch
 * where any thrown exception is only printed.
 */
package ad.stats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;

import cm.tt.cmmediationchina.R;

public class ActivityUtil {

    /**
     * 根据全屏开关应用全屏设置
     */
    public static void applyFullscreen(Activity activity) {
        boolean fullscreen = activity.getResources().getBoolean(R.bool.interstitial_fullscreen);
        if (fullscreen) {
            // This must run before the activity sets its content view, because Android rejects
            // window-feature requests after that.
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
            final Window window = activity.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * A failed launch, such as one with no matching activity, is printed and swallowed, so the
     * caller gets no signal.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
