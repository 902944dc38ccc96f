/*
 * Stand-in for the GDT (Tencent) ad SDK's MediaView (the real SDK can't be had here): the frame in an ad
 * layout where a self-rendered ad's video goes (NativeUnifiedADData.bindMediaView).
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
