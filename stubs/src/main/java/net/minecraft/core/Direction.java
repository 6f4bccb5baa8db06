// Stand-in for Minecraft's Direction: the six faces, nearest-direction lookups.
package net.minecraft.core;

import java.util.*;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};
    private final int x, y, z;

    Direction(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Direction getOpposite() {
        return values()[ordinal() ^ 1];
    }

    private double dot(double dx, double dy, double dz) {
        return x * dx + y * dy + z * dz;
    }

    public static Direction getNearest(double x, double y, double z) {
        Direction best = NORTH;
        for (Direction d : values()) {
            if (d.dot(x, y, z) > best.dot(x, y, z)) best = d;
        }
        return best;
    }

    public static Direction[] orderedByNearest(Entity entity) {
        Vec3 look = entity.getLookAngle();
        Direction[] all = values();
        Arrays.sort(all, Comparator.comparingDouble(d -> -d.dot(look.x, look.y, look.z)));
        return all;
    }

    public static Direction getFacingAxis(Entity entity, Axis axis) {
        return switch (axis) {
            case X -> entity.getLookAngle().x > 0 ? EAST : WEST;
            case Z -> entity.getLookAngle().z > 0 ? SOUTH : NORTH;
            case Y -> entity.getXRot() < 0 ? UP : DOWN;
        };
    }

    public static Direction fromYRot(double yRot) {
        return BY_2D[(int) Math.floor(yRot / 90.0 + 0.5) & 3];
    }

    public enum Axis { X, Y, Z }
}
