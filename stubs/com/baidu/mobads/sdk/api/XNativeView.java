/*
 * Stand-in for the Baidu ad SDK's XNativeView (the real SDK can't be had here): the video view of a feed ad. The
 * stand-in plays no video; render() shows a plain text naming the ad.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class XNativeView extends TextView {
    private NativeResponse item;

    public XNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.BLACK);
    }

    public void setNativeItem(NativeResponse item) {
        this.item = item;
    }

    public void render() {
        if (item instanceof XAdNativeResponse) setText("Video: " + ((XAdNativeResponse) item).getTitle());
    }
}
