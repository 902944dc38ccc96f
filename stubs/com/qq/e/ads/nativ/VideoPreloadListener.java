/*
 * Stand-in for the GDT (Tencent) ad SDK's VideoPreloadListener (the real SDK can't be had here): the answer
 * to preloading an ad's video.
 */
package com.qq.e.ads.nativ;

public interface VideoPreloadListener {
    void onVideoCached();

    void onVideoCacheFailed(int code, String msg);
}
