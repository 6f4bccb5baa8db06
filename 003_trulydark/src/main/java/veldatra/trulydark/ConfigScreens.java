/*
 * Returns the screen that the mod's options entry opens. Each integration is tried only when its
 * library reports as loaded, and any Throwable it throws is logged and drops to the next choice,
 * so a broken integration still ends in the built-in screen. The YACL path goes through reflection
 * and the Cloth path through a direct call.
 */
package veldatra.trulydark;

import veldatra.trulydark.integration.cloth.ClothIntegration;

import net.minecraft.client.gui.screens.Screen;

/**
 * Decides which config screen to open for the TrulyDark options screen. Tries YACL first, then
 * Cloth Config, and finally falls back to the vanilla-widget {@link TrulyDarkConfigScreen}.
 */
public final class ConfigScreens {

    private static final String YACL_MOD_ID = "yet_another_config_lib_v3";
    private static final String CLOTH_CONFIG_FABRIC_ID = "cloth-config";
    private static final String CLOTH_CONFIG_FORGE_ID = "cloth_config";
    /**
     * Loaded by name in tryYacl, so this class has no compile-time reference to the YACL
     * integration type.
     */
    private static final String YACL_INTEGRATION_CLASS =
            "veldatra.trulydark.integration.yacl.YaclIntegration";

    private ConfigScreens() {
    }

    public static Screen create(Screen parent) {
        if (Platform.isModLoaded(YACL_MOD_ID)) {
            try {
                return tryYacl(parent);
            } catch (Throwable t) {
                TrulyDark.LOG.warn("[TrulyDark] YACL integration failed; falling back.", t);
            }
        }
        // Either id counts, so Cloth Config is found under both the hyphenated and the underscored
        // mod id.
        if (Platform.isModLoaded(CLOTH_CONFIG_FABRIC_ID) || Platform.isModLoaded(CLOTH_CONFIG_FORGE_ID)) {
            try {
                return tryCloth(parent);
            } catch (Throwable t) {
                TrulyDark.LOG.warn("[TrulyDark] Cloth Config integration failed; falling back.", t);
            }
        }
        return new TrulyDarkConfigScreen(parent);
    }

    private static Screen tryYacl(Screen parent) throws ReflectiveOperationException {
        Class<?> integration = Class.forName(YACL_INTEGRATION_CLASS);
        // build must be a public static method taking a Screen. An exception thrown inside it
        // arrives wrapped in InvocationTargetException, which the Throwable catch in create logs.
        return (Screen) integration.getMethod("build", Screen.class).invoke(null, parent);
    }

    private static Screen tryCloth(Screen parent) {
        return ClothIntegration.build(parent);
    }
}
