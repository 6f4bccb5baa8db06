package veldatra.trulydark;

import net.neoforged.fml.ModList;

/**
 * Asks the loader about other mods.
 */
public final class Platform {

    private Platform() {
    }

    public static boolean isModLoaded(String modId) {
        return ModList.get().isLoaded(modId);
    }
}
