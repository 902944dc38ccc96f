/* Stand-in for the Baidu ad SDK's AdSize (the real SDK can't be had here): the size of a banner AdView. */
package com.baidu.mobads.sdk.api;

public enum AdSize {
    Banner
}
