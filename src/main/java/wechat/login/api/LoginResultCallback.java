/*
 * A failure passes an int status and a success passes the auth code string; implementers receive
 * them through LoginResultListener.
 */
package wechat.login.api;

/** The answer of a WeChat auth request: the auth code, or an AuthCode value telling why there is none. */
public interface LoginResultCallback {

    void onAuthError(int status);

    void onAuthSuccess(String authCode);
}
