/*
 * Stand-in for the GDT (Tencent) ad SDK's ADSize (the real SDK can't be had here): the size (dp) asked for
 * a native express ad; AUTO_HEIGHT lets the ad take the height it needs.
 */
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int AUTO_HEIGHT = -2;

    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
