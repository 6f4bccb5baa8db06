// Stand-in for Minecraft's Component: a translatable text resolved through the loaded mods' en_us.json.
package net.minecraft.network.chat;

import java.io.*;
import java.util.Arrays;

import com.google.gson.*;

import net.neoforged.fml.*;

public record Component(String key, Object[] args) {
    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    /**
     * Reads only the loaded mods' en_us.json, first match winning; Minecraft uses the selected
     * language across all resource packs.
     */
    public String getString() {
        for (ModContainer mod : ModList.get().getSortedMods()) {
            try (InputStream in = Component.class.getClassLoader().getResourceAsStream("assets/" + mod.getModId() + "/lang/en_us.json")) {
                JsonObject lang = in == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
                if (lang.has(key)) {
                    return String.format(lang.get(key).getAsString(), Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : arg).toArray());
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return key;
    }
}
