/*
 * Stand-in for the GDT (Tencent) ad SDK's NativeAdContainer (the real SDK can't be had here): the frame in
 * an ad layout that holds a self-rendered ad (NativeUnifiedADData.bindAdToView); the ad is exposed when it
 * is on screen.
 */
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }

    public NativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
