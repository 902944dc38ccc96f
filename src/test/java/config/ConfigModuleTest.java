/*
 * Gets ConfigModule from ModuleHolder, initialises it, and applies two configs in turn. It checks
 * that the three switches follow sign_in_wx, auth and main both on and off. It runs as plain
 * JUnit, without Robolectric.
 */
package config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

import module.model.core.base.config.ConfigModule;
import sdk.extra.ModuleHolder;

public class ConfigModuleTest {

    @Test
    public void switchesFollowTheConfig() throws Exception {
        ConfigModule module = ModuleHolder.getInstance().createInstance(ConfigModule.class);
        module.init();
        module.applyConfig(new JSONObject("{\"cloud_config_id\":1,\"config\":{\"sign_in_wx\":true,\"auth\":true,\"main\":true}}"));
        assertTrue(module.isWechatLoginEnabled());
        assertTrue(module.isAuthEnabled());
        assertTrue(module.isMainEnabled());

        // The second config has no cloud_config_id, yet its switches still take effect.
        module.applyConfig(new JSONObject("{\"config\":{\"sign_in_wx\":false,\"auth\":false,\"main\":false}}"));
        assertFalse(module.isWechatLoginEnabled());
        assertFalse(module.isAuthEnabled());
        assertFalse(module.isMainEnabled());
    }
}
