/*
 * Stand-in for the Baidu ad SDK's old InterstitialAd (the real SDK can't be had here). The app only tests for
 * it and destroys it; the stand-in never makes one, and destroy() has nothing to free.
 */
package com.baidu.mobads.sdk.api;

public class InterstitialAd {
    public void destroy() {
    }
}
