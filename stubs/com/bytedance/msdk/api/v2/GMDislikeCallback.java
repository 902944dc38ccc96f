/*
 * Stand-in for the GroMore ad SDK's GMDislikeCallback (the real SDK can't be had here): told when the user closes
 * a template ad (its "Close" button reports a chosen reason).
 */
package com.bytedance.msdk.api.v2;

public interface GMDislikeCallback {
    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();

    void onShow();
}
