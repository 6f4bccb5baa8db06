// Stand-in for YACL's Option: a named value bound to a getter and setter, shown by its controller.
package dev.isxander.yacl3.api;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import dev.isxander.yacl3.api.controller.ControllerBuilder;
import host.EntriesScreen;

import net.minecraft.network.chat.Component;

public class Option<T> {
    private Component name;
    private Supplier<T> getter;
    private Consumer<T> setter;
    private Function<Option<T>, ControllerBuilder<T>> controller;

    public static <T> Builder<T> createBuilder() {
        return new Builder<>();
    }

    EntriesScreen.Entry entry() {
        ControllerBuilder<T> built = controller.apply(this);
        return EntriesScreen.Entry.of(name, getter.get(), built.min, built.max, setter);
    }

    public static class Builder<T> {
        private final Option<T> option = new Option<>();

        public Builder<T> name(Component name) {
            option.name = name;
            return this;
        }

        public Builder<T> binding(T defaultValue, Supplier<T> getter, Consumer<T> setter) {
            option.getter = getter;
            option.setter = setter;
            return this;
        }

        public Builder<T> controller(Function<Option<T>, ControllerBuilder<T>> controller) {
            option.controller = controller;
            return this;
        }

        public Option<T> build() {
            return option;
        }
    }
}
