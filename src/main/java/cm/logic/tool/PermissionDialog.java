/*
 * Consent dialog that shows caller-supplied styled text and reports the user's choice through
 * Callback. Neither an outside touch nor the back key closes it, so the two buttons are the only
 * way out; each button calls its callback method first and then dismisses.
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

public class PermissionDialog extends CMDialog {

    public SpannableString mContent;
    public TextView tvContent;

    public Callback mCallback;

    public PermissionDialog(final AppCompatActivity context, SpannableString content, Callback callback) {
        super(context);
        mContent = content;
        mCallback = callback;
    }

    private void onAgreeClicked(View v) {
        if (mCallback != null) {
            mCallback.onAgree();
        }
        dismiss();
    }

    private void onRefuseClicked(View v) {
        if (mCallback != null) {
            mCallback.onRefuse();
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_permission);
        // Goes through CMDialog's override, which also clears mCancelAble so the back-key handler
        // does nothing.
        setCancelable(false);
        tvContent = findViewById(R.id.tv_content);
        if (mContent != null) {
            tvContent.setText(mContent);
        }
        // LinkMovementMethod makes clickable spans in the text respond to taps; the fully
        // transparent highlight hides the tint on a tapped span.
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
