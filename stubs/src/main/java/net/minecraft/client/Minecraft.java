// Stand-in for Minecraft's client: its player, font, HUD layers and open screen.
package net.minecraft.client;

import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    public LayeredDraw gui = new LayeredDraw();
    public LocalPlayer player;
    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        screen = NeoForge.EVENT_BUS.post(new ScreenEvent.Opening(screen)).getNewScreen();
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        // Always a fixed 427 by 240, unlike Minecraft, which uses the window's scaled size.
        if (screen != null) screen.init(this, 427, 240);
    }
}
