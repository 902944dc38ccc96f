/*
 * Supplies the text and permission list for the app's startup dialogs. String resources are
 * wrapped in SpannableStrings and marked with the main theme colour, and the policy text gets
 * clickable links that open the agreement screens.
 */
package app.dialog;

import android.Manifest;
import android.os.Build;
import android.text.SpannableString;

import com.alvaza.bridge.R;

import sdk.core.CoreHolder;

import app.agreement.AgreementLauncher;
import app.device.PackageInfoUtils;
import app.device.ResourceUtil;
import base.core.utils.SpanUtils;

import java.util.ArrayList;
import java.util.List;

public class DialogTexts {

    public static SpannableString permissionDialogText() {
        int color = ResourceUtil.getColor(R.color.colorMain);
        String text = ResourceUtil.getString(R.string.dialog_permission_content);
        SpannableString spannableString = new SpannableString(text);
        SpanUtils.setColor(spannableString, "· 存储权限", color);
        return spannableString;
    }

    public static List<String> requiredPermissions() {
        List<String> permissions = new ArrayList<>();
        // READ_PHONE_STATE is requested only below Android 11 (API 30). On newer versions the list
        // comes back empty.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        return permissions;
    }

    public static SpannableString policyDialogText() {
        int color = ResourceUtil.getColor(R.color.colorMain);
        String text = ResourceUtil.getString(R.string.dialog_policy_content);
        // The app name is formatted into the resource first, so the spans below are applied to the
        // final text.
        SpannableString spannableString = new SpannableString(String.format(text, PackageInfoUtils.getCurrentAppName(CoreHolder.getApplication())));
        // Each click looks up the Application from CoreHolder at tap time instead of keeping a
        // context in the span.
        SpanUtils.setClickSpan(spannableString, color, "《用户协议》", () -> AgreementLauncher.instance.showUserAgreement(CoreHolder.getApplication()));
        SpanUtils.setClickSpan(spannableString, color, "《隐私政策》", () -> AgreementLauncher.instance.showPrivacyPolicy(CoreHolder.getApplication()));
        return spannableString;
    }
}
