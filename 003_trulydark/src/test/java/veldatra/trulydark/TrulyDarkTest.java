package veldatra.trulydark;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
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

    /** Opens the registered config screen over a title screen, with these optional mods installed. */
    private static List<AbstractWidget> openConfig(String installedMods) throws Exception {
        System.setProperty("fml.gameDir", gameDir.resolve("config").toString());
        TrulyDark.saveConfig();
        ModLoader.load();
        System.setProperty("fml.installedMods", installedMods);
        MC.setScreen(ModList.get().getModContainerById("trulydark").orElseThrow()
                .getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(null, new TitleScreen()));
        return MC.screen.children();
    }

    private static void press(AbstractWidget widget) {
        if (widget instanceof Button button) button.onPress();
        else ((Checkbox) widget).onPress();
    }

    @Test
    void registersItsConfigScreenOnTheClientOnly() throws Exception {
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        ModLoader.load();
        assertTrue(ModList.get().getModContainerById("trulydark").orElseThrow().getCustomExtension(IConfigScreenFactory.class).isEmpty());
        FMLEnvironment.dist = Dist.CLIENT;
        openConfig("");
        assertInstanceOf(TrulyDarkConfigScreen.class, MC.screen);
    }

    @Test
    void factoryPicksYaclThenClothThenTheBuiltInScreen() throws Exception {
        assertEquals("yacl.gui.save", openConfig("cloth_config,yet_another_config_lib_v3").get(14).getMessage().getString());
        assertEquals("text.cloth-config.save_and_done", openConfig("cloth_config").get(14).getMessage().getString());
        assertEquals("gui.done", openConfig("").get(14).getMessage().getString());
    }

    @Test
    void builtInScreenShowsEveryOptionAndAppliesAndSavesHoweverClosed() throws Exception {
        List<AbstractWidget> widgets = openConfig("");
        assertEquals(15, widgets.size());
        widgets.forEach(widget -> assertFalse(widget.getMessage().getString().startsWith("config.")));
        boolean blockLightOnly = TrulyDark.blockLightOnly;
        press(widgets.get(0));
        ((EditBox) widgets.get(9)).setValue("0.25");
        press(widgets.get(14));
        assertInstanceOf(TitleScreen.class, MC.screen);
        assertEquals(!blockLightOnly, TrulyDark.blockLightOnly);
        assertTrue(saved().contains("moon_phase_intensity=0.25"));
        ((EditBox) openConfig("").get(10)).setValue("1.5");
        MC.screen.onClose();
        assertEquals(1.0, TrulyDark.skyDarkness);
        double cloudDarkness = TrulyDark.cloudDarkness;
        ((EditBox) openConfig("").get(11)).setValue("-0.2");
        ((EditBox) MC.screen.children().get(12)).setValue("dark");
        MC.setScreen(null);
        assertEquals(0.0, TrulyDark.fogDarkness);
        assertEquals(cloudDarkness, TrulyDark.cloudDarkness);
        assertTrue(saved().contains("fog_darkness=0.0"));
    }

    @Test
    void shaderWarningOnlyWithIrisOrOculus() throws Exception {
        for (String mods : new String[]{"", "iris", "oculus"}) {
            openConfig(mods);
            GuiGraphics graphics = new GuiGraphics();
            MC.screen.render(graphics, 0, 0, 0);
            assertEquals(!mods.isEmpty(), graphics.drawn.stream().anyMatch(line -> line.text().startsWith("A shader mod")));
        }
    }

    @Test
    void firstLaunchShowsTheSetupScreenOnceAndSavesItsPreset() throws Exception {
        launch("first");
        MC.setScreen(new TitleScreen());
        press(assertInstanceOf(TrulyDarkSetupScreen.class, MC.screen).children().get(2));
        assertInstanceOf(TitleScreen.class, MC.screen);
        assertTrue(saved().contains("sky_darkness=0.1"));
        launch("first");
        MC.setScreen(new TitleScreen());
        assertInstanceOf(TitleScreen.class, MC.screen);
        assertEquals(0.1, TrulyDark.skyDarkness);
    }

    @Test
    void escapeOnTheSetupScreenAppliesCavesOnly() throws Exception {
        launch("escape");
        TrulyDark.skyDarkness = 0.5;
        MC.setScreen(new TitleScreen());
        MC.screen.onClose();
        assertInstanceOf(TitleScreen.class, MC.screen);
        assertEquals(1.0, TrulyDark.skyDarkness);
        assertTrue(saved().contains("sky_darkness=1.0"));
    }

    @Test
    void savedOptionsAreReadBackAndBadValuesKeepTheirOwn() throws Exception {
        launch("saved");
        TrulyDark.darkNether = true;
        TrulyDark.fogDarkness = 0.3;
        TrulyDark.saveConfig();
        TrulyDark.darkNether = false;
        TrulyDark.fogDarkness = 1.0;
        launch("saved");
        assertTrue(TrulyDark.darkNether);
        assertEquals(0.3, TrulyDark.fogDarkness);
        Files.writeString(FMLPaths.CONFIGDIR.get().resolve("trulydark.properties"), "fog_darkness=2\ndark_nether=yes\n");
        launch("saved");
        assertTrue(TrulyDark.darkNether);
        assertEquals(0.3, TrulyDark.fogDarkness);
    }

    private static void editAndSave(String installedMods) throws Exception {
        boolean darkEnd = TrulyDark.darkEnd;
        press(openConfig(installedMods).get(4));
        ((EditBox) MC.screen.children().get(10)).setValue("0.7");
        MC.screen.onClose();
        assertEquals(darkEnd, TrulyDark.darkEnd);
        press(openConfig(installedMods).get(4));
        ((EditBox) MC.screen.children().get(10)).setValue("2");
        press(MC.screen.children().get(14));
        assertEquals(!darkEnd, TrulyDark.darkEnd);
        assertEquals(1.0, TrulyDark.skyDarkness);
        assertTrue(saved().contains("dark_end=" + !darkEnd));
    }

    @Test
    void clothConfigScreenEditsAndSaves() throws Exception {
        editAndSave("cloth_config");
    }

    @Test
    void yaclScreenEditsAndSaves() throws Exception {
        editAndSave("yet_another_config_lib_v3");
    }
}
