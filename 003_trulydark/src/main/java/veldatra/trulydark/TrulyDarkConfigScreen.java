/*
 * Edits the static TrulyDark settings through one centered column of checkboxes and text fields.
 * init seeds each widget from the current TrulyDark value and keeps it in a field.
 * applyWidgetState later copies every widget back into TrulyDark, parsing and clamping the numeric
 * text, and saveConfig then writes the settings out. Both the Done button and removed() run that
 * apply-then-save pair. Because applyWidgetState reads the widget fields, init must have run
 * before either path fires.
 */
package veldatra.trulydark;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/**
 * Fallback config screen used when neither YACL nor Cloth Config can provide one. Exposes every
 * {@link TrulyDark} config field with tooltips. Changes are persisted whenever the screen is closed.
 */
public class TrulyDarkConfigScreen extends Screen {

    /**
     * Vertical step between rows: 20-pixel widgets plus a 2-pixel gap.
     */
    private static final int ROW_SPACING = 22;
    /**
     * Every widget starts at width / 2 - 110; on a 400-wide screen that is x = 90.
     */
    private static final int ROW_WIDTH = 220;
    private static final int ROW_HEIGHT = 20;

    /**
     * Screen that onClose and the Done button return to.
     */
    protected final Screen parent;

    // Toggle widgets
    protected Checkbox blockLightOnlyWidget;
    /**
     * Widgets are kept as fields so applyWidgetState can read their state after the user edits
     * them.
     */
    protected Checkbox ignoreMoonPhaseWidget;
    protected Checkbox darkOverworldWidget;
    protected Checkbox darkNetherWidget;
    protected Checkbox darkEndWidget;
    protected Checkbox darkDefaultWidget;
    protected Checkbox darkSkylessWidget;
    protected Checkbox darkSkyWidget;
    protected Checkbox darkMoonWidget;

    // Number / text widgets
    protected EditBox moonPhaseIntensityWidget;
    /**
     * Each numeric field holds a fraction that applyWidgetState parses and clamps into [0, 1].
     */
    protected EditBox skyDarknessWidget;
    protected EditBox fogDarknessWidget;
    protected EditBox cloudDarknessWidget;
    /**
     * Holds the blacklist as typed; it is stored back unparsed.
     */
    protected EditBox biomeBlacklistWidget;

    public TrulyDarkConfigScreen(Screen parent) {
        // The title is drawn by render, not by a widget.
        super(Component.translatable("config.trulydark.title"));
        this.parent = parent;
    }

    /**
     * Persist the current widget values back to TrulyDark.
     */
    @Override
    public void removed() {
        // This is hit when the screen is closed by any means.
        applyWidgetState();
        // Saving runs after the widgets are copied back; the other order would write the previous
        // values.
        TrulyDark.saveConfig();
    }

    @Override
    public void onClose() {
        // Only switches screens; the write-back is left to removed().
        this.minecraft.setScreen(this.parent);
    }

    @Override
    protected void init() {
        // The first row starts at y = 22, below the title drawn at y = 5. The nine checkboxes land
        // at y = 22, 44, … 198.
        int y = ROW_SPACING;

        blockLightOnlyWidget = addCheckbox(y, "block_light_only", TrulyDark.blockLightOnly);
        y += ROW_SPACING;

        ignoreMoonPhaseWidget = addCheckbox(y, "ignore_moon_phase", TrulyDark.ignoreMoonPhase);
        y += ROW_SPACING;

        darkOverworldWidget = addCheckbox(y, "dark_overworld", TrulyDark.darkOverworld);
        y += ROW_SPACING;
        darkNetherWidget = addCheckbox(y, "dark_nether", TrulyDark.darkNether);
        y += ROW_SPACING;
        darkEndWidget = addCheckbox(y, "dark_end", TrulyDark.darkEnd);
        y += ROW_SPACING;
        darkDefaultWidget = addCheckbox(y, "dark_default", TrulyDark.darkDefault);
        y += ROW_SPACING;
        darkSkylessWidget = addCheckbox(y, "dark_skyless", TrulyDark.darkSkyless);
        y += ROW_SPACING;
        darkSkyWidget = addCheckbox(y, "dark_sky", TrulyDark.darkSky);
        y += ROW_SPACING;
        darkMoonWidget = addCheckbox(y, "dark_moon", TrulyDark.darkMoon);
        // The extra 4 pixels separate the two groups. The first text field lands at y = 198 + 26 =
        // 224, and the rest follow at 246, 268 and 290, with the blacklist at 312.
        y += ROW_SPACING + 4;

        // Fraction / text fields
        this.moonPhaseIntensityWidget = new EditBox(
                this.font, this.width / 2 - ROW_WIDTH / 2, y, ROW_WIDTH, ROW_HEIGHT,
                Component.translatable("config.trulydark.label.moon_phase_intensity"));
        // Eight characters fits fractions such as "0.125"; longer input cannot be typed.
        this.moonPhaseIntensityWidget.setMaxLength(8);
        this.moonPhaseIntensityWidget.setValue(Double.toString(TrulyDark.moonPhaseIntensity));
        this.moonPhaseIntensityWidget.setTooltip(Tooltip.create(
                Component.translatable("config.trulydark.help.moon_phase_intensity")));
        this.addRenderableWidget(this.moonPhaseIntensityWidget);
        y += ROW_SPACING;

        this.skyDarknessWidget = new EditBox(
                this.font, this.width / 2 - ROW_WIDTH / 2, y, ROW_WIDTH, ROW_HEIGHT,
                Component.translatable("config.trulydark.label.sky_darkness"));
        this.skyDarknessWidget.setMaxLength(8);
        this.skyDarknessWidget.setValue(Double.toString(TrulyDark.skyDarkness));
        this.skyDarknessWidget.setTooltip(Tooltip.create(
                Component.translatable("config.trulydark.help.sky_darkness")));
        this.addRenderableWidget(this.skyDarknessWidget);
        y += ROW_SPACING;

        this.fogDarknessWidget = new EditBox(
                this.font, this.width / 2 - ROW_WIDTH / 2, y, ROW_WIDTH, ROW_HEIGHT,
                Component.translatable("config.trulydark.label.fog_darkness"));
        this.fogDarknessWidget.setMaxLength(8);
        this.fogDarknessWidget.setValue(Double.toString(TrulyDark.fogDarkness));
        this.fogDarknessWidget.setTooltip(Tooltip.create(
                Component.translatable("config.trulydark.help.fog_darkness")));
        this.addRenderableWidget(this.fogDarknessWidget);
        y += ROW_SPACING;

        this.cloudDarknessWidget = new EditBox(
                this.font, this.width / 2 - ROW_WIDTH / 2, y, ROW_WIDTH, ROW_HEIGHT,
                Component.translatable("config.trulydark.label.cloud_darkness"));
        this.cloudDarknessWidget.setMaxLength(8);
        this.cloudDarknessWidget.setValue(Double.toString(TrulyDark.cloudDarkness));
        this.cloudDarknessWidget.setTooltip(Tooltip.create(
                Component.translatable("config.trulydark.help.cloud_darkness")));
        this.addRenderableWidget(this.cloudDarknessWidget);
        y += ROW_SPACING;

        this.biomeBlacklistWidget = new EditBox(
                this.font, this.width / 2 - ROW_WIDTH / 2, y, ROW_WIDTH, ROW_HEIGHT,
                Component.translatable("config.trulydark.label.biome_blacklist"));
        // The blacklist is free text, so it gets a far larger limit than the numeric fields.
        this.biomeBlacklistWidget.setMaxLength(1024);
        // A null blacklist is shown as empty. applyWidgetState then stores "", so opening and
        // closing the screen turns null into an empty string.
        this.biomeBlacklistWidget.setValue(TrulyDark.biomeBlacklistRaw == null ? "" : TrulyDark.biomeBlacklistRaw);
        this.biomeBlacklistWidget.setTooltip(Tooltip.create(
                Component.translatable("config.trulydark.help.biome_blacklist")));
        this.addRenderableWidget(this.biomeBlacklistWidget);
        // Done button
        this.addRenderableWidget(
                Button.builder(CommonComponents.GUI_DONE, buttonWidget -> {
                            // Same apply-then-save order as removed(), followed by the return to
                            // the parent screen.
                            applyWidgetState();
                            TrulyDark.saveConfig();
                            this.minecraft.setScreen(this.parent);
                        }
                ).bounds(this.width / 2 - ROW_WIDTH / 2, this.height - ROW_HEIGHT - 2,
                        ROW_WIDTH, ROW_HEIGHT).build()
        );
    }

    /**
     * One suffix yields both translation keys. For example, "dark_nether" gives
     * config.trulydark.label.dark_nether for the label and config.trulydark.help.dark_nether for
     * the tooltip. The widget is registered before it is returned, so callers only store it.
     */
    private Checkbox addCheckbox(int y, String key, boolean initial) {
        Checkbox cb = Checkbox.builder(
                        Component.translatable("config.trulydark.label." + key), this.font)
                .pos(this.width / 2 - ROW_WIDTH / 2, y)
                .selected(initial)
                .tooltip(Tooltip.create(Component.translatable("config.trulydark.help." + key)))
                .build();
        this.addRenderableWidget(cb);
        return cb;
    }

    /**
     * Reads every UI widget's current value back into {@link TrulyDark}; numeric fields are
     * clamped to [0, 1] and left unchanged when they don't parse.
     */
    private void applyWidgetState() {
        // Checkbox states are copied without any check, since a checkbox is always either on or
        // off.
        TrulyDark.blockLightOnly = blockLightOnlyWidget.selected();
        TrulyDark.ignoreMoonPhase = ignoreMoonPhaseWidget.selected();
        TrulyDark.darkOverworld = darkOverworldWidget.selected();
        TrulyDark.darkNether = darkNetherWidget.selected();
        TrulyDark.darkEnd = darkEndWidget.selected();
        TrulyDark.darkDefault = darkDefaultWidget.selected();
        TrulyDark.darkSkyless = darkSkylessWidget.selected();
        TrulyDark.darkSky = darkSkyWidget.selected();
        TrulyDark.darkMoon = darkMoonWidget.selected();

        TrulyDark.biomeBlacklistRaw = biomeBlacklistWidget.getValue();

        try {
            // Surrounding spaces are trimmed. "1.5" stores 1.0, "-0.2" stores 0.0 and "Infinity"
            // stores 1.0. An empty or non-numeric field, "NaN" included, keeps the old value.
            double v = Double.parseDouble(moonPhaseIntensityWidget.getValue().trim());
            // The NaN test is needed because Math.min and Math.max return NaN for a NaN input, so
            // clamping alone would store it.
            if (!Double.isNaN(v)) TrulyDark.moonPhaseIntensity = Math.max(0.0D, Math.min(1.0D, v));
        } catch (NumberFormatException ignored) {
            // leave previous value
        }
        // Each field has its own try block, so one unparsable field does not stop the fields after
        // it from being applied.
        try {
            double v = Double.parseDouble(skyDarknessWidget.getValue().trim());
            // Applies the same parse, NaN test and clamp to sky darkness; for example, "0.75"
            // stores 0.75.
            if (!Double.isNaN(v)) TrulyDark.skyDarkness = Math.max(0.0D, Math.min(1.0D, v));
        } catch (NumberFormatException ignored) {
        }
        try {
            double v = Double.parseDouble(fogDarknessWidget.getValue().trim());
            if (!Double.isNaN(v)) TrulyDark.fogDarkness = Math.max(0.0D, Math.min(1.0D, v));
        } catch (NumberFormatException ignored) {
        }
        try {
            double v = Double.parseDouble(cloudDarknessWidget.getValue().trim());
            if (!Double.isNaN(v)) TrulyDark.cloudDarkness = Math.max(0.0D, Math.min(1.0D, v));
        } catch (NumberFormatException ignored) {
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Draws the background and the widgets; the title and the warning go on top.
        super.render(guiGraphics, mouseX, mouseY, partialTicks);
        // Drawn after super.render so the title sits above the background.
        guiGraphics.drawCenteredString(this.font, this.title, this.width / 2, 5, 0xFFFFFF);
        // The warning appears only while one of these shader mods is loaded.
        if (Platform.isModLoaded("iris") || Platform.isModLoaded("oculus")) {
            Component warning = Component.translatable("config.trulydark.shader_warning");
            // With the Done button at height - 22, this puts the warning 28 pixels above it. On a
            // 240-high screen the warning is at y = 190 and the button at y = 218.
            int warnY = this.height - ROW_SPACING - ROW_HEIGHT - 8;
            guiGraphics.drawCenteredString(this.font, warning, this.width / 2, warnY, 0xFFAA55);
        }
    }
}
