// Stand-in for Minecraft's UseOnContext: who uses an item on which face of a block.
package net.minecraft.world.item.context;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;

public class UseOnContext {
    private final Player player;
    private final Direction clickedFace;

    public UseOnContext(Player player, Direction clickedFace) {
        this.player = player;
        this.clickedFace = clickedFace;
    }

    public Player getPlayer() {
        return player;
    }

    public Direction getClickedFace() {
        return clickedFace;
    }

    public Direction getHorizontalDirection() {
        return player == null ? Direction.NORTH : player.getDirection();
    }

    public float getRotation() {
        return player == null ? 0.0F : player.getYRot();
    }
}
