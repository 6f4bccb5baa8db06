package veldatra.trulydark;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.gui.screens.TitleScreen;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * TrulyDark's options, saved in config/trulydark.properties under the keys of {@link #OPTIONS}. The
 * defaults are the "Caves only" preset with the Overworld and other dimensions darkened.
 */
public final class TrulyDark {

    public static final Logger LOG = LoggerFactory.getLogger("TrulyDark");

    public static boolean blockLightOnly = false;
    public static boolean ignoreMoonPhase = false;
    public static boolean darkOverworld = true;
    public static boolean darkNether = false;
    public static boolean darkEnd = false;
    public static boolean darkDefault = true;
    public static boolean darkSkyless = false;
    public static boolean darkSky = false;
    public static boolean darkMoon = false;

    // Each in [0, 1].
    public static double moonPhaseIntensity = 1.0D;
    public static double skyDarkness = 1.0D;
    public static double fogDarkness = 1.0D;
    public static double cloudDarkness = 1.0D;

    public static String biomeBlacklistRaw = "";

    /**
     * Every option in the built-in screen's order. The key names the file entry and the
     * config.trulydark.label.<key> and config.trulydark.help.<key> texts.
     */
    public static final List<Option<?>> OPTIONS = List.of(
            Option.of("block_light_only", Boolean.class, () -> blockLightOnly, v -> blockLightOnly = v),
            Option.of("ignore_moon_phase", Boolean.class, () -> ignoreMoonPhase, v -> ignoreMoonPhase = v),
            Option.of("dark_overworld", Boolean.class, () -> darkOverworld, v -> darkOverworld = v),
            Option.of("dark_nether", Boolean.class, () -> darkNether, v -> darkNether = v),
            Option.of("dark_end", Boolean.class, () -> darkEnd, v -> darkEnd = v),
            Option.of("dark_default", Boolean.class, () -> darkDefault, v -> darkDefault = v),
            Option.of("dark_skyless", Boolean.class, () -> darkSkyless, v -> darkSkyless = v),
            Option.of("dark_sky", Boolean.class, () -> darkSky, v -> darkSky = v),
            Option.of("dark_moon", Boolean.class, () -> darkMoon, v -> darkMoon = v),
            Option.of("moon_phase_intensity", Double.class, () -> moonPhaseIntensity, v -> moonPhaseIntensity = v),
            Option.of("sky_darkness", Double.class, () -> skyDarkness, v -> skyDarkness = v),
            Option.of("fog_darkness", Double.class, () -> fogDarkness, v -> fogDarkness = v),
            Option.of("cloud_darkness", Double.class, () -> cloudDarkness, v -> cloudDarkness = v),
            Option.of("biome_blacklist", String.class, () -> biomeBlacklistRaw, v -> biomeBlacklistRaw = v));

    /**
     * Set when init finds no config file: the next title screen is replaced, once, by the setup
     * screen, whose preset is saved.
     */
    private static boolean showSetup;

    private TrulyDark() {
    }

    private static Path configFile() {
        return FMLPaths.CONFIGDIR.get().resolve("trulydark.properties");
    }

    /**
     * Reads the config file; a missing or bad value keeps the current one.
     */
    public static void init() {
        showSetup = !Files.exists(configFile());
        if (!showSetup) {
            Properties saved = new Properties();
            try (Reader reader = Files.newBufferedReader(configFile())) {
                saved.load(reader);
                OPTIONS.forEach(option -> option.load(saved.getProperty(option.key())));
            } catch (IOException e) {
                LOG.warn("[TrulyDark] Could not read {}", configFile(), e);
            }
        }
        NeoForge.EVENT_BUS.addListener(TrulyDark::onScreenOpening);
    }

    private static void onScreenOpening(ScreenEvent.Opening event) {
        if (showSetup && event.getNewScreen() instanceof TitleScreen titleScreen) {
            showSetup = false;
            event.setNewScreen(new TrulyDarkSetupScreen(titleScreen));
        }
    }

    public static void saveConfig() {
        Properties saved = new Properties();
        OPTIONS.forEach(option -> saved.setProperty(option.key(), String.valueOf(option.getter().get())));
        try {
            Files.createDirectories(configFile().getParent());
            try (Writer writer = Files.newBufferedWriter(configFile())) {
                saved.store(writer, "TrulyDark");
            }
        } catch (IOException e) {
            LOG.error("[TrulyDark] Could not save {}", configFile(), e);
        }
    }

    /**
     * One option: its key, type, default (the field's initial value) and the field's getter and setter.
     */
    public record Option<T>(String key, Class<T> type, T defaultValue, Supplier<T> getter, Consumer<T> setter) {

        static <T> Option<T> of(String key, Class<T> type, Supplier<T> getter, Consumer<T> setter) {
            return new Option<>(key, type, getter.get(), getter, setter);
        }

        @SuppressWarnings("unchecked")
        public <V> Option<V> as(Class<V> type) {
            return (Option<V>) this;
        }

        /**
         * Sets the option from its saved text, unless that is missing, not true or false for a
         * toggle, or not a number in [0, 1].
         */
        private void load(String value) {
            if (value == null) {
                return;
            }
            if (type == String.class) {
                setter.accept(type.cast(value));
            } else if (type == Boolean.class) {
                if (value.equals("true") || value.equals("false")) setter.accept(type.cast(Boolean.valueOf(value)));
            } else {
                try {
                    double number = Double.parseDouble(value);
                    if (number >= 0.0D && number <= 1.0D) setter.accept(type.cast(number));
                } catch (NumberFormatException ignored) {
                    // keeps the current value
                }
            }
        }
    }
}
