/*
 * Stand-in for the GroMore ad SDK's GMPrivacyConfig (the real SDK can't be had here): what the app lets the SDK
 * read. The stand-in reads no device data.
 */
package com.bytedance.msdk.api.v2;

public abstract class GMPrivacyConfig {

    public abstract String getMacAddress();

    public abstract boolean isCanUsePhoneState();
}
