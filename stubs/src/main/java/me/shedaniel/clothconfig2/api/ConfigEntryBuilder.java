// Stand-in for Cloth Config's ConfigEntryBuilder and the field builders it starts.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public class ConfigEntryBuilder {
    public FieldBuilder<Boolean> startBooleanToggle(Component name, boolean value) {
        return new FieldBuilder<>(name, value);
    }

    public FieldBuilder<Double> startDoubleField(Component name, double value) {
        return new FieldBuilder<>(name, value);
    }

    public FieldBuilder<String> startStrField(Component name, String value) {
        return new FieldBuilder<>(name, value);
    }

    public static class FieldBuilder<T> {
        public final Component name;
        public final T value;
        public double min = -Double.MAX_VALUE;
        public double max = Double.MAX_VALUE;
        public Consumer<T> saveConsumer;

        FieldBuilder(Component name, T value) {
            this.name = name;
            this.value = value;
        }

        public FieldBuilder<T> setMin(double min) {
            this.min = min;
            return this;
        }

        public FieldBuilder<T> setMax(double max) {
            this.max = max;
            return this;
        }

        public FieldBuilder<T> setSaveConsumer(Consumer<T> saveConsumer) {
            this.saveConsumer = saveConsumer;
            return this;
        }

        /**
         * Returns the builder itself as the entry, where Cloth Config builds a separate list
         * entry.
         */
        public FieldBuilder<T> build() {
            return this;
        }
    }
}
