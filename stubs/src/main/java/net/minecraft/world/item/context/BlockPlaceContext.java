// Stand-in for Minecraft's BlockPlaceContext: the placing directions as vanilla computes them.
package net.minecraft.world.item.context;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;

public class BlockPlaceContext extends UseOnContext {
    protected boolean replaceClicked;

    /**
     * Takes replaceClicked as given; Minecraft's BlockPlaceContext sets it from whether the
     * clicked block can be replaced.
     */
    public BlockPlaceContext(Player player, Direction clickedFace, boolean replaceClicked) {
        super(player, clickedFace);
        this.replaceClicked = replaceClicked;
    }

    public Direction getNearestLookingDirection() {
        return Direction.orderedByNearest(getPlayer())[0];
    }

    public Direction getNearestLookingVerticalDirection() {
        return Direction.getFacingAxis(getPlayer(), Direction.Axis.Y);
    }

    public Direction[] getNearestLookingDirections() {
        Direction[] directions = Direction.orderedByNearest(getPlayer());
        if (replaceClicked) return directions;
        Direction opposite = getClickedFace().getOpposite();
        int i = 0;
        while (i < directions.length && directions[i] != opposite) i++;
        if (i > 0 && i < directions.length) {
            System.arraycopy(directions, 0, directions, 1, i);
            directions[0] = opposite;
        }
        return directions;
    }
}
