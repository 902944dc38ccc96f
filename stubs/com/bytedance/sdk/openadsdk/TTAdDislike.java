/*
 * Stand-in for the Pangle (CSJ) ad SDK's TTAdDislike (the real SDK can't be had here): holds the dislike callback
 * that an express ad reports to when its close button is tapped.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
