/*
 * Container for module-level components, created eagerly as a static final instance rather than
 * lazily. Each interface maps to itself as its implementation with one cached slot, so
 * ConfigModule, SplashAdConfigBean, AuthModel and DeviceModel are each one shared object in this
 * container. getFactory is an alias of getInstance.
 */
package sdk.extra;

import ad.base.Component;
import base.model.device.DeviceModel;
import game.logic.core.factory.bean.SplashAdConfigBean;
import module.model.core.base.config.ConfigModule;
import sdk.model.base.core.model.AuthModel;
import sdk.core.component.factory.ComponentRegistry;

/** The container of the module services (config module, auth model, splash ad config). */
public class ModuleHolder extends ComponentRegistry {

    public static final ModuleHolder sInstance = new ModuleHolder();

    public ModuleHolder() {
        mCMFactoryInterfaceMap.put(ConfigModule.class, new FactoryEntry(new Class[]{ConfigModule.class}, new Component[1]));
        mCMFactoryInterfaceMap.put(SplashAdConfigBean.class, new FactoryEntry(new Class[]{SplashAdConfigBean.class}, new Component[1]));
        mCMFactoryInterfaceMap.put(AuthModel.class, new FactoryEntry(new Class[]{AuthModel.class}, new Component[1]));
        mCMFactoryInterfaceMap.put(DeviceModel.class, new FactoryEntry(new Class[]{DeviceModel.class}, new Component[1]));
    }

    public static ModuleHolder getInstance() {
        return sInstance;
    }

    public static ModuleHolder getFactory() {
        return sInstance;
    }

}
