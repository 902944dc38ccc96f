/*
 * Adds an onClose callback to the TT express-ad interaction listener.
 */
package app.ad.listener;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public interface ExpressAdInteractionListener extends TTNativeExpressAd.ExpressAdInteractionListener {
    void onClose();
}
