/*
 * Generic registry for listeners of type T, which are added either bound to a LifecycleOwner or,
 * through the deprecated overload, without one, and removed explicitly; the nested Listener
 * receives the new value when it changes.
 */
package ad.base;

import androidx.lifecycle.LifecycleOwner;

public interface ListenerRegistry<T> {

    void addListener(LifecycleOwner owner, T listener);

    @Deprecated
    void addListener(T listener);

    void removeListener(T listener);

    interface Listener<T> {

        void onChanged(T newValue);

    }

}
