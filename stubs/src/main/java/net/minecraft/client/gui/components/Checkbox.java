// Stand-in for Minecraft's Checkbox: pressing it toggles it.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class Checkbox extends AbstractWidget {
    private boolean selected;

    private Checkbox(Component message) {
        super(message);
    }

    public static Builder builder(Component message, Font font) {
        return new Builder(new Checkbox(message));
    }

    public boolean selected() {
        return selected;
    }

    public void onPress() {
        selected = !selected;
    }

    public record Builder(Checkbox checkbox) {
        /**
         * Ignores the position, as builder ignores the font; Minecraft's Checkbox uses both for
         * layout.
         */
        public Builder pos(int x, int y) {
            return this;
        }

        public Builder selected(boolean selected) {
            checkbox.selected = selected;
            return this;
        }

        public Builder tooltip(Tooltip tooltip) {
            checkbox.setTooltip(tooltip);
            return this;
        }

        public Checkbox build() {
            return checkbox;
        }
    }
}
