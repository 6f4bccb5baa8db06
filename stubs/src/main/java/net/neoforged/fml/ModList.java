// Stand-in for NeoForge's ModList: the loaded mods, and those a run counts as installed.
package net.neoforged.fml;

import java.util.*;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    final Map<String, ModContainer> mods = new LinkedHashMap<>();

    public static ModList get() {
        return INSTANCE;
    }

    /**
     * Also counts ids in fml.installedMods; NeoForge checks only mods actually loaded.
     */
    public boolean isLoaded(String modId) {
        return mods.containsKey(modId)
                || Arrays.asList(System.getProperty("fml.installedMods", "").split(",")).contains(modId);
    }

    public List<ModContainer> getSortedMods() {
        return List.copyOf(mods.values());
    }

    public Optional<ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(mods.get(modId));
    }
}
