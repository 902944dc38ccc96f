package ad.holder;

/**
 * An ad not yet rendered and the refresh interval of the banner that shows it; null and 0 until set.
 */
public class PendingValueHolder {
    public Object value;
    public int refreshInterval;
}
