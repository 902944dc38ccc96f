/*
 * Keeps a de-duplicated list of listeners of type T and calls each one through a
 * ListenerRegistry.Listener visitor. Every read and write locks on the list itself, and
 * notification walks a copy, so callbacks may add or remove listeners during a pass. A listener
 * added with a LifecycleOwner is removed when that owner is destroyed, or earlier on pause if the
 * owner is a finishing Activity. postNotifyListener moves the pass onto the main thread.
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

import java.util.ArrayList;
import java.util.List;

public abstract class CMObserver<T> implements ListenerRegistry<T> {

    /**
     * Guarded by synchronizing on this same list object, so code that touches it directly should
     * take that lock too.
     */
    public List<T> listeners = new ArrayList<>();
    public Handler handler = new Handler(Looper.getMainLooper());

    public void addLifecycleListener(final T listener, final LifecycleOwner owner) {
        addListener(listener);
        if (owner != null) {
            final Lifecycle lifecycle = owner.getLifecycle();
            lifecycle.addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    // Fires before ON_DESTROY for a finishing Activity, so the listener stops
                    // being called as soon as the screen starts closing.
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
            // Adding an equal listener again leaves a single entry, so it is called once per pass.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    @Override
    public void addListener(LifecycleOwner owner, T listener) {
        addLifecycleListener(listener, owner);
    }

    public List<T> getListeners() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }

    public void notifyListener(ListenerRegistry.Listener<T> listener) {
        if (listener == null) {
            return;
        }
        // Iterates the snapshot from getListeners, so a listener removed during this pass may
        // still be called once in it.
        for (T item : getListeners()) {
            listener.onChanged(item);
        }
    }

    public void postNotifyListener(final ListenerRegistry.Listener<T> listener) {
        // The pass runs later on the main looper, whichever thread calls this.
        handler.post(() -> notifyListener(listener));
    }

    public void removeAllListener() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    @Override
    public void removeListener(T listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }
}
