/*
 * Stand-in for the Mintegral ad SDK's MBMediaView (the real SDK can't be had here): the media view of a native
 * ad. The stand-in plays no video; it shows a plain text naming the campaign.
 */
package com.mbridge.msdk.nativex.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.mbridge.msdk.out.Campaign;

public class MBMediaView extends TextView {
    /** As given; the stand-in plays no sound. */
    private boolean soundOn;

    public MBMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.BLACK);
    }

    public void setNativeAd(Campaign campaign) {
        setText("Video: " + campaign.getAppName());
    }

    public void setVideoSoundOnOff(boolean soundOn) {
        this.soundOn = soundOn;
    }

    /** Spelled as the SDK spells it: lets the media go. */
    public void destory() {
        setText("");
    }
}
