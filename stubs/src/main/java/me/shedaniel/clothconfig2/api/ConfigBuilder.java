// Stand-in for Cloth Config's ConfigBuilder: its entries make one config screen.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

import host.EntriesScreen;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ConfigBuilder {
    private final List<EntriesScreen.Entry> entries = new ArrayList<>();
    private Screen parent;
    private Component title;
    private Runnable savingRunnable = () -> {
    };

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
        return entries::add;
    }

    public Screen build() {
        return new EntriesScreen(title, parent, entries, Component.translatable("text.cloth-config.save_and_done"), savingRunnable);
    }
}
