/*
 * Callback invoked with a timestamp on each tick.
 */
package ad.base;

public interface TimeListener {

    void onTick(long timestamp);

}
