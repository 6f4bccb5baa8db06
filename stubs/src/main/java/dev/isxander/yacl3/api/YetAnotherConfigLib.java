// Stand-in for YACL's YetAnotherConfigLib: its options make one config screen.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;

import host.EntriesScreen;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class YetAnotherConfigLib {
    private final Builder builder;

    private YetAnotherConfigLib(Builder builder) {
        this.builder = builder;
    }

    public static Builder createBuilder() {
        return new Builder();
    }

    public Screen generateScreen(Screen parent) {
        return new EntriesScreen(builder.title, parent, builder.options.stream().map(Option::entry).toList(),
                Component.translatable("yacl.gui.save"), builder.save);
    }

    public static class Builder {
        private final List<Option<?>> options = new ArrayList<>();
        private Component title;
        private Runnable save = () -> {
        };

        public Builder title(Component title) {
            this.title = title;
            return this;
        }

        public Builder category(ConfigCategory category) {
            options.addAll(category.options());
            return this;
        }

        public Builder save(Runnable save) {
            this.save = save;
            return this;
        }

        public YetAnotherConfigLib build() {
            return new YetAnotherConfigLib(this);
        }
    }
}
