/*
 * Static helpers for bridge callers, working from the application object held by CoreHolder or
 * from a passed Activity. They cover app version and name lookup, drawable and mipmap resources
 * encoded as PNG bytes, share, email and store intents, status bar height, starting an activity by
 * class name with extras, and toasts. Most methods that take an Activity return quietly when it is
 * null, and the resource helpers return an empty array instead of throwing.
 */
package com.alvaza.bridge;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import sdk.core.CoreHolder;
import app.device.PackageInfoUtils;
import app.compat.ToastUtil;
import app.device.ResourceUtil;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.Set;

public class UtilsApp {

    // 获取当前应用的版本名称
    public static String getAppVersionName(){
        // Version name and code are read for the running package through the application context.
        Context context = CoreHolder.getApplication();
        return PackageInfoUtils.getCurrentVersionName(context);
    }

    // 获取当前应用的版本号
    public static int getAppVersionCode(){
        Context context = CoreHolder.getApplication();
        return PackageInfoUtils.getCurrentVersionCode(context);
    }

    public static String getAppName() {
        return PackageInfoUtils.getCurrentAppName(CoreHolder.getApplication());
    }

    public static byte[] getAppDrawable(String resourceName) {
        // Stays empty if anything throws, for example when an unknown name gives id 0 or the
        // resource cannot be decoded.
        byte[] buffer = new byte[0];
        try {
            Context context = CoreHolder.getApplication();
            Resources resources = context.getResources();
            int iconRes = resources.getIdentifier(resourceName, "drawable", context.getPackageName());
            Bitmap image = BitmapFactory.decodeResource(context.getResources(), iconRes);


            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The quality value of 100 is ignored for PNG, which is lossless.
            image.compress(Bitmap.CompressFormat.PNG, 100, baos);
            buffer = baos.toByteArray();

        } catch (Exception e) {
            return buffer;
        }
        return buffer;
    }

    public static byte[] getAppMipmap(String resourceName) {
        byte[] buffer = new byte[0];
        try {
            Context context = CoreHolder.getApplication();
            Resources resources = context.getResources();
            // Same steps as getAppDrawable, but the name is looked up among mipmap resources.
            int iconRes = resources.getIdentifier(resourceName, "mipmap", context.getPackageName());
            Bitmap image = BitmapFactory.decodeResource(context.getResources(), iconRes);


            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.PNG, 100, baos);
            buffer = baos.toByteArray();

        } catch (Exception e) {
            return buffer;
        }
        return buffer;
    }

    public static void shareText(Activity activity, String content) {
        if (null == activity) return;
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_TEXT, content);
        // A chooser makes the user pick the target app each time.
        activity.startActivity(Intent.createChooser(i, "Choose a channel to share your text.."));
    }

    public static void openWebPage(Activity activity, String url, String title) {
        WebViewActivity.Companion.start(activity, url, title);
    }

    public static void sendEmail(Activity activity, String email) {
        if (activity == null) return;
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(activity, ResourceUtil.getString(R.string.no_email), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent it = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO reaches mail apps through a mailto: URI (a type set before setData would be cleared).
        it.setData(Uri.parse("mailto:" + email));
        it.putExtra(Intent.EXTRA_SUBJECT, "");
        it.putExtra(Intent.EXTRA_TEXT, "");
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            activity.startActivity(Intent.createChooser(it, ResourceUtil.getString(R.string.download_email)));
        } catch (Exception e) {
            Toast.makeText(activity, ResourceUtil.getString(R.string.download_email), Toast.LENGTH_SHORT).show();
        }
    }

    public static int getStatusBarHeight() {
        int result = 0;
        // Reads the platform's own status_bar_height dimension; an id of 0 means it was not found
        // and the result stays 0.
        int resourceId = Resources.getSystem()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = Resources.getSystem().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static void openGooglePlay(Activity activity){
        if (activity == null) return;
        try {
            String packageName = activity.getPackageName();
            if (packageName != null) {
                // First targets the store app by package; if starting it throws, for example when
                // that app is not installed, the catch opens the same details page in a browser.
                Uri uri = Uri.parse("market://details?id=" + packageName);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage("com.android.vending");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            String packageName = activity.getPackageName();
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    public static boolean startActivity(Activity act, String activityName, Map<String, Object> dataMap) {
        // Returns false without starting anything when the activity or the class name is missing.
        if (act == null || TextUtils.isEmpty(activityName)) return false;
        boolean res = true;
        Intent intent = new Intent();
        // activityName must be a fully qualified class name, since this constructor takes the
        // package from act.
        intent.setComponent(new ComponentName(act, activityName));
        if (dataMap != null && dataMap.size() > 0) {
            Set<String> keySet = dataMap.keySet();
            for(String key : keySet) {
                // Only boxed primitives and String are copied, and any other value, null included,
                // is skipped. For example, {level: 3, tag: null} adds only the int extra level.
                Object param = dataMap.get(key);
                if (param instanceof Byte) {
                    intent.putExtra(key, (byte)param);
                } else if (param instanceof Short){
                    intent.putExtra(key, (short)param);
                } else if (param instanceof Integer){
                    intent.putExtra(key, (int)param);
                } else if (param instanceof Long){
                    intent.putExtra(key, (long)param);
                } else if (param instanceof Character){
                    intent.putExtra(key, (char)param);
                } else if (param instanceof Float) {
                    intent.putExtra(key, (float)param);
                } else if (param instanceof Double) {
                    intent.putExtra(key, (double)param);
                } else if (param instanceof Boolean) {
                    intent.putExtra(key, (boolean)param);
                } else if (param instanceof String) {
                    intent.putExtra(key, (String)param);
                }
            }
        }
        try {
            act.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // A start that throws, for example for an undeclared class, is reported as false.
            res = false;
        }
        return res;
    }

    /**
     * App本地化提示
     *  @param msg 显示消息
     */
    public static void toast(String msg, boolean isLong){
        ToastUtil.showWithDuration(msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }
}
