// Stand-in for Minecraft's GameRules: registered keys, and a level's value for each, made on first use.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class GameRules {
    private final Map<Key<?>, Object> rules = new HashMap<>();

    /**
     * Keeps no registry and ignores the category, unlike Minecraft's.
     */
    public static <T> Key<T> register(String name, Category category, Supplier<T> type) {
        return new Key<>(name, type);
    }

    @SuppressWarnings("unchecked")
    public <T> T getRule(Key<T> key) {
        return (T) rules.computeIfAbsent(key, k -> k.type().get());
    }

    public boolean getBoolean(Key<BooleanValue> key) {
        return getRule(key).value;
    }

    public int getInt(Key<IntegerValue> key) {
        return getRule(key).value;
    }

    public record Key<T>(String id, Supplier<T> type) {
    }

    public enum Category { PLAYER }

    public static class Value<T> {
        protected T value;

        /**
         * Stores only; Minecraft's setter also runs the rule's change callback with the server.
         */
        public Value<T> set(T value, MinecraftServer server) {
            this.value = value;
            return this;
        }
    }

    public static class BooleanValue extends Value<Boolean> {
        public static Supplier<BooleanValue> create(boolean value) {
            return () -> (BooleanValue) new BooleanValue().set(value, null);
        }
    }

    public static class IntegerValue extends Value<Integer> {
        public static Supplier<IntegerValue> create(int value) {
            return () -> (IntegerValue) new IntegerValue().set(value, null);
        }
    }
}
