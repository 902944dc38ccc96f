/*
 * No-argument callback: the listener carries no result, only that loading finished.
 */
package com.alvaza.bridge;

/**
 * The game's callback after a config request completes (UtilsUnityConfig.addConfigListener).
 */
public interface IConfigListener {
    void onLoaded();
}
