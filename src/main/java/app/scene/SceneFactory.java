/*
 * A process-wide registry, built on the first getInstance, with one entry that maps ScenePluginApi
 * to the ScenePlugin class and leaves its component slot null. getInstance is synchronized so that
 * two concurrent first calls cannot build two registries.
 */
package app.scene;

import java.util.HashMap;

import ad.base.Component;
import app.scene.api.ScenePluginApi;
import sdk.core.component.factory.ComponentRegistry;

/**
 * Container of the scene plug-in's services.
 */
public class SceneFactory extends ComponentRegistry {

    private static SceneFactory instance;

    public SceneFactory() {
        mCMFactoryInterfaceMap = new HashMap<>();
        mCMFactoryInterfaceMap.put(ScenePluginApi.class, new FactoryEntry(new Class[]{ScenePlugin.class}, new Component[]{null}));
    }

    public static synchronized SceneFactory getInstance() {
        if (instance == null) {
            instance = new SceneFactory();
        }
        return instance;
    }
}
