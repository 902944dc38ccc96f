package app.ad;

/**
 * Listener of the SDK initialisation (AdController): each step has an empty default, so a
 * listener overrides only the ones it waits for.
 */
public interface AdListener {
    /**
     * The SDK initialisation was started from preload.
     */
    default void onPreload() {
    }

    /**
     * Every pending init step has completed; ads can be requested.
     */
    default void onReady() {
    }

    /**
     * The SDK initialisation has been started.
     */
    default void onInitStarted() {
    }
}
