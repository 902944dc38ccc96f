/*
 * Stand-in for the Kuaishou ad SDK's KsImage (the real SDK can't be had here): one image of a native ad.
 * The stand-in fetches nothing, so its urls are empty and such an image is not valid.
 */
package com.kwad.sdk.api;

import android.text.TextUtils;

public class KsImage {
    private final String imageUrl;

    KsImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(imageUrl);
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
