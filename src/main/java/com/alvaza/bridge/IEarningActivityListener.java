/*
 * Single callback that takes the closed screen's integer id.
 */
package com.alvaza.bridge;

/**
 * The game's callback when an earning screen closes (UtilsEarningActivity.register), with the screen's id.
 */
public interface IEarningActivityListener {
    void onClose(int activityId);
}
