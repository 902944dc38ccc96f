package ad.holder;

/**
 * Mutable value-and-index pair that starts as null and 0 until set.
 */
public class PendingValueHolder {
    public Object value;
    public int index;
}
