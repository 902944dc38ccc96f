/*
 * Stand-in for the Baidu ad SDK's BDAdConfig (the real SDK can't be had here): the app's settings for the SDK.
 * init() sets the stand-in SDK up, which here means following the app's activities so that full-screen ads know
 * where to open; nothing is sent anywhere.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    private final Context context;
    private final String appName;
    private final String appsid;
    private final String wxAppid;

    private BDAdConfig(Context context, Builder builder) {
        this.context = context;
        this.appName = builder.appName;
        this.appsid = builder.appsid;
        this.wxAppid = builder.wxAppid;
    }

    public void init() {
        BdStandIn.watch(context);
    }

    public static class Builder {
        private String appName;
        private String appsid;
        private String wxAppid;

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public Builder setWXAppid(String wxAppid) {
            this.wxAppid = wxAppid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(context, this);
        }
    }
}
