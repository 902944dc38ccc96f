/*
 * Stand-in for the GroMore ad SDK's GMFullVideoAdLoadCallback (the real SDK can't be had here): the answer to a
 * full-screen video load.
 */
package com.bytedance.msdk.api.v2.ad.fullvideo;

import com.bytedance.msdk.api.AdError;

public interface GMFullVideoAdLoadCallback {
    void onFullVideoLoadFail(AdError error);

    void onFullVideoAdLoad();

    void onFullVideoCached();
}
