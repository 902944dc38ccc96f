/*
 * Listener registry like the strong-reference one, but each listener is held through a
 * WeakReference, so registering does not keep it alive. Entries whose referent has been collected
 * are pruned by removeCleared, which getListeners runs before building a list of strong
 * references. Lookups compare live referents with equals. Lifecycle-bound registration removes the
 * listener on ON_DESTROY, or on ON_PAUSE when the owner is a finishing Activity.
 */
package cm.lib.core.im;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import ad.base.ListenerRegistry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class CMObserverIntelligence<T> implements ListenerRegistry<T> {

    /**
     * Guarded by synchronizing on the list itself; an entry may hold a null referent until
     * removeCleared runs.
     */
    public List<WeakReference<T>> listeners = new ArrayList<>();
    public Handler handler = new Handler(Looper.getMainLooper());

    public void addLifecycleListener(final T listener, final LifecycleOwner owner) {
        addListener(listener);
        if (owner != null) {
            final Lifecycle lifecycle = owner.getLifecycle();
            lifecycle.addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (Lifecycle.Event.ON_PAUSE.equals(event)) {
                        if (owner instanceof Activity) {
                            if (((Activity) owner).isFinishing()) {
                                removeListener(listener);
                                lifecycle.removeObserver(this);
                            }
                        }
                    }
                    if (Lifecycle.Event.ON_DESTROY.equals(event)) {
                        removeListener(listener);
                        lifecycle.removeObserver(this);
                    }
                }
            });
        }
    }

    @Override
    public void addListener(T listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            // The duplicate check looks only at live referents, so a listener equal to one already
            // held is not added again.
            if (!containsListener(listener)) {
                WeakReference<T> reference = new WeakReference<>(listener);
                listeners.add(reference);
            }
        }
    }

    @Override
    public void addListener(LifecycleOwner owner, T listener) {
        addLifecycleListener(listener, owner);
    }

    // Drops references whose listeners have been garbage collected.
    public final void removeCleared() {
        synchronized (listeners) {
            // The index advances only when nothing is removed, because a removal shifts the next
            // entry into slot i. For [a, cleared, b]: i=0 keeps a, i=1 drops the cleared entry, b
            // moves into slot 1 and is checked next.
            for (int i = 0; i < listeners.size(); ) {
                WeakReference<T> reference = listeners.get(i);
                if (reference.get() == null) {
                    listeners.remove(i);
                } else {
                    i++;
                }
            }
        }
    }

    public List<T> getListeners() {
        synchronized (listeners) {
            // Java monitors are reentrant, so removeCleared can take the same lock again while it
            // is held here.
            removeCleared();
            List<T> realList = new ArrayList<>();
            for (WeakReference<T> r : listeners) {
                T target = r.get();
                // A referent can still be collected between the prune and this read, so nulls are
                // skipped again.
                if (target == null) {
                    continue;
                }
                realList.add(target);
            }
            return realList;
        }
    }

    public final boolean containsListener(T listener) {
        if (listener == null) {
            return false;
        }
        synchronized (listeners) {
            for (WeakReference<T> r : listeners) {
                T target = r.get();
                if (target != null) {
                    if (target.equals(listener)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    @Override
    public void removeListener(T listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                WeakReference<T> r = listeners.get(i);
                T candidate = r.get();
                if (candidate != null && candidate.equals(listener)) {
                    // Returns after the first matching live entry.
                    listeners.remove(i);
                    return;
                }
            }
        }
    }
}
