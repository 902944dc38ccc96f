/*
 * createInstance resolves an interface to its first registered class. The two-argument form picks
 * a listed class and returns the stored instance or builds one. It is synchronized, so concurrent
 * first calls build one object per slot. Subclasses fill mCMFactoryInterfaceMap in their
 * constructors.
 */
package sdk.core.component.factory;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import ad.base.Component;
import ad.base.ObjectFactory;

/**
 * Base of the service containers: a map from an interface to its implementation classes. Each class is created
 * once, on first use, and the same instance is handed out afterwards; an entry without instance slots (null)
 * creates a new instance on each call.
 */
public class ComponentRegistry implements ObjectFactory {

    /** The application, shared by the containers (AppRuntime keeps its own). */
    private static Context application;

    /**
     * Keyed by interface; classes and instances are parallel arrays, and instances[i] caches the
     * object of classes[i].
     */
    protected Map<Class<?>, FactoryEntry> mCMFactoryInterfaceMap = new HashMap<>();

    public static class FactoryEntry {
        public final Class<?>[] classes;
        public final Component[] instances;

        public FactoryEntry(Class<?>[] classes, Component[] instances) {
            this.classes = classes;
            this.instances = instances;
        }
    }

    public static Context getApplication() {
        return application;
    }

    public static void setApplication(Context context) {
        application = context;
    }

    @Override
    public <T> T createInstance(Class<T> aClass) {
        FactoryEntry entry = mCMFactoryInterfaceMap.get(aClass);
        // An unknown key or an entry with no classes yields null rather than an exception.
        if (entry == null || entry.classes.length == 0) {
            return null;
        }
        return createInstance(aClass, entry.classes[0]);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> T createInstance(Class<T> keyClass, Class<?> paramClass) {
        FactoryEntry entry = mCMFactoryInterfaceMap.get(keyClass);
        if (entry == null) {
            return null;
        }
        for (int i = 0; i < entry.classes.length; i++) {
            if (entry.classes[i] != paramClass) {
                continue;
            }
            if (entry.instances == null) {
                return (T) newInstance(paramClass);
            }
            if (entry.instances[i] == null) {
                // Example: WeChatFactory maps two BindListener interfaces to BindMgr. The first
                // lookup finds no BindMgr yet and builds one. The second finds it in the other
                // entry's slot and stores the same object.
                entry.instances[i] = findOrCreate(paramClass);
            }
            return (T) entry.instances[i];
        }
        // A paramClass not listed for the key returns null.
        return null;
    }

    /** One instance per class: a class registered under several interfaces is created once. */
    private Component findOrCreate(Class<?> implClass) {
        for (FactoryEntry entry : mCMFactoryInterfaceMap.values()) {
            // Entries without slots are skipped, so a class that is not cached never lends its
            // instance.
            for (int i = 0; entry.instances != null && i < entry.classes.length; i++) {
                if (entry.classes[i] == implClass && entry.instances[i] != null) {
                    return entry.instances[i];
                }
            }
        }
        return newInstance(implClass);
    }

    private static Component newInstance(Class<?> implClass) {
        try {
            // The class needs a no-arg constructor and must implement Component. Reflection
            // failures become IllegalStateException, and a class that is not a Component fails the
            // cast with ClassCastException.
            return (Component) implClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + implClass.getName(), e);
        }
    }

    @Override
    public boolean isClassInterfaceExist(Class<?> keyClass) {
        return mCMFactoryInterfaceMap.containsKey(keyClass);
    }

}
