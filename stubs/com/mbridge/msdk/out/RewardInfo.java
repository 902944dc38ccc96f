/*
 * Stand-in for the Mintegral ad SDK's RewardInfo (the real SDK can't be had here): handed to the close callbacks
 * of full-screen ads. The stand-in's ads are closed only once watched, so it carries nothing more.
 */
package com.mbridge.msdk.out;

public class RewardInfo {
}
