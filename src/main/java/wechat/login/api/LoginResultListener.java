/*
 * Combines callback registration from ListenerRegistry with requestAuth; WeChatFactory serves it
 * with WeChatAuthObserver.
 */
package wechat.login.api;

import ad.base.Component;
import ad.base.ListenerRegistry;

/** Asks WeChat for an auth code; the answer goes to the registered LoginResultCallbacks. */
public interface LoginResultListener extends ListenerRegistry<LoginResultCallback>, Component {

    void requestAuth();
}
