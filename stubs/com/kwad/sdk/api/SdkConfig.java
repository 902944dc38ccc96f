/*
 * Stand-in for the Kuaishou ad SDK's SdkConfig (the real SDK can't be had here): the settings KsAdSDK.init
 * takes, built with SdkConfig.Builder as KsSdkInitializer does.
 */
package com.kwad.sdk.api;

public class SdkConfig {
    final String appId;
    final String appName;
    final boolean debug;

    SdkConfig(Builder builder) {
        appId = builder.appId;
        appName = builder.appName;
        debug = builder.debug;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private boolean debug;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
