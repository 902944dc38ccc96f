/*
 * Declares the ad SDK controller: listeners added through its ListenerRegistry hear about preload,
 * init start and readiness, while finishStep closes the pending init steps that isAdReady tracks.
 */
package app.ad;

import ad.base.ListenerRegistry;
import ad.base.ServiceModule;

/**
 * Starts the ad SDKs and tells its listeners when they can be used.
 */
public interface AdController extends ServiceModule, ListenerRegistry<AdListener> {

    void init();

    /**
     * True once every pending init step has completed.
     */
    boolean isAdReady();

    /**
     * Starts the SDK initialisation at once, e.g. after the user agreed to the policy.
     */
    void preload();

    /**
     * Marks the pending init step with this id as done.
     */
    void finishStep(String id);
}
