package veldatra.trulydark;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * TrulyDark — NeoForge mod entry point.
 *
 * <p>On the client dist, initialises {@link TrulyDark} in the constructor and registers the
 * config screen factory as an extension point.</p>
 */
@Mod("trulydark")
public class TrulyDarkMod {

    public TrulyDarkMod(ModContainer container) {
        // On a dedicated server nothing runs here: TrulyDark is not initialised and no config
        // screen is registered.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ClientSetup.register(container);
        }
    }

    /**
     * Client-side initialisation, isolated in a nested class so its types are only loaded on the
     * client dist.
     */
    private static final class ClientSetup {
        static void register(ModContainer container) {
            // Runs before the factory is registered, so init happens before any config screen can
            // be built.
            TrulyDark.init();

            // Register the config screen as an extension point (opened by clicking the mod in
            // the Mods list).
            container.registerExtensionPoint(IConfigScreenFactory.class,
                    (modContainer, parent) -> ConfigScreens.create(parent));
        }
    }
}
