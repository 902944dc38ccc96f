/*
 * Stand-in for the Pangle (CSJ) ad SDK's TTImage (the real SDK can't be had here): an image of a native ad. The
 * stand-in's native ads carry no images, so none is made here.
 */
package com.bytedance.sdk.openadsdk;

public interface TTImage {
    boolean isValid();

    String getImageUrl();
}
