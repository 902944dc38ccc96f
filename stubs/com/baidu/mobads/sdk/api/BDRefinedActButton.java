/*
 * Stand-in for the Baidu ad SDK's BDRefinedActButton (the real SDK can't be had here): a feed ad's action button;
 * a tap on it is a tap on the ad.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class BDRefinedActButton extends TextView {
    public BDRefinedActButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(21, 101, 192));
    }

    public void setAdData(NativeResponse response) {
        setText("Open");
        setOnClickListener(v -> {
            if (response instanceof XAdNativeResponse) ((XAdNativeResponse) response).click();
        });
    }
}
