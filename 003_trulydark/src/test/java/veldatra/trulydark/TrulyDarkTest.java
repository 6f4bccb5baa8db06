/*
 * Tests the TrulyDark mod through a loader harness. Each launch points fml.gameDir at a named
 * folder under one temporary directory and reloads the mods, so every folder keeps its own config
 * file across launches. open sets the installed optional mods, launches in the config folder and
 * saves, so later launches there find a file. It then opens the registered config screen with a
 * title screen as its parent. Tests press or type into widgets by their index among the screen's
 * children.
 */
package veldatra.trulydark;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.screens.TitleScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.*;
import net.neoforged.fml.loading.*;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TrulyDarkTest {
    private static final Minecraft MC = Minecraft.getInstance();

    @TempDir
    static Path gameDir;

    private static void launch(String dir) throws Exception {
        System.setProperty("fml.gameDir", gameDir.resolve(dir).toString());
        ModLoader.load();
    }

    private static String saved() throws Exception {
        return Files.readString(FMLPaths.CONFIGDIR.get().resolve("trulydark.properties"));
    }

    /** Opens the config screen past the first launch, with these optional mods installed. */
    private static List<AbstractWidget> open(String installedMods) throws Exception {
        System.setProperty("fml.installedMods", installedMods);
        launch("config");
        TrulyDark.saveConfig();
        MC.setScreen(factory().orElseThrow().createScreen(null, new TitleScreen()));
        return MC.screen.children();
    }

    private static Optional<IConfigScreenFactory> factory() {
        return ModList.get().getModContainerById("trulydark").orElseThrow().getCustomExtension(IConfigScreenFactory.class);
    }

    private static void type(int field, String text) {
        ((EditBox) MC.screen.children().get(field)).setValue(text);
    }

    @Test
    void registersItsConfigScreenOnTheClientOnly() throws Exception {
        // Loaded once as a dedicated server and once as a client; the config screen extension must
        // exist only on the client.
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        ModLoader.load();
        assertTrue(factory().isEmpty());
        FMLEnvironment.dist = Dist.CLIENT;
        ModLoader.load();
        assertTrue(factory().isPresent());
    }

    @Test
    void factoryPicksClothThenTheBuiltInScreenAndAFailingIntegrationFallsBack() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            // With both Cloth and YACL installed, Cloth's screen is expected: child 14, after the
            // 14 option entries, is its save button.
            assertEquals("text.cloth-config.save_and_done", open("cloth_config,yet_another_config_lib_v3").get(14).getMessage().getString());
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("YACL integration failed"));
        open("yet_another_config_lib_v3");
        assertInstanceOf(TrulyDarkConfigScreen.class, MC.screen);
    }

    @Test
    void builtInScreenShowsEveryOptionAndSavesHoweverClosed() throws Exception {
        List<AbstractWidget> widgets = open("");
        widgets.forEach(widget -> assertFalse(widget.getMessage().getString().startsWith("config.")));
        type(9, "0.25");
        ((Button) widgets.get(14)).onPress();
        assertInstanceOf(TitleScreen.class, MC.screen);
        assertTrue(saved().contains("moon_phase_intensity=0.25"));
        open("");
        type(10, "1.5");
        MC.screen.onClose();
        assertEquals(1.0, TrulyDark.skyDarkness);
        double cloudDarkness = TrulyDark.cloudDarkness;
        open("");
        type(11, "-0.2");
        type(12, "dark");
        // setScreen(null) calls removed() on the open screen, a third way of leaving it.
        MC.setScreen(null);
        assertEquals(0.0, TrulyDark.fogDarkness);
        // 1.5 and -0.2 are expected to be clamped to 1.0 and 0.0, while the non-number leaves
        // cloud darkness unchanged.
        assertEquals(cloudDarkness, TrulyDark.cloudDarkness);
    }

    @Test
    void shaderWarningOnlyWithIrisOrOculus() throws Exception {
        for (String mods : new String[]{"", "iris", "oculus"}) {
            GuiGraphics graphics = new GuiGraphics();
            open(mods);
            MC.screen.render(graphics, 0, 0, 0);
            // The shader warning must show for iris and for oculus, and not when no optional mods
            // are installed.
            assertEquals(!mods.isEmpty(), graphics.drawn.stream().anyMatch(line -> line.text().startsWith("A shader mod")));
        }
    }

    @Test
    void firstLaunchShowsTheSetupScreenOnce() throws Exception {
        launch("first");
        MC.setScreen(new TitleScreen());
        GuiGraphics graphics = new GuiGraphics();
        MC.screen.render(graphics, 0, 0, 0);
        assertEquals(2, graphics.drawn.size());
        ((Button) assertInstanceOf(TrulyDarkSetupScreen.class, MC.screen).children().get(2)).onPress();
        assertTrue(saved().contains("sky_darkness=0.1"));
        launch("first");
        MC.setScreen(new TitleScreen());
        assertInstanceOf(TitleScreen.class, MC.screen);
        launch("escape");
        MC.setScreen(new TitleScreen());
        // In a new folder, closing the setup screen is still expected to write a file, with the
        // default 1.0.
        MC.screen.onClose();
        assertTrue(saved().contains("sky_darkness=1.0"));
    }

    @Test
    void savedOptionsAreReadBackAndBadValuesKeepTheirOwn() throws Exception {
        launch("saved");
        TrulyDark.fogDarkness = 0.3;
        TrulyDark.saveConfig();
        TrulyDark.fogDarkness = 1.0;
        launch("saved");
        assertEquals(0.3, TrulyDark.fogDarkness);
        // 2 is above 1 and yes is neither true nor false, so both must leave the values alone.
        Files.writeString(FMLPaths.CONFIGDIR.get().resolve("trulydark.properties"), "fog_darkness=2\ndark_nether=yes\n");
        launch("saved");
        assertEquals(0.3, TrulyDark.fogDarkness);
    }

    @Test
    void clothConfigScreenEditsAndSaves() throws Exception {
        boolean darkEnd = TrulyDark.darkEnd;
        ((Checkbox) open("cloth_config").get(4)).onPress();
        MC.screen.onClose();
        ((Checkbox) open("cloth_config").get(4)).onPress();
        type(10, "2");
        ((Button) MC.screen.children().get(14)).onPress();
        assertEquals(1.0, TrulyDark.skyDarkness);
        assertTrue(saved().contains("dark_end=" + !darkEnd));
    }
}
