/*
 * Stand-in for the Pangle (CSJ) ad SDK's TTAdLoadType (the real SDK can't be had here): how a request is meant.
 */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD
}
