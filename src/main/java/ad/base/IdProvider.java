/*
 * Service module that yields an identifier and an index and can load and save itself through JSON.
 */
package ad.base;

public interface IdProvider extends ServiceModule, JsonSerializable {
    int getIndex();

    String getId();
}
