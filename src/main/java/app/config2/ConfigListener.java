/*
 * Callback for remote-config request results, registered through RemoteConfig's listener registry.
 */
package app.config2;

/** Told when a remote-config request ends: whether it succeeded, and the tag the request was made with. */
public interface ConfigListener {

    void onRequestConfigAsyncComplete(boolean success, String tag);
}
