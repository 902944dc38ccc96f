/*
 * Stand-in for the GDT (Tencent) ad SDK's NativeADMediaListener (the real SDK can't be had here): the type
 * of bindMediaView's video listener, which the app's code passes as null; the stand-in's ads have no video
 * to report on.
 */
package com.qq.e.ads.nativ;

public interface NativeADMediaListener {
}
