/*
 * Stand-in for the GroMore ad SDK's TTMediaView (the real SDK can't be had here): the layout slot that a native
 * ad's media goes into; GMNativeAd.registerView puts its plain ad view here.
 */
package com.bytedance.msdk.api.format;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TTMediaView extends FrameLayout {

    public TTMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
