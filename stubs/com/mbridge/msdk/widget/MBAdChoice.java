/* Stand-in for the Mintegral ad SDK's MBAdChoice (the real SDK can't be had here): the ad-choice badge of a native ad. */
package com.mbridge.msdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mbridge.msdk.out.Campaign;

public class MBAdChoice extends TextView {
    public MBAdChoice(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.GRAY);
        setPadding(6, 0, 6, 0);
    }

    public void setCampaign(Campaign campaign) {
        setText("AdChoices");
    }
}
