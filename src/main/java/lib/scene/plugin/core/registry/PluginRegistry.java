/*
 * Every lookup delegates to the SceneFactory singleton, so a type resolves to whatever instance
 * that container holds or creates.
 */
package lib.scene.plugin.core.registry;

import app.scene.SceneFactory;

/**
 * The plug-in side's name for the scene container: the same instances as SceneFactory.
 */
public class PluginRegistry {

    public static <T> T get(Class<T> type) {
        return SceneFactory.getInstance().createInstance(type);
    }
}
