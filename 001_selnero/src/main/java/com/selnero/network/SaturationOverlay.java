/*
 * Draws the local player's saturation as one white line of HUD text. It draws nothing when there
 * is no player or when the player is in creative or spectator mode.
 */
package com.selnero.network;

import com.selnero.Utilities;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.GameType;

public class SaturationOverlay {
    // Just above the hunger bar, which is 39 px from the bottom, right of centre.
    public static void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        if (player == null || Utilities.isGameMode(player, GameType.CREATIVE) || Utilities.isGameMode(player, GameType.SPECTATOR)) {
            return;
        }
        // x is width/2 + 10 and y is height - 49: on a 427 by 240 GUI, 213 + 10 = 223 and 240 - 49
        // = 191.
        guiGraphics.drawString(minecraft.font, Utilities.formatSaturationUpdate(player.getFoodData().getSaturationLevel()),
                guiGraphics.guiWidth() / 2 + 10, guiGraphics.guiHeight() - 49, 0xFFFFFF);
    }
}
