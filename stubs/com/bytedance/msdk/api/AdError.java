/*
 * Stand-in for the GroMore ad SDK's AdError (the real SDK can't be had here): a load or show error, read through
 * its public fields.
 */
package com.bytedance.msdk.api;

public class AdError {
    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
