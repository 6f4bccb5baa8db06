// Stand-in for Minecraft's LocalPlayer: the client's own player.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    private final PlayerInfo playerInfo;

    /**
     * The entry is passed in; Minecraft looks it up through the client connection.
     */
    public LocalPlayer(Level clientLevel, PlayerInfo playerInfo) {
        super(clientLevel);
        this.playerInfo = playerInfo;
    }

    public PlayerInfo getPlayerInfo() {
        return playerInfo;
    }
}
