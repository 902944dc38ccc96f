/*
 * Single public slot for a unified native ad; null until something assigns it.
 */
package ad.holder;

import com.qq.e.ads.nativ.NativeUnifiedADData;

public class NativeUnifiedHolder {
    public NativeUnifiedADData nativeAd;
}
