/*
 * Stand-in for the Mintegral ad SDK's Campaign (the real SDK can't be had here): one native ad, built by
 * MBNativeHandler from the request, its name naming the unit id; no icon url.
 */
package com.mbridge.msdk.out;

import android.view.ViewGroup;

public class Campaign {
    private final String appName;

    Campaign(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return "";
    }

    public String getAdCall() {
        return "Open";
    }

    /** The ad-choice badge keeps its own size. */
    public int getAdchoiceSizeWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public int getAdchoiceSizeHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
