/*
 * Keeps a native ad object together with the width and height given for it, all set by the
 * constructor.
 */
package ad.holder;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;

public class GmNativeHolder {
    public GMNativeAd gmNativeAd;
    public float width;
    public float height;

    public GmNativeHolder(GMNativeAd gmNativeAd, float width, float height) {
        this.width = width;
        this.height = height;
        this.gmNativeAd = gmNativeAd;
    }
}
