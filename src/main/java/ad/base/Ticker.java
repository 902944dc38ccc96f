package ad.base;

public interface Ticker extends Component {

    boolean tryAcquire(long delayMs, long periodMs, TimeListener listener);

    void stop();

}
