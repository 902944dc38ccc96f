/*
 * Contract for a session tracker: setConfig records the entry and scene, and init starts tracking.
 */
package ad.base;

public interface SessionTracker extends ServiceModule {

    void setConfig(String entry, String scene);

    void init();

}
