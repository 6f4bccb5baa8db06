// Stand-in for Cloth Config's screen: saving applies every entry; leaving keeps the old values.
package me.shedaniel.clothconfig2.gui;

import java.util.List;

import me.shedaniel.clothconfig2.api.ConfigEntryBuilder.FieldBuilder;

import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ClothConfigScreen extends Screen {
    private final Screen parent;
    private final List<FieldBuilder<?>> entries;
    private final Runnable savingRunnable;

    public ClothConfigScreen(Component title, Screen parent, List<FieldBuilder<?>> entries, Runnable savingRunnable) {
        super(title);
        this.parent = parent;
        this.entries = entries;
        this.savingRunnable = savingRunnable;
    }

    @Override
    protected void init() {
        List<Runnable> apply = entries.stream().map(this::add).toList();
        addRenderableWidget(Button.builder(Component.translatable("text.cloth-config.save_and_done"), button -> {
            apply.forEach(Runnable::run);
            savingRunnable.run();
            onClose();
        }).build());
    }

    @SuppressWarnings("unchecked")
    private <T> Runnable add(FieldBuilder<T> entry) {
        if (entry.value instanceof Boolean selected) {
            Checkbox box = addRenderableWidget(Checkbox.builder(entry.name, font).selected(selected).build());
            return () -> entry.saveConsumer.accept((T) (Boolean) box.selected());
        }
        EditBox text = addRenderableWidget(new EditBox(font, 0, 0, 200, 20, entry.name));
        text.setMaxLength(1024);
        text.setValue(String.valueOf(entry.value));
        return () -> {
            try {
                // Out-of-range numbers are clamped and unparsable ones skipped here, unlike Cloth
                // Config, which flags both as errors and blocks saving.
                entry.saveConsumer.accept((T) (entry.value instanceof Double
                        ? (Object) Math.max(entry.min, Math.min(entry.max, Double.parseDouble(text.getValue()))) : text.getValue()));
            } catch (NumberFormatException notANumber) {
                // keeps the old value
            }
        };
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }
}
