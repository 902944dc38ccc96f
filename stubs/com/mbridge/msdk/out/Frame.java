/*
 * Stand-in for the Mintegral ad SDK's Frame (the real SDK can't be had here): a group of native ads. The
 * stand-in delivers campaigns one by one and makes no frames.
 */
package com.mbridge.msdk.out;

public class Frame {
    private Frame() {
    }
}
