/*
 * Offers three presets as buttons stacked at the middle of the screen. Clicking a button writes
 * that preset into TrulyDark, saves the config and returns to the parent screen. Closing the
 * screen any other way applies CAVES_ONLY. A preset changes only the moon, sky, fog and cloud
 * settings; block-light-only, the per-dimension toggles and the biome blacklist keep their current
 * values.
 */
package veldatra.trulydark;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class TrulyDarkSetupScreen extends Screen {

    private static final int BUTTON_WIDTH = 240;
    private static final int BUTTON_HEIGHT = 24;
    private static final int BUTTON_SPACING = 32;

    private final Screen parent;

    public TrulyDarkSetupScreen(Screen parent) {
        super(Component.translatable("config.trulydark.setup.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        int x = this.width / 2 - BUTTON_WIDTH / 2;
        // BUTTON_SPACING * 3 / 2 is 48 in integer arithmetic. On a 240-high screen the buttons sit
        // at y = 72, 104 and 136.
        int startY = this.height / 2 - BUTTON_SPACING * 3 / 2;

        addPresetButton(x, startY, Preset.CAVES_ONLY);
        addPresetButton(x, startY + BUTTON_SPACING, Preset.DARKER);
        addPresetButton(x, startY + BUTTON_SPACING * 2, Preset.TRULY_DARK);
    }

    private void addPresetButton(int x, int y, Preset preset) {
        // The label key is config.trulydark.setup.<key>, and the tooltip key adds "_desc" to it.
        Button button = Button.builder(
                        Component.translatable("config.trulydark.setup." + preset.key),
                        b -> apply(preset))
                .bounds(x, y, BUTTON_WIDTH, BUTTON_HEIGHT)
                .tooltip(Tooltip.create(Component.translatable("config.trulydark.setup." + preset.key + "_desc")))
                .build();
        this.addRenderableWidget(button);
    }

    private void apply(Preset preset) {
        preset.apply();
        TrulyDark.saveConfig();
        // If minecraft is null, the preset is still applied and saved, but no screen switch takes
        // place.
        if (this.minecraft != null) {
            this.minecraft.setScreen(this.parent);
        }
    }

    /**
     * The default close is replaced: the screen switch goes through apply, which returns to the
     * parent.
     */
    @Override
    public void onClose() {
        // Closing without picking a preset applies "Caves only".
        apply(Preset.CAVES_ONLY);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        super.render(graphics, mouseX, mouseY, delta);
        // The title sits 96 pixels above the middle and the subtitle 14 pixels below the title,
        // both above the first button.
        graphics.drawCenteredString(this.font, this.title, this.width / 2, this.height / 2 - 96, 0xFFFFFF);
        graphics.drawCenteredString(this.font, Component.translatable("config.trulydark.setup.subtitle"),
                this.width / 2, this.height / 2 - 96 + 14, 0xAAAAAA);
    }

    /**
     * Constructor arguments follow the field order: key, ignoreMoon, moonIntensity, skyDarkness,
     * fogDarkness, cloudDarkness, darkSky, darkMoon. For example, DARKER sets moon intensity to
     * 0.3, the three darkness values to 0.5, and turns darkSky and darkMoon on.
     */
    private enum Preset {
        CAVES_ONLY("caves_only",
                false, 1.0D, 1.0D, 1.0D, 1.0D, false, false),
        DARKER("darker",
                false, 0.3D, 0.5D, 0.5D, 0.5D, true, true),
        TRULY_DARK("truly_dark",
                true, 0.0D, 0.1D, 0.0D, 0.0D, true, true);

        /**
         * Suffix for this preset's button label and tooltip translation keys.
         */
        final String key;
        final boolean ignoreMoon;
        final double moonIntensity, skyDarkness, fogDarkness, cloudDarkness;
        final boolean darkSky;
        final boolean darkMoon;

        Preset(String key, boolean ignoreMoon, double moonIntensity,
               double skyDarkness, double fogDarkness, double cloudDarkness,
               boolean darkSky, boolean darkMoon) {
            this.key = key;
            this.ignoreMoon = ignoreMoon;
            this.moonIntensity = moonIntensity;
            this.skyDarkness = skyDarkness;
            this.fogDarkness = fogDarkness;
            this.cloudDarkness = cloudDarkness;
            this.darkSky = darkSky;
            this.darkMoon = darkMoon;
        }

        /**
         * The values are written without clamping; every preset's fractions already lie within [0,
         * 1].
         */
        void apply() {
            TrulyDark.ignoreMoonPhase = ignoreMoon;
            TrulyDark.moonPhaseIntensity = moonIntensity;
            TrulyDark.darkSky = darkSky;
            TrulyDark.darkMoon = darkMoon;
            TrulyDark.skyDarkness = skyDarkness;
            TrulyDark.fogDarkness = fogDarkness;
            TrulyDark.cloudDarkness = cloudDarkness;
        }
    }
}
