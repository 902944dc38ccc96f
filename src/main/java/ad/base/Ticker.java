package ad.base;

public interface Ticker extends Component {

    boolean tryAcquire(long keyId, long delayMs, TimeListener listener);

    void stop();

}
