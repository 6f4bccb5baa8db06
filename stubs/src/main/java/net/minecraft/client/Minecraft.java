// Stand-in for Minecraft's client: its player, font and HUD layers.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    public LayeredDraw gui = new LayeredDraw();
    public LocalPlayer player;

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
