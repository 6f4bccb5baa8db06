// Stand-in for Minecraft's GuiGraphics: records each string drawn, so a caller can read what was shown.
package net.minecraft.client.gui;

import java.util.*;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final List<Drawn> drawn = new ArrayList<>();

    public record Drawn(String text, int x, int y, int color) {
    }

    public int guiWidth() {
        return 427;
    }

    public int guiHeight() {
        return 240;
    }

    public void drawString(Font font, Component text, int x, int y, int color) {
        drawn.add(new Drawn(text.getString(), x, y, color));
    }

    public void drawCenteredString(Font font, Component text, int centerX, int y, int color) {
        drawString(font, text, centerX, y, color);
    }
}
