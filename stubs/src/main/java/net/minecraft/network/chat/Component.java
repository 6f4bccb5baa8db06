// Stand-in for Minecraft's Component: a translatable text resolved through the loaded mods' en_us.json.
package net.minecraft.network.chat;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;

public class Component {
    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public String getString() {
        for (ModContainer mod : ModList.get().getSortedMods()) {
            try (InputStream in = Component.class.getClassLoader()
                    .getResourceAsStream("assets/" + mod.getModId() + "/lang/en_us.json")) {
                if (in == null) continue;
                JsonObject lang = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                if (lang.has(key)) {
                    return String.format(lang.get(key).getAsString(), Arrays.stream(args)
                            .map(arg -> arg instanceof Component c ? c.getString() : arg).toArray());
                }
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        return key;
    }
}
