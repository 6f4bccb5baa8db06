package veldatra.trulydark.integration.yacl;

import veldatra.trulydark.TrulyDark;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.DoubleFieldControllerBuilder;
import dev.isxander.yacl3.api.controller.StringControllerBuilder;
import dev.isxander.yacl3.api.controller.TickBoxControllerBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Builds the TrulyDark options screen with YACL. Looked up by name from ConfigScreens. Saving sets
 * every option, then TrulyDark.saveConfig runs.
 */
public final class YaclIntegration {

    private YaclIntegration() {
    }

    public static Screen build(Screen parent) {
        ConfigCategory.Builder general = ConfigCategory.createBuilder().name(Component.translatable("config.trulydark.title"));
        for (TrulyDark.Option<?> option : TrulyDark.OPTIONS) {
            general.option(option.type() == Boolean.class ? option(option.as(Boolean.class)).controller(TickBoxControllerBuilder::create).build()
                    : option.type() == Double.class ? option(option.as(Double.class))
                            .controller(opt -> DoubleFieldControllerBuilder.create(opt).range(0.0D, 1.0D)).build()
                    : option(option.as(String.class)).controller(StringControllerBuilder::create).build());
        }
        return YetAnotherConfigLib.createBuilder()
                .title(Component.translatable("config.trulydark.title"))
                .category(general.build())
                .save(TrulyDark::saveConfig)
                .build()
                .generateScreen(parent);
    }

    private static <T> Option.Builder<T> option(TrulyDark.Option<T> option) {
        return Option.<T>createBuilder()
                .name(Component.translatable("config.trulydark.label." + option.key()))
                .binding(option.defaultValue(), option.getter(), option.setter());
    }
}
