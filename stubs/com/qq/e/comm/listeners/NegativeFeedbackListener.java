/*
 * Stand-in for the GDT (Tencent) ad SDK's NegativeFeedbackListener (the real SDK can't be had here): told
 * when the user's complaint about an ad is taken. The stand-in's ads offer no complaint page.
 */
package com.qq.e.comm.listeners;

public interface NegativeFeedbackListener {
    void onComplainSuccess();
}
