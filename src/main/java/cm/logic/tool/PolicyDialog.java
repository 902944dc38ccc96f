/*
 * Policy consent dialog with the same button flow as the permission dialog, plus stats: it reports
 * a show event in onCreate and a click labelled agree or disagree. On agree it also asks an
 * AdController obtained from AppHolder to preload before the callback runs. Neither an outside
 * touch nor the back key closes it.
 */
package cm.logic.tool;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cm.lib.view.CMDialog;
import cm.logic.R;

import app.compat.PolicyDialogStats;
import app.ad.AdController;
import sdk.app.AppHolder;

public class PolicyDialog extends CMDialog {

    public SpannableString mContent;
    public TextView tvContent;

    public Callback mCallback;

    public PolicyDialog(final AppCompatActivity context, SpannableString content, Callback callback) {
        super(context);
        mContent = content;
        mCallback = callback;
    }

    private void onAgreeClicked(View v) {
        PolicyDialogStats.reportClick("agree");
        // Preload starts before the callback and dismiss, so it is already under way when the
        // caller reacts to consent.
        AdController controller = AppHolder.getInstance().createInstance(AdController.class);
        controller.preload();
        if (mCallback != null) {
            mCallback.onAgree();
        }
        dismiss();
    }

    private void onRefuseClicked(View v) {
        PolicyDialogStats.reportClick("disagree");
        if (mCallback != null) {
            mCallback.onRefuse();
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_policy);
        setCancelable(false);
        // Reported on each onCreate, which Dialog runs the first time the dialog is shown.
        PolicyDialogStats.reportShow();
        tvContent = findViewById(R.id.tv_content);
        if (mContent != null) {
            tvContent.setText(mContent);
        }
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(0x00000000);
        findViewById(R.id.tv_agree).setOnClickListener(v -> onAgreeClicked(v));
        findViewById(R.id.tv_refuse).setOnClickListener(v -> onRefuseClicked(v));
    }

    public interface Callback {

        void onAgree();

        void onRefuse();
    }
}
