/*
 * Builds a Cloth Config screen with one entry per option in TrulyDark.OPTIONS. It picks a toggle,
 * a number field or a text field by the runtime type of the option's current value. Each entry
 * saves through the option's own setter, and the builder's saving runnable writes the file with
 * TrulyDark.saveConfig.
 */
package veldatra.trulydark.integration.cloth;

import veldatra.trulydark.TrulyDark;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The options screen built with Cloth Config.
 */
public final class ClothIntegration {

    private ClothIntegration() {
    }

    @SuppressWarnings("unchecked")
    public static Screen build(Screen parent) {
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.translatable("config.trulydark.title"))
                .setSavingRunnable(TrulyDark::saveConfig);
        ConfigEntryBuilder entries = builder.entryBuilder();
        // The title key is reused for the single category, so all options sit in one list.
        ConfigCategory general = builder.getOrCreateCategory(Component.translatable("config.trulydark.title"));
        for (TrulyDark.Option<?> option : TrulyDark.OPTIONS) {
            Component label = Component.translatable("config.trulydark.label." + option.key());
            // The unchecked casts rely on each getter returning its declared type; anything that
            // is neither Boolean nor Double is taken as a String.
            if (option.getter().get() instanceof Boolean) {
                TrulyDark.Option<Boolean> toggle = (TrulyDark.Option<Boolean>) option;
                general.addEntry(entries.startBooleanToggle(label, toggle.getter().get()).setSaveConsumer(toggle.setter()).build());
            } else if (option.getter().get() instanceof Double) {
                TrulyDark.Option<Double> number = (TrulyDark.Option<Double>) option;
                general.addEntry(entries.startDoubleField(label, number.getter().get())
                        .setMin(0.0D).setMax(1.0D).setSaveConsumer(number.setter()).build());
            } else {
                TrulyDark.Option<String> text = (TrulyDark.Option<String>) option;
                general.addEntry(entries.startStrField(label, text.getter().get()).setSaveConsumer(text.setter()).build());
            }
        }
        return builder.build();
    }
}
