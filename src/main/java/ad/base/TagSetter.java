/*
 * Service module that accepts a channel string through setTag.
 */
package ad.base;

public interface TagSetter extends ServiceModule {

    void setTag(String channel);

}
