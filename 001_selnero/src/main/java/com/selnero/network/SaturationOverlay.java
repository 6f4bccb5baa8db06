package com.selnero.network;

import com.selnero.Utilities;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.GameType;

public class SaturationOverlay {
    /**
     * Draws the client player's saturation just above the hunger bar, which spans guiWidth/2 + 10
     * to guiWidth/2 + 91 at 39 px above the bottom. Creative and spectator have no hunger bar.
     */
    public static void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        if (player == null || Utilities.isGameMode(player, GameType.CREATIVE) || Utilities.isGameMode(player, GameType.SPECTATOR)) {
            return;
        }
        guiGraphics.drawString(minecraft.font, Utilities.formatSaturationUpdate(player.getFoodData().getSaturationLevel()),
                guiGraphics.guiWidth() / 2 + 10, guiGraphics.guiHeight() - 49, 0xFFFFFF);
    }
}
