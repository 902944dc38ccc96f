/*
 * Stand-in for the Baidu ad SDK's BDMarketingTextView (the real SDK can't be had here): a feed ad's title, with a
 * marketing label before it that can be shown or hidden.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BDMarketingTextView extends LinearLayout {
    private final TextView label;
    private final TextView title;

    public BDMarketingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(Color.rgb(230, 81, 0));
        label.setPadding(8, 0, 8, 0);
        title = new TextView(context);
        title.setTextColor(Color.BLACK);
        addView(label);
        addView(title);
    }

    public void setTextFontSizeSp(int sizeSp) {
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    public void setTextMaxLines(int maxLines) {
        title.setMaxLines(maxLines);
    }

    public void setEllipsize(TextUtils.TruncateAt where) {
        title.setEllipsize(where);
    }

    public void setAdData(NativeResponse response, String text) {
        title.setText(text);
        label.setText(response instanceof XAdNativeResponse ? ((XAdNativeResponse) response).getMarketingDesc() : "");
    }

    public void setLabelVisibility(int visibility) {
        label.setVisibility(visibility);
    }
}
