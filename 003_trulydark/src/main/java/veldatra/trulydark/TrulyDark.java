/*
 * Keeps the mod's options in public static fields and stores them in trulydark.properties in the
 * loader's config folder. init runs at startup: with no file it marks a first launch, otherwise it
 * loads each option by key. Either way it then listens for screens opening, so the first title
 * screen can become the setup screen. saveConfig writes every option through its getter. Loading,
 * saving and the Cloth screen all walk OPTIONS, so a field is only read, written or shown once it
 * has an entry there.
 */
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
 * The options and their file. Defaults: "Caves only", with the Overworld and other dimensions dark.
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

    public static double moonPhaseIntensity = 1.0D;
    public static double skyDarkness = 1.0D;
    public static double fogDarkness = 1.0D;
    public static double cloudDarkness = 1.0D;

    public static String biomeBlacklistRaw = "";

    // In the built-in screen's order; the key names the file entry and the label and help texts.
    public static final List<Option<?>> OPTIONS = List.of(
            new Option<>("block_light_only", () -> blockLightOnly, v -> blockLightOnly = v),
            new Option<>("ignore_moon_phase", () -> ignoreMoonPhase, v -> ignoreMoonPhase = v),
            new Option<>("dark_overworld", () -> darkOverworld, v -> darkOverworld = v),
            new Option<>("dark_nether", () -> darkNether, v -> darkNether = v),
            new Option<>("dark_end", () -> darkEnd, v -> darkEnd = v),
            new Option<>("dark_default", () -> darkDefault, v -> darkDefault = v),
            new Option<>("dark_skyless", () -> darkSkyless, v -> darkSkyless = v),
            new Option<>("dark_sky", () -> darkSky, v -> darkSky = v),
            new Option<>("dark_moon", () -> darkMoon, v -> darkMoon = v),
            new Option<>("moon_phase_intensity", () -> moonPhaseIntensity, v -> moonPhaseIntensity = v),
            new Option<>("sky_darkness", () -> skyDarkness, v -> skyDarkness = v),
            new Option<>("fog_darkness", () -> fogDarkness, v -> fogDarkness = v),
            new Option<>("cloud_darkness", () -> cloudDarkness, v -> cloudDarkness = v),
            new Option<>("biome_blacklist", () -> biomeBlacklistRaw, v -> biomeBlacklistRaw = v));

    // On the first launch, the title screen is replaced once by the setup screen.
    private static boolean showSetup;

    private TrulyDark() {
    }

    private static Path configFile() {
        return FMLPaths.CONFIGDIR.get().resolve("trulydark.properties");
    }

    public static void init() {
        // Only the file's absence counts as a first launch; a file that exists but fails to read
        // does not.
        showSetup = !Files.exists(configFile());
        if (!showSetup) {
            Properties saved = new Properties();
            try (Reader reader = Files.newBufferedReader(configFile())) {
                saved.load(reader);
                // Keys missing from the file give null, which load ignores, so those options keep
                // their current values.
                OPTIONS.forEach(option -> option.load(saved.getProperty(option.key())));
            } catch (IOException e) {
                LOG.warn("[TrulyDark] Could not read {}", configFile(), e);
            }
        }
        NeoForge.EVENT_BUS.addListener(TrulyDark::onScreenOpening);
    }

    private static void onScreenOpening(ScreenEvent.Opening event) {
        // Only a TitleScreen is swapped, and the flag is cleared first, so later title screens
        // open as usual.
        if (showSetup && event.getNewScreen() instanceof TitleScreen titleScreen) {
            showSetup = false;
            event.setNewScreen(new TrulyDarkSetupScreen(titleScreen));
        }
    }

    public static void saveConfig() {
        Properties saved = new Properties();
        // Booleans become true or false and doubles their Java text, such as 0.25, which load
        // parses back.
        OPTIONS.forEach(option -> saved.setProperty(option.key(), String.valueOf(option.getter().get())));
        try {
            // The folder is created if needed; a failed save is only logged, and the in-memory
            // values stand.
            Files.createDirectories(configFile().getParent());
            try (Writer writer = Files.newBufferedWriter(configFile())) {
                saved.store(writer, "TrulyDark");
            }
        } catch (IOException e) {
            LOG.error("[TrulyDark] Could not save {}", configFile(), e);
        }
    }

    public record Option<T>(String key, Supplier<T> getter, Consumer<T> setter) {

        // A missing or bad value keeps the current one.
        @SuppressWarnings("unchecked")
        private void load(String value) {
            Object current = getter.get();
            // Only the exact strings true and false pass for booleans; anything else, such as yes,
            // keeps the current value instead of becoming false through Boolean.valueOf.
            if (value == null || current instanceof Boolean && !value.equals("true") && !value.equals("false")) {
                return;
            }
            // The kind is judged from the current value: booleans and strings are set as given,
            // and only doubles go on to be parsed.
            if (!(current instanceof Double)) {
                ((Consumer<Object>) setter).accept(current instanceof Boolean ? Boolean.valueOf(value) : value);
                return;
            }
            try {
                double number = Double.parseDouble(value);
                // Values outside 0 to 1, such as 2, are dropped; NaN fails both comparisons and is
                // dropped too.
                if (number >= 0.0D && number <= 1.0D) ((Consumer<Object>) setter).accept(number);
            } catch (NumberFormatException ignored) {
                // keeps the current value
            }
        }
    }
}
