/*
 * Stand-in for the GroMore ad SDK's GMAdOptionUtil (the real SDK can't be had here): hands out the per-network
 * options (GDT, Baidu, AdMob) that a slot carries. The stand-in serves every slot itself, so an option only
 * names its network.
 */
package com.bytedance.msdk.api.v2.slot;

public final class GMAdOptionUtil {

    private GMAdOptionUtil() {
    }

    /** Options for one network. */
    public static final class NetworkOption {
        private final String network;

        private NetworkOption(String network) {
            this.network = network;
        }

        public static final class Builder {
            private final String network;

            private Builder(String network) {
                this.network = network;
            }

            public NetworkOption build() {
                return new NetworkOption(network);
            }
        }
    }

    public static NetworkOption.Builder getGMAdSlotGDTOption() {
        return new NetworkOption.Builder("gdt");
    }

    public static NetworkOption.Builder getGMAdSlotBaiduOption() {
        return new NetworkOption.Builder("baidu");
    }

    public static NetworkOption getAdmobNativeAdOptions() {
        return new NetworkOption("admob");
    }
}
