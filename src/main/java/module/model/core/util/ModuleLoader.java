/*
 * Resolves a class by name through the context's class loader and creates it with its no-arg
 * constructor.
 */
package module.model.core.util;

import android.content.Context;

/** Loads a plug-in module by class name (as given, or under the app's package); null when it is not present. */
public class ModuleLoader {

    public static <T> T loadModule(Context context, Class<T> type, String name) {
        // Example: for name "X" it tries "X" and then the package name plus ".X". A load failure,
        // a construction failure or a wrong type moves on to the next name, and null follows two
        // misses.
        for (String className : new String[]{name, context.getPackageName() + "." + name}) {
            try {
                Class<?> c = Class.forName(className, true, context.getClassLoader());
                if (type.isAssignableFrom(c)) {
                    return type.cast(c.getDeclaredConstructor().newInstance());
                }
            } catch (ReflectiveOperationException | LinkageError ignored) {
                // not this name
            }
        }
        return null;
    }
}
