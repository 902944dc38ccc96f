/*
 * Pairs an express ad with an arbitrary tag object. Both are fixed by the constructor.
 */
package ad.holder;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class TtExpressHolder {
    public TTNativeExpressAd ttExpressAd;
    public Object tag;

    public TtExpressHolder(TTNativeExpressAd ad, Object tag) {
        this.ttExpressAd = ad;
        this.tag = tag;
    }
}
