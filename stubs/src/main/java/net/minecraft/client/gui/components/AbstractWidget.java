// Stand-in for Minecraft's AbstractWidget: a widget's label and tooltip.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/**
 * Unlike Minecraft's, holds no position, size or focus.
 */
public abstract class AbstractWidget {
    private final Component message;
    protected Tooltip tooltip;

    protected AbstractWidget(Component message) {
        this.message = message;
    }

    public Component getMessage() {
        return message;
    }

    public void setTooltip(Tooltip tooltip) {
        this.tooltip = tooltip;
    }
}
