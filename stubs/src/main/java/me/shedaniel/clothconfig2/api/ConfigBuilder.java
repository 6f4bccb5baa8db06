// Stand-in for Cloth Config's ConfigBuilder: its entries make one config screen.
package me.shedaniel.clothconfig2.api;

import java.util.*;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ConfigBuilder {
    private final List<ConfigEntryBuilder.FieldBuilder<?>> entries = new ArrayList<>();
    private Screen parent;
    private Component title;
    private Runnable savingRunnable;

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    public ConfigBuilder setParentScreen(Screen parent) {
        this.parent = parent;
        return this;
    }

    public ConfigBuilder setTitle(Component title) {
        this.title = title;
        return this;
    }

    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
        this.savingRunnable = savingRunnable;
        return this;
    }

    public ConfigEntryBuilder entryBuilder() {
        return new ConfigEntryBuilder();
    }

    public ConfigCategory getOrCreateCategory(Component name) {
        // Ignores the name: every category feeds one shared list, unlike Cloth Config, which keeps
        // one category per name.
        return entries::add;
    }

    public Screen build() {
        return new ClothConfigScreen(title, parent, entries, savingRunnable);
    }
}
