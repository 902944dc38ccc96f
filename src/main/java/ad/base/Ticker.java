/*
 * Component that starts periodic ticks to a TimeListener after an initial delay, reporting success
 * as a boolean, and stops them on request.
 */
package ad.base;

public interface Ticker extends Component {

    boolean start(long delayMs, long periodMs, TimeListener listener);

    void stop();

}
