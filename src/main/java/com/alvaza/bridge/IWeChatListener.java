/*
 * No-argument callback; a failed bind reaches no method here.
 */
package com.alvaza.bridge;

/**
 * The game's callback once a WeChat bind succeeds (UtilsWechat.auth).
 */
public interface IWeChatListener {
    void onBindSuccess();
}
