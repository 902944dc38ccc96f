/*
 * Opens the user agreement or the privacy policy in the app's web-view activity, each with its URL
 * from AppConfigConstants and its title string from resources.
 */
package app.agreement;

import android.content.Context;

import com.alvaza.bridge.WebViewActivity;

import app.device.ResourceUtil;
import module.base.config.AppConfigConstants;

/**
 * Opens the user agreement and the privacy policy (the links in the policy dialog's text) in the app's web page.
 */
public class AgreementLauncher {

    /**
     * The one shared instance; the class keeps no state, so callers share it.
     */
    public static final AgreementLauncher instance = new AgreementLauncher();

    public void showUserAgreement(Context context) {
        WebViewActivity.Companion.start(context, AppConfigConstants.userUrl,
                ResourceUtil.getString(com.seventh.round.bigword.R.string.agreement_user_title));
    }

    public void showPrivacyPolicy(Context context) {
        WebViewActivity.Companion.start(context, AppConfigConstants.privacyUrl,
                ResourceUtil.getString(com.seventh.round.bigword.R.string.agreement_privacy_title));
    }
}
