/*
 * Reads the screen metrics from the context's resources on each call and converts between dp and
 * px; the other converters all route to dpToPx or px2dp.
 */
package app.device;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen sizes in pixels and dp/px conversions, rounded to the nearest whole number. */
public class DisplayUtils {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // At density 2.75, 10 dp gives round(27.5) = 28 px.
        return Math.round(dp * metrics(context).density);
    }

    public static int dp2px(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int px2dp(Context context, float px) {
        // At density 2.75, 100 px gives round(36.36) = 36 dp, and 36 dp maps back to 99 px, so a
        // round trip can drift by a pixel.
        return Math.round(px / metrics(context).density);
    }

    public static int toDp(Context context, int px) {
        return px2dp(context, px);
    }

    /** A width in pixels as the dp width that ad requests take. */
    public static int getAdaptedWidth(Context context, int px) {
        return px2dp(context, px);
    }

    public static int cacheDimension(Context context, int px) {
        return px2dp(context, px);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the platform dimension was not found, and the height is then 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
